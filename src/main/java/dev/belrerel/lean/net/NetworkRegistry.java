/*
 * Registers the lean update payload for client-to-server play traffic and the lean broadcast
 * payload for server-to-client play traffic, each paired with its codec.
 */
package dev.belrerel.lean.net;

import dev.belrerel.lean.net.payload.LeanBroadcastS2CPayload;
import dev.belrerel.lean.net.payload.LeanUpdateC2SPayload;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/** Registers all custom payload types for both directions. */
public final class NetworkRegistry {
    private NetworkRegistry() {}

    public static void registerPayloadTypes() {
        PayloadTypeRegistry.playC2S().register(LeanUpdateC2SPayload.TYPE, LeanUpdateC2SPayload.CODEC);
        PayloadTypeRegistry.playS2C().register(LeanBroadcastS2CPayload.TYPE, LeanBroadcastS2CPayload.CODEC);
    }
}
