/*
 * Carries one player's lean to other clients as an entity network ID plus a signed amount; the
 * codec writes the ID first, then the amount, and decodes in the same order into the constructor.
 */
package dev.belrerel.lean.net.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Server -> all nearby tracking clients: another player's lean state. */
public record LeanBroadcastS2CPayload(int entityId, short signedAmount)
        implements class_8710 {

    /**
     * Namespaced ID that registration and packet dispatch both key on.
     */
    public static final class_8710.class_9154<LeanBroadcastS2CPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("leaning_mod", "lean_broadcast_s2c"));

    public static final class_9139<ByteBuf, LeanBroadcastS2CPayload> CODEC =
            class_9139.method_56435(
                    class_9135.field_48550, LeanBroadcastS2CPayload::entityId,
                    class_9135.field_48549, LeanBroadcastS2CPayload::signedAmount,
                    LeanBroadcastS2CPayload::new);

    /**
     * Returns the shared TYPE so the networking layer can match this payload to its registered
     * codec.
     */
    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
