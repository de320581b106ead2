// Stand-in for Minecraft's blocks (intermediary class_2246): the one the markers show.
package net.minecraft;

public final class class_2246 {
	public static final class_2248 field_10087 = new class_2248();
}
