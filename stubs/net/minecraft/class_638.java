// Stand-in for Minecraft's client world (intermediary class_638): its dimension and its entities.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
	public final List<class_1297> entities = new ArrayList<>();
	private final class_5321 registryKey;

	public class_638(class_2960 dimension) {
		registryKey = new class_5321(dimension);
	}

	public class_5321 method_27983() {
		return registryKey;
	}

	public void method_53875(class_1297 entity) {
		entities.add(entity);
	}
}
