// Stand-in for Fabric Loader: the config folder of the game directory, and the mods that fabric.mod.json files declare.
package net.fabricmc.loader.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FabricLoader {
	private static final FabricLoader INSTANCE = new FabricLoader();

	private Path gameDir = Path.of("");

	public static FabricLoader getInstance() {
		return INSTANCE;
	}

	/** The launcher sets the directory the game was started in. */
	public void setGameDir(Path gameDir) {
		this.gameDir = gameDir;
	}

	public Path getConfigDir() {
		return gameDir.resolve("config");
	}

	public List<JsonObject> getMods(ClassLoader loader) throws IOException {
		List<JsonObject> mods = new ArrayList<>();
		for (URL url : Collections.list(loader.getResources("fabric.mod.json"))) {
			try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
				mods.add(JsonParser.parseReader(reader).getAsJsonObject());
			}
		}
		return mods;
	}

	/** Creates the classes that the mods name under this entrypoint key, from the loader of the type asked for. */
	public <T> List<T> getEntrypoints(String key, Class<T> type) {
		List<T> entrypoints = new ArrayList<>();
		try {
			for (JsonObject mod : getMods(type.getClassLoader())) {
				JsonArray classNames = mod.getAsJsonObject("entrypoints").getAsJsonArray(key);
				for (JsonElement className : classNames == null ? new JsonArray() : classNames) {
					entrypoints.add(type.cast(Class.forName(className.getAsString(), true, type.getClassLoader()).getConstructor().newInstance()));
				}
			}
		} catch (IOException | ReflectiveOperationException exception) {
			throw new IllegalStateException("Could not create the " + key + " entrypoints", exception);
		}
		return entrypoints;
	}
}
