package org.rentenix.ping.mixin.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10011;
import net.minecraft.class_8113;
import net.minecraft.class_8138;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.rentenix.ping.client.PingClient;

@Environment(EnvType.CLIENT)
@Mixin(class_8138.class)
public abstract class BlockDisplayEntityRendererMixin {
	
	/**
	 * Runs at the tail so the original method has already filled the state; for the mod's markers
	 * the outline value written below then replaces whatever it set, on every call.
	 */
	@Inject(method = "method_62404", at = @At("TAIL"))
	private void ping$applyOutline(class_8113 entity, class_10011 state, float tickProgress, CallbackInfo ci) {
		int color = PingClient.getMarkerOutlineColor(entity);
		// -1 is the white given to every other entity and to a white marker: the renderer's own value stays
		if (color != -1) {
			state.field_61821 = color;
		}
	}
}
