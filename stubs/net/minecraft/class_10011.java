// Stand-in for Minecraft's display entity render state (intermediary class_10011): its outline colour.
package net.minecraft;

public class class_10011 {
	public int field_61821;
}
