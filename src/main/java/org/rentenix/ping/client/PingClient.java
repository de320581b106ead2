/*
 * Lets the player mark the point they are looking at and share it with other players through a
 * chat command that carries a [PING:x|y|z|dimension] payload. Key presses are drained on each
 * client tick; each one resolves a target point, shows the marker locally and sends the configured
 * command. Incoming chat lines are scanned for payloads, which are shown when their dimension
 * matches the player's and showPings is on. Each shown ping becomes a PingInstance in ACTIVE_PINGS
 * with three display entities and an expiry measured on worldTick, which the tick handler advances
 * and checks. The HUD callback projects every active ping to draw its distance label, and all
 * state is cleared whenever field_1687 is null.
 */
package org.rentenix.ping.client;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_124;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_2246;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_3417;
import net.minecraft.class_3675;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4590;
import net.minecraft.class_8113;
import net.minecraft.class_9779;

import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.rentenix.ping.Ping;

/**
 * Client-side waypoint placement, chat sync, and marker rendering.
 *
 * Waypoints are represented by glowing block display entities and labelled
 * with their distance on the HUD via HudRenderCallback.
 */
@Environment(EnvType.CLIENT)
public final class PingClient implements ClientModInitializer {
	private static final String KEY_CATEGORY = "category.ping.controls";
	private static final String KEY_ID = "key.ping.create";

	/**
	 * Must stay equal to the literal at the start of PING_PATTERN, because buildPayload writes
	 * payloads with this prefix and handleIncomingChat reads them with the pattern.
	 */
	private static final String PING_PREFIX = "[PING:";
	/**
	 * Groups 1 to 3 accept any run of digits, '-' and '.', so text like "1.2.3" or "-" still
	 * matches but later fails Double.parseDouble. Group 4 takes everything up to the next ']'. For
	 * example, "[PING:10.000|64.080|-3.500|<id>]" yields 10.0, 64.08, -3.5 and "<id>".
	 */
	private static final Pattern PING_PATTERN = Pattern.compile("\\[PING:([-0-9.]+)\\|([-0-9.]+)\\|([-0-9.]+)\\|([^\\]]+)]");

	/**
	 * Shared by the tick, chat and HUD callbacks: showPing appends to it, the tick handler prunes
	 * expired entries and clears it when field_1687 is null, and the HUD callback reads it to draw
	 * labels.
	 */
	private static final List<PingInstance> ACTIVE_PINGS = new ArrayList<>();
	/** UUIDs of marker entities spawned by this mod (for outline color override). */
	private static final Set<UUID> MARKER_UUIDS = new HashSet<>();

	private static final class_2680 MARKER_BLOCK = class_2246.field_10087.method_9564();
	/** Full height of the marker column. */
	private static final float MARKER_HEIGHT = 7.5F;
	/** Width of the inner beacon. */
	private static final float CORE_WIDTH = 0.34F;
	/** Widths of the glow shells around the core beacon. */
	private static final float[] GLOW_SHELL_WIDTHS = {0.56F, 0.82F};

	/**
	 * Loaded once in onInitializeClient; setConfig replaces it with a saved copy, so the caller's
	 * object is never the live one.
	 */
	private static PingConfig config;
	private static class_304 pingKeyBinding;
	/**
	 * Counts END_CLIENT_TICK callbacks while field_1687 is non-null and restarts at 0 otherwise;
	 * every ping expiry is compared against this counter.
	 */
	private static long worldTick;

