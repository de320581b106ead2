// Stand-in for Minecraft's client player (intermediary class_746); what it prints is what the player would see or hear.
package net.minecraft;

public class class_746 extends class_1297 {
	/** What the crosshair rests on; set by the stand-in game's look command. */
	public class_239 target;

	public class_746(class_638 world) {
		super(world);
	}

	public void method_7353(class_2561 message, boolean overlay) {
		System.out.println((overlay ? "actionbar: " : "chat: ") + message.getString());
	}

	public class_239 method_5745(double maxDistance, float tickProgress, boolean includeFluids) {
		return target;
	}

	public class_243 method_5836(float tickProgress) {
		return pos.method_1031(0.0D, 1.62D, 0.0D);
	}

	public void method_5783(class_3414 sound, float volume, float pitch) {
		System.out.println("sound: " + sound.id() + " volume " + volume + " pitch " + pitch);
	}
}
