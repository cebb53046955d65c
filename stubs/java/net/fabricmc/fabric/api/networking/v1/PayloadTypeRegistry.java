// Stand-in for Fabric API's payload type registry: the codec of each payload type, in one direction.
package net.fabricmc.fabric.api.networking.v1;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_8710;
import net.minecraft.class_9139;

public final class PayloadTypeRegistry {
    private static final PayloadTypeRegistry C2S = new PayloadTypeRegistry(), S2C = new PayloadTypeRegistry();
    private final Map<class_8710.class_9154<?>, class_9139<? super ByteBuf, ?>> codecs = new HashMap<>();

    public static PayloadTypeRegistry playC2S() {
        return C2S;
    }

    public static PayloadTypeRegistry playS2C() {
        return S2C;
    }

    public <T extends class_8710> void register(class_8710.class_9154<T> type, class_9139<? super ByteBuf, T> codec) {
        codecs.put(type, codec);
    }

    /** Refuses a type that is not registered in this direction. */
    public void check(class_8710.class_9154<?> type) {
        if (!codecs.containsKey(type)) throw new IllegalArgumentException("Payload type not registered: " + type.id());
    }

    /** Encodes the payload into a buffer with its type's codec and decodes it again, as the wire does. */
    @SuppressWarnings("unchecked")
    public <T extends class_8710> T carry(T payload) {
        check(payload.method_56479());
        class_9139<ByteBuf, T> codec = (class_9139<ByteBuf, T>) codecs.get(payload.method_56479());
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, payload);
        return codec.decode(buf);
    }
}
