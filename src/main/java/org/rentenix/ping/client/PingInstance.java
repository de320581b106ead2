/*
 * A record holding one shown ping: its position, dimension id text, the worldTick it expires at,
 * and its marker entities.
 */
package org.rentenix.ping.client;

import java.util.List;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_243;

@Environment(EnvType.CLIENT)
public record PingInstance(class_243 position, String dimensionId, long expiresAtTick, List<class_1297> markerEntities) {
}