	@Override
	public void onInitializeClient() {
		config = PingConfig.load();
		pingKeyBinding = KeyBindingHelper.registerKeyBinding(createPingKeyBinding());

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Markers are removed before the list is cleared, because the list holds the only
			// references to them here. The counter can be reset safely because no stored expiry
			// remains after the clear.
			if (client.field_1687 == null) {
				removeActivePingMarkers();
				ACTIVE_PINGS.clear();
				worldTick = 0L;
				return;
			}

			// The counter advances before key handling and pruning. A 20-tick ping created at tick
			// 100 gets expiry 120 and is removed on the callback where worldTick reaches 120.
			worldTick++;
			consumeKeypresses(client);

			pruneExpiredPings();
		});

		ClientReceiveMessageEvents.CHAT.register((message, signedMessage, sender, params, receptionTimestamp) -> {
			// Only the message's plain string is scanned, and the client is fetched through the
			// static accessor rather than taken from the event.
			handleIncomingChat(class_310.method_1551(), message.getString());
		});

		HudRenderCallback.EVENT.register(this::renderWaypointLabels);
	}

	public static PingConfig getConfig() {
		return config;
	}

	public static void setConfig(PingConfig config) {
		// Storing a copy keeps later edits to the caller's object, such as the screen's draft, out
		// of the live config; save then sanitizes that copy in place and writes it to disk.
		PingClient.config = config.copy();
		PingClient.config.save();
	}

	private static class_304 createPingKeyBinding() {
		return new class_304(
			KEY_ID,
			class_3675.class_307.field_1668,
			-1,
			class_304.class_11900.method_74698(class_2960.method_60655(Ping.MOD_ID, "controls"))
		);
	}

	/**
	 * Outline color for marker entities spawned by this mod: the configured
	 * color for our markers, white (-1) for every other entity.
	 */
	public static int getMarkerOutlineColor(class_1297 entity) {
		// A null entity, or any entity whose UUID was not registered by spawnMarkerEntity, gets
		// 0xFFFFFFFF. Markers get the configured RGB with the alpha byte forced to 0xFF, so
		// "#E08A38" becomes 0xFFE08A38.
		if (entity == null || !MARKER_UUIDS.contains(entity.method_5667())) {
			return 0xFFFFFFFF;
		}
		return 0xFF000000 | config.getColorRgb();
	}

	private static void consumeKeypresses(class_310 client) {
		// Loops while method_1436 returns true, so several presses handled in one tick each make a
		// separate ping attempt.
		while (pingKeyBinding.method_1436()) {
			trySendPing(client);
		}
	}

	private static void trySendPing(class_310 client) {
		if (client.field_1724 == null || client.field_1687 == null) {
			return;
		}

		// A null position means nothing was hit, so the player gets a red message and nothing is
		// shown or sent.
		class_243 pingPosition = resolvePingPosition(client);
		if (pingPosition == null) {
			client.field_1724.method_7353(class_2561.method_43470("Look at a block or entity to place a ping.").method_27692(class_124.field_1061), true);
			return;
		}

		// The template is trimmed before the emptiness check, so a whitespace-only template counts
		// as unset.
		String commandTemplate = config.command.trim();
		if (commandTemplate.isEmpty()) {
			client.field_1724.method_7353(class_2561.method_43470("Set a ping command in Mod Menu first.").method_27692(class_124.field_1061), true);
			return;
		}

		String payload = buildPayload(pingPosition, client.field_1687.method_27983().method_29177());
		// The leading slash is removed before the payload goes in, so a template of "/" alone leaves no command.
		if (commandTemplate.startsWith("/")) {
			commandTemplate = commandTemplate.substring(1).trim();
		}
		if (commandTemplate.isEmpty()) {
			client.field_1724.method_7353(class_2561.method_43470("Set a valid ping command in Mod Menu.").method_27692(class_124.field_1061), true);
			return;
		}
		// Example: "/team chat <text>" becomes "team chat <text>", which then becomes "team chat
		// [PING:1.000|64.000|-2.500|<id>]".
		String command = buildCommand(commandTemplate, payload);

		// The local ping is shown with localSender true before sending, so showPings cannot hide
		// the player's own marker. It is shown even when method_1562 is null and no command goes
		// out, and "Ping sent" appears in both cases.
		showPing(client, pingPosition, client.field_1687.method_27983().method_29177().toString(), true);

		if (client.method_1562() != null) {
			client.method_1562().method_45730(command);
		}

		client.field_1724.method_7353(class_2561.method_43470("Ping sent").method_27692(class_124.field_1065), true);
	}

	private static class_243 resolvePingPosition(class_310 client) {
		if (client.field_1724 == null) {
			return null;
		}

		class_239 hit = client.field_1724.method_5745(512.0D, 1.0F, false);
		if (hit == null) {
			return null;
		}

		// A block hit is moved from its exact point by a vector taken from the hit's method_17780
		// value and scaled by 0.08.
		if (hit.method_17783() == class_239.class_240.field_1332) {
			class_3965 blockHit = (class_3965) hit;
			return blockHit.method_17784().method_1019(class_243.method_24954(blockHit.method_17780().method_62675()).method_1021(0.08D));
		}

		if (hit.method_17783() == class_239.class_240.field_1331) {
			class_3966 entityHit = (class_3966) hit;
			// An entity hit uses a point taken from the entity's method_5829 value rather than the
			// exact hit location.
			return entityHit.method_17782().method_5829().method_1005();
		}

		// A miss touches nothing, so it gives no position either.
		return null;
	}

	private static String buildPayload(class_243 position, class_2960 dimensionId) {
		// Example: position (1, 64.08, -2.5) gives "[PING:1.000|64.080|-2.500|" followed by the
		// dimension id and "]".
		return PING_PREFIX
			+ formatCoordinate(position.field_1352) + "|"
			+ formatCoordinate(position.field_1351) + "|"
			+ formatCoordinate(position.field_1350) + "|"
			+ dimensionId
			+ "]";
	}

	private static String buildCommand(String template, String payload) {
		// Every "<text>" is replaced. A template without the placeholder gets the payload appended
		// after a space, so "msg" becomes "msg [PING:...]".
		if (template.contains("<text>")) {
			return template.replace("<text>", payload);
		}

		return template + " " + payload;
	}

	private static String formatCoordinate(double value) {
		// Locale.ROOT keeps '.' as the decimal separator; a locale that writes commas would
		// produce payloads that PING_PATTERN cannot match. Three decimals are used, so 64.08
		// becomes "64.080".
		return String.format(Locale.ROOT, "%.3f", value);
	}

	private static void handleIncomingChat(class_310 client, String chatLine) {
		// Chat that arrives with no world is dropped, not queued.
		if (client.field_1687 == null) {
			return;
		}

		Matcher matcher = PING_PATTERN.matcher(chatLine);
		// Every payload in the line is handled in turn. A match that fails number parsing is
		// skipped without stopping the later matches.
		while (matcher.find()) {
			try {
				double x = Double.parseDouble(matcher.group(1));
				double y = Double.parseDouble(matcher.group(2));
				double z = Double.parseDouble(matcher.group(3));
				showPing(client, new class_243(x, y, z), matcher.group(4), false);
			} catch (NumberFormatException ignored) {
				// Ignore malformed payloads from other clients/servers.
			}
		}
	}

	private static void showPing(class_310 client, class_243 position, String dimensionId, boolean localSender) {
		// Local pings always pass this check because trySendPing passes the same current-dimension
		// string. Remote pings pass only when the sender's dimension text equals the receiver's.
		if (client.field_1687 == null || !client.field_1687.method_27983().method_29177().toString().equals(dimensionId)) {
			return;
		}

		// Only remote pings obey showPings.
		if (!localSender && !config.showPings) {
			return;
		}

		// Example: 8 seconds gives 160 ticks. The 20-tick floor matters only for zero or negative
		// durations.
		long durationTicks = Math.max(20L, config.durationSeconds * 20L);
		List<class_1297> markerEntities = spawnMarkerEntities(client, position);
		ACTIVE_PINGS.add(new PingInstance(position, dimensionId, worldTick + durationTicks, markerEntities));

		if (client.field_1724 != null) {
			// The sound plays for every ping that gets this far, whether it is local or remote.
			client.field_1724.method_5783(class_3417.field_14627, 1.0F, 1.15F);
		}
	}

	private static void pruneExpiredPings() {
		// An explicit iterator lets entries be removed during traversal without a
		// ConcurrentModificationException.
		Iterator<PingInstance> iterator = ACTIVE_PINGS.iterator();
		while (iterator.hasNext()) {
			PingInstance ping = iterator.next();
			// Using <= removes a ping on the first tick its expiry is reached.
			if (ping.expiresAtTick() <= worldTick) {
				removeMarkerEntities(ping.markerEntities());
				iterator.remove();
			}
		}
	}

	private static void removeActivePingMarkers() {
		// Only removes the entities; the caller clears the list afterwards.
		for (PingInstance ping : ACTIVE_PINGS) {
			removeMarkerEntities(ping.markerEntities());
		}
	}

	private static List<class_1297> spawnMarkerEntities(class_310 client, class_243 position) {
		if (client.field_1687 == null) {
			// Returning an empty list keeps PingInstance's entity list non-null.
			return List.of();
		}

		List<class_1297> entities = new ArrayList<>();
		// The core is added first and the shells follow in array order, so each list holds 1 +
		// GLOW_SHELL_WIDTHS.length entries, which is three.
		entities.add(spawnMarkerEntity(client, position, CORE_WIDTH));
		for (float shellWidth : GLOW_SHELL_WIDTHS) {
			entities.add(spawnMarkerEntity(client, position, shellWidth));
		}
		return entities;
	}

	private static class_1297 spawnMarkerEntity(class_310 client, class_243 position, float width) {
		// Glowing block display column without gravity, tinted with the
		// configured color and centered on the ping position.
		class_8113.class_8115 entity = new class_8113.class_8115(class_1299.field_42460, client.field_1687);
		// The UUID is set and registered before the entity joins the world, so
		// getMarkerOutlineColor recognizes the marker from the start; removeMarkerEntities undoes
		// this registration.
		entity.method_5826(UUID.randomUUID());
		MARKER_UUIDS.add(entity.method_5667());
		entity.method_5814(position.field_1352, position.field_1351, position.field_1350);
		entity.method_5875(true);
		entity.method_5834(true);
		entity.method_48883(MARKER_BLOCK);
		entity.method_48858(0xFF000000 | config.getColorRgb());
		entity.method_52524(1);
		entity.method_52526(1);
		// The first vector shifts the entity by minus half the width on x and z, and the third
		// scales it to width × MARKER_HEIGHT × width. A 0.82 shell therefore spans ±0.41 around
		// the ping position and rises 7.5 above it.
		entity.method_48849(new class_4590(
			new Vector3f(-width * 0.5F, 0.0F, -width * 0.5F),
			new Quaternionf(),
			new Vector3f(width, MARKER_HEIGHT, width),
			new Quaternionf()
		));
		addEntityToClientWorld(client, entity);
		return entity;
	}

	/**
	 * Adds the marker entity to the client level.
	 */
	private static void addEntityToClientWorld(class_310 client, class_1297 entity) {
		// Requires field_1687 to be non-null; spawnMarkerEntities checks this before any call
		// reaches here.
		client.field_1687.method_53875(entity);
	}

	private static void removeMarkerEntities(List<class_1297> entities) {
		// Tolerates a null list and null elements.
		if (entities == null) return;
		for (class_1297 entity : entities) {
			if (entity == null) continue;
			// The UUID is dropped before method_31472 runs, so it is unregistered even if that
			// call throws. Exceptions are swallowed so the rest of the list is still processed.
			MARKER_UUIDS.remove(entity.method_5667());
			try {
				entity.method_31472();
			} catch (Exception ignored) {
			}
		}
	}

	private void renderWaypointLabels(class_332 context, class_9779 tickCounter) {
		class_310 client = class_310.method_1551();
		if (client.field_1724 == null || client.field_1687 == null || ACTIVE_PINGS.isEmpty()) {
			return;
		}

		class_243 cameraPos = client.field_1773.method_19418().method_19326();
		// Conjugating into a new quaternion leaves the camera's own rotation untouched; rotating
		// by the result expresses world offsets relative to the camera.
		Quaternionf inverseCamera = client.field_1773.method_19418().method_23767().conjugate(new Quaternionf());
		double fov = client.field_1690.method_41808().method_41753();
		// Example: with method_51443 at 480 and fov at 70, tan(35°) ≈ 0.700, so focalLength ≈
		// 342.8.
		double focalLength = context.method_51443() / (2.0D * Math.tan(Math.toRadians(fov) / 2.0D));
		int color = 0xFF000000 | config.getColorRgb();

		for (PingInstance ping : ACTIVE_PINGS) {
			if (!client.field_1687.method_27983().method_29177().toString().equals(ping.dimensionId())) {
				continue;
			}

			// Project the point just above the marker top onto the screen.
			class_243 screenAnchor = ping.position().method_1031(0.0D, MARKER_HEIGHT + 0.45D, 0.0D);
			Vector3f relative = new Vector3f(
				(float) (screenAnchor.field_1352 - cameraPos.field_1352),
				(float) (screenAnchor.field_1351 - cameraPos.field_1351),
				(float) (screenAnchor.field_1350 - cameraPos.field_1350)
			);
			relative.rotate(inverseCamera);

			// Points with z at or above -0.05 are skipped; this also avoids dividing by a value
			// near zero below.
			if (relative.z >= -0.05F) {
				continue;
			}

			// Example: relative (1, 0.5, -10), focalLength 342.8 and method_51421 854 give screenX
			// = 427 + 34.3 ≈ 461. With method_51443 480, screenY = 240 − 17.1 − 14 ≈ 209.
			int screenX = (int) Math.round((context.method_51421() / 2.0D) + (relative.x * focalLength) / -relative.z);
			// y is subtracted because screen y grows downward, and the extra 14 lifts the label.
			int screenY = (int) Math.round((context.method_51443() / 2.0D) - (relative.y * focalLength) / -relative.z) - 14;

			// Labels are allowed up to 120 pixels past each side and 40 pixels past the top and
			// bottom before they are culled.
			if (screenX < -120 || screenX > context.method_51421() + 120 || screenY < -40 || screenY > context.method_51443() + 40) {
				continue;
			}

			// Distance is measured from the camera to the ping position, not to the label anchor.
			double distance = ping.position().method_1022(cameraPos);
			// Example: 42.26 gives "42.3m", and 154.6 gives "155m".
			String label = distance < 100.0D
				? String.format(Locale.ROOT, "%.1fm", distance)
				: Math.round(distance) + "m";

			context.method_25300(client.field_1772, label, screenX, screenY, color);
		}
	}
}
