// Stand-in for Minecraft's entity (intermediary class_1297): UUID, position, glowing and removal from its world.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
	private final class_638 world;
	private UUID uuid = UUID.randomUUID();
	public class_243 pos = new class_243(0.0D, 0.0D, 0.0D);
	public boolean glowing;

	public class_1297(class_638 world) {
		this.world = world;
	}

	public UUID method_5667() {
		return uuid;
	}

	public void method_5826(UUID uuid) {
		this.uuid = uuid;
	}

	public void method_5814(double x, double y, double z) {
		pos = new class_243(x, y, z);
	}

	public void method_5875(boolean noGravity) {
	}

	public void method_5834(boolean glowing) {
		this.glowing = glowing;
	}

	public void method_31472() {
		world.entities.remove(this);
	}

	/** A box 0.6 wide and 1.8 high standing on the entity's position. */
	public class_238 method_5829() {
		return new class_238(pos.method_1031(-0.3D, 0.0D, -0.3D), pos.method_1031(0.3D, 1.8D, 0.3D));
	}
}
