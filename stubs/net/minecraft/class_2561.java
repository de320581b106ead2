// Stand-in for Minecraft's text (intermediary class_2561): plain strings, formatting not kept.
package net.minecraft;

public class class_2561 {
	private final String string;

	private class_2561(String string) {
		this.string = string;
	}

	public static class_2561 method_43470(String string) {
		return new class_2561(string);
	}

	public static class_2561 method_43473() {
		return new class_2561("");
	}

	public class_2561 method_27692(class_124 formatting) {
		return this;
	}

	public String getString() {
		return string;
	}
}
