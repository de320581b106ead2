// Stand-in for Minecraft's client main: a world in minecraft:overworld with a player, the mods' client entrypoints,
// then one typed command a line (see README) until the input ends or "quit"; it prints what the game would show.
package net.minecraft.client.main;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.fabric.api.client.message.v1.ClientReceiveMessageEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.Widget;
import net.minecraft.class_10011;
import net.minecraft.class_1297;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_4185;
import net.minecraft.class_638;
import net.minecraft.class_746;
import net.minecraft.class_8113;
import net.minecraft.class_8138;
import net.minecraft.class_9779;

public final class Main {
	private static final class_2960 OVERWORLD = class_2960.method_60655("minecraft", "overworld");

	private final class_310 client = new class_310();
	private final class_746 player;
	private final Map<String, String> translations = new HashMap<>();

	/**
	 * Reads only the en_us language file of each listed mod, while Minecraft's language manager
	 * also reads the game's own strings and the chosen language.
	 */
	private Main() throws IOException {
		client.field_1687 = new class_638(OVERWORLD);
		player = new class_746(client.field_1687);
		player.method_5814(0.0D, 64.0D, 0.0D);
		client.field_1724 = player;
		ClassLoader loader = Main.class.getClassLoader();
		for (JsonObject mod : FabricLoader.getInstance().getMods(loader)) {
			try (InputStream in = loader.getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json")) {
				if (in != null) {
					JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
						.entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
				}
			}
		}
		entrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
	}

	/**
	 * Ignores its arguments and reads typed commands from standard input, unlike Minecraft's
	 * client main, which parses launch options and opens the game window.
	 */
	public static void main(String[] args) throws IOException {
		Main game = new Main();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = input.readLine()) != null && !line.equals("quit"); ) {
			game.run(line.split(" ", -1), line.contains(" ") ? line.substring(line.indexOf(' ') + 1) : "");
		}
	}

	private void run(String[] words, String rest) {
		switch (words[0]) {
			case "at" -> player.method_5814(number(words[1]), number(words[2]), number(words[3]));
			case "look" -> player.target = look(words);
			case "press" -> KeyBindingHelper.KEY_BINDINGS.stream().filter(key -> key.id.equals(words[1])).forEach(key -> key.presses++);
			case "tick" -> {
				for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
					ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
				}
			}
			case "chat" -> ClientReceiveMessageEvents.CHAT.invoker().onReceiveChatMessage(class_2561.method_43470(rest), null, null, null, Instant.now());
			case "dimension" -> client.field_1687 = new class_638(class_2960.method_60655(words[1].split(":")[0], words[1].split(":")[1]));
			case "leave" -> {
				client.field_1687 = null;
				client.field_1724 = null;
			}
			case "join" -> {
				client.field_1687 = new class_638(OVERWORLD);
				client.field_1724 = player;
			}
			case "hud" -> HudRenderCallback.EVENT.invoker().onHudRender(new class_332(), new class_9779());
			case "render" -> render();
			case "controls" -> {
				for (class_304 key : KeyBindingHelper.KEY_BINDINGS) {
					class_2960 category = key.category.id();
					System.out.printf("key: %s \"%s\" in \"%s\" %s%n", key.id, translate(key.id),
						translate("key.category." + category.namespace() + "." + category.path()), key.code == -1 ? "unbound" : "bound to " + key.code);
				}
			}
			case "modmenu" -> {
				for (ModMenuApi api : entrypoints("modmenu", ModMenuApi.class)) {
					client.method_1507(api.getModConfigScreenFactory().create(client.screen));
				}
				showScreen();
			}
			case "set", "click", "close" -> {
				String label = rest.split(" ", 2)[0];
				for (Widget widget : List.copyOf(client.screen.widgets)) {
					if (words[0].equals("set") && widget instanceof class_342 field && field.message.getString().equals(label)) {
						field.method_1852(rest.substring(Math.min(rest.length(), label.length() + 1)));
					} else if (words[0].equals("click") && widget instanceof class_4185 button && button.message.getString().startsWith(label)) {
						button.press();
					}
				}
				if (words[0].equals("close")) {
					client.screen.method_25419();
				}
				showScreen();
			}
			case "datagen" -> {
				FabricDataGenerator generator = new FabricDataGenerator();
				entrypoints("fabric-datagen", DataGeneratorEntrypoint.class).forEach(entrypoint -> entrypoint.onInitializeDataGenerator(generator));
				generator.packs.forEach(pack -> System.out.println("datagen: pack with " + pack.providers.size() + " providers"));
			}
			default -> System.out.println("unknown command: " + words[0]);
		}
	}

	private class_239 look(String[] words) {
		class_243 position = new class_243(number(words[2]), number(words[3]), number(words[4]));
		if (words[1].equals("block")) {
			return new class_3965(position, class_2350.valueOf(words[5].toUpperCase(Locale.ROOT)));
		}
		if (words[1].equals("entity")) {
			class_1297 entity = new class_1297(client.field_1687);
			entity.method_5814(position.field_1352, position.field_1351, position.field_1350);
			return new class_3966(entity);
		}
		return new class_239(class_239.class_240.field_1333, position);
	}

	private void render() {
		for (class_1297 entity : client.field_1687.entities) {
			if (entity instanceof class_8113 display) {
				class_10011 state = new class_10011();
				// Calls the renderer's state update directly with a fixed tick progress of 1.0,
				// outside Minecraft's render pass, which computes the tick progress each frame.
				new class_8138().method_62404(display, state, 1.0F);
				System.out.printf(Locale.ROOT, "display: at %.2f %.2f %.2f width %.2f outline #%08X%n", display.pos.field_1352, display.pos.field_1351,
					display.pos.field_1350, display.transformation.scale().x, state.field_61821);
			}
		}
	}

	private void showScreen() {
		if (client.screen == null) {
			System.out.println("screen: closed, back in the game");
		} else {
			client.screen.method_25394(new class_332(), 0, 0, 1.0F);
		}
	}

	private String translate(String key) {
		return translations.getOrDefault(key, key);
	}

	private static <T> List<T> entrypoints(String key, Class<T> type) {
		return FabricLoader.getInstance().getEntrypoints(key, type);
	}

	private static double number(String text) {
		return Double.parseDouble(text);
	}
}
