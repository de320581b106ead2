// Stand-in for Minecraft's client (intermediary class_310); only what the mod and the stand-in game use.
package net.minecraft;

public class class_310 {
	private static class_310 instance;

	public class_638 field_1687;
	public class_746 field_1724;
	public final class_757 field_1773 = new class_757();
	public final class_315 field_1690 = new class_315();
	public final Object field_1772 = new Object();
	public class_437 screen;
	private final class_634 networkHandler = new class_634();

	public class_310() {
		instance = this;
	}

	public static class_310 method_1551() {
		return instance;
	}

	public class_634 method_1562() {
		return field_1687 == null ? null : networkHandler;
	}

	public void method_1507(class_437 screen) {
		this.screen = screen;
		if (screen != null) {
			screen.init(this, 960, 540);
		}
	}
}
