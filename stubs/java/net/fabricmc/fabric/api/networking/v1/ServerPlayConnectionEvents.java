// Stand-in for Fabric API's server connection events; the server, which the mod does not use, is a
// plain object here.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_3244;

public final class ServerPlayConnectionEvents {
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, server) ->
            listeners.forEach(l -> l.onPlayDisconnect(handler, server)));

    public interface Disconnect {
        void onPlayDisconnect(class_3244 handler, Object server);
    }
}
