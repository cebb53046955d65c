// Stand-in for Fabric API's server networking, on the in-process stand-in server.
package net.fabricmc.fabric.api.networking.v1;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ServerPlayNetworking {
    /** The receivers this server has; a server without the mod has none. */
    public static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> RECEIVERS = new HashMap<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playC2S().check(type);
        RECEIVERS.put(type, handler);
    }

    /** Delivers through the wire codec to the player's client: the local one, or else its received list. */
    public static void send(class_3222 player, class_8710 payload) {
        class_8710 decoded = PayloadTypeRegistry.playS2C().carry(payload);
        if (player == ClientPlayNetworking.connection) ClientPlayNetworking.receive(decoded);
        else player.received.add(decoded);
    }

    /** What a player's client sends arrives here, through the wire codec, at its type's receiver. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(class_3222 from, T payload) {
        T decoded = PayloadTypeRegistry.playC2S().carry(payload);
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.method_56479());
        if (handler != null) handler.receive(decoded, () -> from);
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_3222 player();
    }
}
