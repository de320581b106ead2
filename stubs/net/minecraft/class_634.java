// Stand-in for Minecraft's network handler (intermediary class_634): chat commands sent are printed.
package net.minecraft;

public class class_634 {
	public void method_45730(String command) {
		System.out.println("command: " + command);
	}
}
