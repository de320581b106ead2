// Stand-in for Minecraft's camera (intermediary class_4184), looking north: no rotation.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
	public Quaternionf method_23767() {
		return new Quaternionf();
	}
}
