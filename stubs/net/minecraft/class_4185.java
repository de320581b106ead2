// Stand-in for Minecraft's button (intermediary class_4185), which here is also its own builder.
package net.minecraft;

import java.util.function.Consumer;

public class class_4185 extends Widget {
	private final Consumer<class_4185> onPress;

	/**
	 * Stores the press action as a plain Consumer, where Minecraft's button takes its own press
	 * action type.
	 */
	private class_4185(class_2561 message, Consumer<class_4185> onPress) {
		super(0, 0, message);
		this.onPress = onPress;
	}

	public static class_4185 method_46430(class_2561 message, Consumer<class_4185> onPress) {
		return new class_4185(message, onPress);
	}

	/**
	 * Ignores width and height, unlike Minecraft's button builder, which also sets the button's
	 * size.
	 */
	public class_4185 method_46434(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		return this;
	}

	/**
	 * Returns this same object instead of building a new button, as Minecraft's builder does.
	 */
	public class_4185 method_46431() {
		return this;
	}

	public void press() {
		onPress.accept(this);
	}

	@Override
	void render(class_332 context) {
		context.method_27535(null, message, x, y + 6, 0xFFFFFFFF);
	}
}
