// Stand-in for Fabric API's client entity events.
package net.fabricmc.fabric.api.client.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_1937;

public final class ClientEntityEvents {
    public static final Event<Unload> ENTITY_UNLOAD =
            new Event<>(listeners -> (entity, world) -> listeners.forEach(l -> l.onUnload(entity, world)));

    public interface Unload {
        /**
         * Fabric's Unload takes the client world, not any world.
         */
        void onUnload(class_1297 entity, class_1937 world);
    }
}
