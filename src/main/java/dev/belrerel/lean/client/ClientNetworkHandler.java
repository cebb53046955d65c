/*
 * Connects the client to server lean broadcasts. Each received payload is converted to a signed
 * amount and stored in ClientLeanState on the client thread. Join, disconnect and entity-unload
 * events clear the map or drop stale entries.
 */
package dev.belrerel.lean.client;

import dev.belrerel.lean.net.payload.LeanBroadcastS2CPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

@Environment(EnvType.CLIENT)
public final class ClientNetworkHandler {

    private ClientNetworkHandler() {
    }

    public static void register() {
        ClientPlayNetworking.registerGlobalReceiver(
                LeanBroadcastS2CPayload.TYPE,
                (payload, ctx) -> {
                    // The wire value is in thousandths of full lean, so 1000 becomes 1.0 and -500
                    // becomes -0.5.
                    float signed = payload.signedAmount() / 1000f;
                    int id = payload.entityId();
                    // Both values are copied out first, so the map update runs on the client
                    // thread, the same thread that ticks the map.
                    ctx.client().execute(() -> ClientLeanState.receive(id, signed));
                }
        );

        // Clearing on both join and disconnect keeps entries from an earlier session from
        // attaching to new entities with the same id.
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> ClientLeanState.clear());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> ClientLeanState.clear());
        ClientEntityEvents.ENTITY_UNLOAD.register((entity, world) ->
                ClientLeanState.remove(entity.method_5628())
        );
    }
}
