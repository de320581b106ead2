/*
 * A settings screen that edits a copy of the current config and applies it only when Done passes
 * validation. The constructor copies PingClient's config into draft. method_25426 builds the three
 * text fields, the show-pings toggle and the Done and Cancel buttons, and method_25394 draws
 * labels, hints and any error status around them. The toggle writes draft.showPings at once, but
 * text field contents reach draft only in saveAndClose, which hands draft to PingClient.setConfig
 * and returns to the parent. Cancel goes back to the parent and leaves the stored config
 * untouched.
 */
package org.rentenix.ping.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

@Environment(EnvType.CLIENT)
public final class PingConfigScreen extends class_437 {
	private final class_437 parent;
	private final PingConfig draft;

	private class_342 commandField;
	private class_342 colorField;
	private class_342 durationField;
	private class_4185 showPingsButton;
	private class_2561 status = class_2561.method_43473();

	public PingConfigScreen(class_437 parent) {
		super(class_2561.method_43470("Ping Settings"));
		this.parent = parent;
		// Working on a copy keeps the live config unchanged until Done succeeds.
		this.draft = PingClient.getConfig().copy();
	}

	@Override
	protected void method_25426() {
		// The column spans field_22789 / 2 ± 110. Each row is 38 apart, leaving room for a label
		// 12 above and a hint 24 below every field.
		int left = field_22789 / 2 - 110;
		int fieldWidth = 220;
		int rowY = field_22790 / 4 + 2;

		commandField = new class_342(field_22793, left, rowY, fieldWidth, 20, class_2561.method_43470("Command"));
		commandField.method_1880(256);
		commandField.method_1852(draft.command);
		method_37063(commandField);

		rowY += 38;
		colorField = new class_342(field_22793, left, rowY, fieldWidth, 20, class_2561.method_43470("Color"));
		// The 7 here equals the length of "#RRGGBB".
		colorField.method_1880(7);
		colorField.method_1852(draft.color);
		method_37063(colorField);

		rowY += 38;
		durationField = new class_342(field_22793, left, rowY, fieldWidth, 20, class_2561.method_43470("Duration"));
		// The 4 here equals the digit count of the 3600 ceiling.
		durationField.method_1880(4);
		durationField.method_1852(Integer.toString(draft.durationSeconds));
		method_37063(durationField);

		rowY += 38;
		showPingsButton = class_4185.method_46430(getShowPingsText(), button -> {
			// The flip is immediate but affects only draft, so Cancel discards it.
			draft.showPings = !draft.showPings;
			button.method_25355(getShowPingsText());
		}).method_46434(left, rowY, fieldWidth, 20).method_46431();
		method_37063(showPingsButton);

		int buttonY = field_22790 - 28;
		method_37063(class_4185.method_46430(class_2561.method_43470("Done"), button -> saveAndClose())
			.method_46434(field_22789 / 2 - 102, buttonY, 100, 20)
			.method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Cancel"), button -> method_25419())
			.method_46434(field_22789 / 2 + 2, buttonY, 100, 20)
			.method_46431());
	}

	@Override
	public void method_25419() {
		// Done and Cancel both end here by reopening the parent screen.
		class_310.method_1551().method_1507(parent);
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		super.method_25394(context, mouseX, mouseY, delta);

		int left = field_22789 / 2 - 110;
		context.method_27534(field_22793, field_22785, field_22789 / 2, 20, 0xFFFFFF);
		context.method_27535(field_22793, class_2561.method_43470("Ping command template"), left, commandField.method_46427() - 12, 0xA0A0A0);
		context.method_27535(field_22793, class_2561.method_43470("Use <text> where the ping payload should go"), left, commandField.method_46427() + 24, 0x707070);
		context.method_27535(field_22793, class_2561.method_43470("Waypoint color"), left, colorField.method_46427() - 12, 0xA0A0A0);
		// This text is tinted from draft.color, which changes only on Done, so it shows the color
		// that was saved when the screen opened.
		context.method_27535(field_22793, class_2561.method_43470("Example: #E08A38"), left, colorField.method_46427() + 24, draft.getColorRgb());
		context.method_27535(field_22793, class_2561.method_43470("Duration in seconds"), left, durationField.method_46427() - 12, 0xA0A0A0);
		context.method_27535(field_22793, class_2561.method_43470("Shared through chat for other players with the mod"), left, durationField.method_46427() + 24, 0x707070);

		// status stays empty until a Done attempt fails, and it keeps its message until the next
		// attempt.
		if (!status.getString().isEmpty()) {
			context.method_27534(field_22793, status, field_22789 / 2, field_22790 - 44, 0xFF5555);
		}
	}

	private class_2561 getShowPingsText() {
		return class_2561.method_43470("Show waypoints: " + (draft.showPings ? "ON" : "OFF"));
	}

	private void saveAndClose() {
		String command = commandField.method_1882().trim();
		if (command.isEmpty()) {
			status = class_2561.method_43470("Command cannot be empty").method_27692(class_124.field_1061);
			return;
		}

		String normalizedColor = PingConfig.normalizeColor(colorField.method_1882());
		// Input must already be in normalized form apart from case: "e08a38" fails because the
		// normalized value gains a '#'. Invalid input fails unless it equals the default color,
		// because normalizeColor falls back to "#E08A38".
		if (!normalizedColor.equalsIgnoreCase(colorField.method_1882().trim())) {
			status = class_2561.method_43470("Color must be in #RRGGBB format").method_27692(class_124.field_1061);
			return;
		}

		int durationSeconds;
		try {
			durationSeconds = Integer.parseInt(durationField.method_1882().trim());
		} catch (NumberFormatException exception) {
			status = class_2561.method_43470("Duration must be a whole number").method_27692(class_124.field_1061);
			return;
		}

		// These are the same bounds as the clamp in PingConfig.sanitized, so an accepted value is
		// not changed on save.
		if (durationSeconds < 1 || durationSeconds > 3600) {
			status = class_2561.method_43470("Duration must be between 1 and 3600 seconds").method_27692(class_124.field_1061);
			return;
		}

		draft.command = command;
		draft.color = normalizedColor;
		draft.durationSeconds = durationSeconds;
		// setConfig stores its own sanitized copy and writes it to disk before the screen closes.
		PingClient.setConfig(draft);
		method_25419();
	}
}
