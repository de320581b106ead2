// Stand-in for Minecraft's draw context (intermediary class_332): every text drawn is printed with its position and colour.
package net.minecraft;

public class class_332 {
	public void method_25300(Object textRenderer, String text, int x, int y, int color) {
		System.out.printf("text: \"%s\" at %d,%d #%08X%n", text, x, y, color);
	}

	public void method_27534(Object textRenderer, class_2561 text, int x, int y, int color) {
		method_25300(textRenderer, text.getString(), x, y, color);
	}

	public void method_27535(Object textRenderer, class_2561 text, int x, int y, int color) {
		method_25300(textRenderer, text.getString(), x, y, color);
	}

	public int method_51421() {
		return 960;
	}

	public int method_51443() {
		return 540;
	}
}
