// Stand-in for Minecraft's entity types (intermediary class_1299): the block display.
package net.minecraft;

public final class class_1299 {
	public static final class_1299 field_42460 = new class_1299();
}
