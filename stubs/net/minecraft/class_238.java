// Stand-in for Minecraft's bounding box (intermediary class_238).
package net.minecraft;

public record class_238(class_243 min, class_243 max) {
	public class_243 method_1005() {
		return min.method_1019(max).method_1021(0.5D);
	}
}
