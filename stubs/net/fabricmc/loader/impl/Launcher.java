// Stand-in for Fabric Loader's launcher: boots Mixin with the mods' configs, then runs the game's main in a class loader
// that passes the game's and the mods' classes through Mixin's transformer. Takes --gameDir DIR (default: here).
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Path;
import java.util.regex.Pattern;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class Launcher {
	private static final Pattern GAME_CLASSES = Pattern.compile("(net\\.minecraft|net\\.fabricmc\\.(api|fabric)|com\\.terraformersmc|org\\.rentenix)\\..*");
	/** Mixin allows one transformer a JVM; it serves every start's class loader. */
	private static IMixinTransformer transformer;
	static volatile ClassLoader gameLoader;

	public static void main(String[] args) throws Throwable {
		Path gameDir = Path.of("");
		for (int i = 0; i + 1 < args.length; i++) {
			if (args[i].equals("--gameDir")) {
				gameDir = Path.of(args[i + 1]);
			}
		}
		FabricLoader.getInstance().setGameDir(gameDir);
		boot();
		// A fresh loader each start, so no game or mod state carries over from an earlier one.
		gameLoader = new GameClassLoader();
		try {
			Class.forName("net.minecraft.client.main.Main", true, gameLoader).getMethod("main", String[].class).invoke(null, (Object) args);
		} catch (InvocationTargetException exception) {
			throw exception.getCause();
		}
	}

	private static synchronized void boot() throws IOException {
		if (transformer != null) {
			return;
		}
		System.setProperty("mixin.service", MixinServiceStandIn.class.getName());
		MixinBootstrap.init();
		for (JsonObject mod : FabricLoader.getInstance().getMods(Launcher.class.getClassLoader())) {
			for (JsonElement config : mod.getAsJsonArray("mixins")) {
				Mixins.addConfiguration(config.getAsString());
			}
		}
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		transformer = MixinServiceStandIn.createTransformer();
	}

	private static final class GameClassLoader extends ClassLoader {
		GameClassLoader() {
			super(Launcher.class.getClassLoader());
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded == null && GAME_CLASSES.matcher(name).matches()) {
					try (InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
						if (in == null) {
							throw new ClassNotFoundException(name);
						}
						byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
						loaded = defineClass(name, bytes, 0, bytes.length);
					} catch (IOException exception) {
						throw new ClassNotFoundException(name, exception);
					}
				}
				return loaded != null ? loaded : super.loadClass(name, resolve);
			}
		}
	}
}
