// Stand-in for Minecraft's camera (intermediary class_4184), at the player's eyes looking north: no rotation.
package net.minecraft;

import org.joml.Quaternionf;

public class class_4184 {
	public class_243 method_19326() {
		return class_310.method_1551().field_1724.method_5836(1.0F);
	}

	public Quaternionf method_23767() {
		return new Quaternionf();
	}
}
