// Stand-in for Minecraft's clickable widget: its place and message, drawn by the screen that holds it.
package net.minecraft;

public abstract class Widget {
	protected int x;
	protected int y;
	public class_2561 message;

	protected Widget(int x, int y, class_2561 message) {
		this.x = x;
		this.y = y;
		this.message = message;
	}

	public int method_46427() {
		return y;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	abstract void render(class_332 context);
}
