// Stand-in for Minecraft's input types (intermediary class_3675).
package net.minecraft;

public final class class_3675 {
	public enum class_307 {
		field_1668
	}
}
