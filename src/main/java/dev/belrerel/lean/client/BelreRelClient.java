/*
 * Client initialization registers the two lean key bindings and the network handlers, then runs
 * the local lean controller at the end of every client tick, which also eases remote players' lean
 * states.
 */
package dev.belrerel.lean.client;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;

@Environment(EnvType.CLIENT)
public class BelreRelClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        KeyBindings.register();
        ClientNetworkHandler.register();
        ClientTickEvents.END_CLIENT_TICK.register(LocalLeanController::tick);
    }
}
