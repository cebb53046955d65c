// Stand-in for Fabric API's client networking, connected to the in-process stand-in server.
package net.fabricmc.fabric.api.client.networking.v1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_8710;

public final class ClientPlayNetworking {
    private static final Map<class_8710.class_9154<?>, PlayPayloadHandler<?>> receivers = new HashMap<>();
    /** This client's player on the server it is connected to; null while not connected. */
    public static class_3222 connection;
    /** Every payload this client has sent, in order. */
    public static final List<class_8710> sent = new ArrayList<>();

    public static <T extends class_8710> void registerGlobalReceiver(class_8710.class_9154<T> type, PlayPayloadHandler<T> handler) {
        PayloadTypeRegistry.playS2C().check(type);
        receivers.put(type, handler);
    }

    /** True only when the server has a receiver for the type. */
    public static boolean canSend(class_8710.class_9154<?> type) {
        return connection != null && ServerPlayNetworking.RECEIVERS.containsKey(type);
    }

    public static void send(class_8710 payload) {
        sent.add(payload);
        ServerPlayNetworking.receive(connection, payload);
    }

    /** What the server sent to this client arrives here, at its type's receiver. */
    @SuppressWarnings("unchecked")
    public static <T extends class_8710> void receive(T payload) {
        PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) receivers.get(payload.method_56479());
        if (handler != null) handler.receive(payload, () -> class_310.method_1551());
    }

    public interface PlayPayloadHandler<T extends class_8710> {
        void receive(T payload, Context context);
    }

    public interface Context {
        class_310 client();
    }
}
