/*
 * Common initialization run at mod load: registers the network payload types, then the server-side
 * lean tracker, and finally logs that setup finished.
 */
package dev.belrerel.lean;

import dev.belrerel.lean.net.NetworkRegistry;
import dev.belrerel.lean.server.ServerLeanTracker;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BelreRel implements ModInitializer {
    public static final String MOD_ID = "leaning_mod";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        NetworkRegistry.registerPayloadTypes();
        ServerLeanTracker.register();
        LOGGER.info("Leaning Mod initialized");
    }
}
