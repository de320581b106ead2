// Stand-in for Minecraft's screen (intermediary class_437): size, title and widgets, rendered through a draw context.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
	public final class_2561 field_22785;
	public final List<Widget> widgets = new ArrayList<>();
	protected int field_22789;
	protected int field_22790;
	protected Object field_22793;

	protected class_437(class_2561 title) {
		field_22785 = title;
	}

	void init(class_310 client, int width, int height) {
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		widgets.clear();
		method_25426();
	}

	/**
	 * Abstract here, so each screen must define it; Minecraft's screen gives it an empty body.
	 */
	protected abstract void method_25426();

	public void method_25419() {
		class_310.method_1551().method_1507(null);
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		widgets.forEach(widget -> widget.render(context));
	}

	protected <T extends Widget> T method_37063(T widget) {
		widgets.add(widget);
		return widget;
	}
}
