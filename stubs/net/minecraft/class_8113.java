// Stand-in for Minecraft's display entity (intermediary class_8113) and its block display (class_8115); only the
// transformation is kept, for the stand-in game to show.
package net.minecraft;

public abstract class class_8113 extends class_1297 {
	public class_4590 transformation;

	protected class_8113(class_638 world) {
		super(world);
	}

	public void method_48858(int color) {
	}

	public void method_52524(int duration) {
	}

	public void method_52526(int duration) {
	}

	public void method_48849(class_4590 transformation) {
		this.transformation = transformation;
	}

	public static class class_8115 extends class_8113 {
		public class_8115(class_1299 type, class_638 world) {
			super(world);
		}

		public void method_48883(class_2680 blockState) {
		}
	}
}
