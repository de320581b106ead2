// Stand-in for Minecraft's direction (intermediary class_2350), a block face with its unit vector.
package net.minecraft;

public enum class_2350 {
	DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

	private final class_2382 unit;

	class_2350(int x, int y, int z) {
		unit = new class_2382(x, y, z);
	}

	public class_2382 method_62675() {
		return unit;
	}
}
