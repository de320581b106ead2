// Stand-in for Minecraft's chat formatting (intermediary class_124): the two the mod uses.
package net.minecraft;

public enum class_124 {
	field_1061, field_1065
}
