// Stand-in for Minecraft's display entity renderer (intermediary class_8138), the target of the mod's mixin.
package net.minecraft;

public class class_8138 {
	/** Fills the outline as the game does by default: white while glowing, else none; the glow colour override is not read. */
	public void method_62404(class_8113 entity, class_10011 state, float tickProgress) {
		state.field_61821 = entity.glowing ? 0xFFFFFFFF : 0;
	}
}
