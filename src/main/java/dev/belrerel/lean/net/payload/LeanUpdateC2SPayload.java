/*
 * Carries this player's lean as a single signed short from client to server; the codec reads and
 * writes only that field and rebuilds the record through its constructor.
 */
package dev.belrerel.lean.net.payload;

import io.netty.buffer.ByteBuf;

import net.minecraft.class_2960;
import net.minecraft.class_8710;
import net.minecraft.class_9135;
import net.minecraft.class_9139;

/** Client -> server: this player's current lean state. */
public record LeanUpdateC2SPayload(short signedAmount) implements class_8710 {

    /**
     * Namespaced ID that both the registry entry and the server receiver key on.
     */
    public static final class_8710.class_9154<LeanUpdateC2SPayload> TYPE =
            new class_8710.class_9154<>(class_2960.method_60655("leaning_mod", "lean_update_c2s"));

    public static final class_9139<ByteBuf, LeanUpdateC2SPayload> CODEC =
            class_9139.method_56434(class_9135.field_48549, LeanUpdateC2SPayload::signedAmount,
                    LeanUpdateC2SPayload::new);

    @Override
    public class_8710.class_9154<? extends class_8710> method_56479() {
        return TYPE;
    }
}
