// Stand-in for Minecraft's key binding (intermediary class_304) with its queue of presses.
package net.minecraft;

public class class_304 {
	public final String id;
	public final int code;
	public final class_11900 category;
	public int presses;

	public class_304(String id, class_3675.class_307 type, int code, class_11900 category) {
		this.id = id;
		this.code = code;
		this.category = category;
	}

	public boolean method_1436() {
		if (presses == 0) {
			return false;
		}
		presses--;
		return true;
	}

	public record class_11900(class_2960 id) {
		public static class_11900 method_74698(class_2960 id) {
			return new class_11900(id);
		}
	}
}
