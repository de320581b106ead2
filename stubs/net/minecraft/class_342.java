// Stand-in for Minecraft's text field (intermediary class_342): text cut at its maximum length.
package net.minecraft;

public class class_342 extends Widget {
	private String text = "";
	private int maxLength = 32;

	/**
	 * Ignores width, height and renderer, which Minecraft's text field keeps.
	 */
	public class_342(Object textRenderer, int x, int y, int width, int height, class_2561 message) {
		super(x, y, message);
	}

	public void method_1880(int maxLength) {
		this.maxLength = maxLength;
		method_1852(text);
	}

	public void method_1852(String text) {
		this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
	}

	public String method_1882() {
		return text;
	}

	@Override
	void render(class_332 context) {
		context.method_25300(null, text, x + 4, y + 6, 0xFFE0E0E0);
	}
}
