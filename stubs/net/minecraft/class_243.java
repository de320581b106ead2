// Stand-in for Minecraft's vector (intermediary class_243): x, y, z and the maths the mod uses.
package net.minecraft;

/**
 * Equality here is identity, unlike Minecraft's vector class, which counts two vectors with the
 * same coordinates as equal.
 */
public class class_243 {
	public final double field_1352;
	public final double field_1351;
	public final double field_1350;

	public class_243(double x, double y, double z) {
		field_1352 = x;
		field_1351 = y;
		field_1350 = z;
	}

	public static class_243 method_24954(class_2382 vector) {
		return new class_243(vector.x(), vector.y(), vector.z());
	}

	public class_243 method_1019(class_243 other) {
		return method_1031(other.field_1352, other.field_1351, other.field_1350);
	}

	public class_243 method_1021(double factor) {
		return new class_243(field_1352 * factor, field_1351 * factor, field_1350 * factor);
	}

	public class_243 method_1031(double x, double y, double z) {
		return new class_243(field_1352 + x, field_1351 + y, field_1350 + z);
	}

	public double method_1022(class_243 other) {
		return Math.hypot(Math.hypot(field_1352 - other.field_1352, field_1351 - other.field_1351), field_1350 - other.field_1350);
	}
}
