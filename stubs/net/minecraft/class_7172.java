// Stand-in for Minecraft's option (intermediary class_7172), holding a whole number.
package net.minecraft;

public record class_7172(int method_41753) {
}
