// Stand-in for Minecraft's packet codec: writes a value into a buffer and reads it back.
package net.minecraft;

import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

public interface class_9139<B, V> {
    V decode(B buf);

    void encode(B buf, V value);

    /**
     * Takes the decoder first and a buffer-first encoder; Minecraft's of takes the encoder first,
     * with the value before the buffer.
     */
    static <B, V> class_9139<B, V> of(Function<B, V> decoder, BiConsumer<B, V> encoder) {
        return new class_9139<>() {
            public V decode(B buf) {
                return decoder.apply(buf);
            }

            public void encode(B buf, V value) {
                encoder.accept(buf, value);
            }
        };
    }

    static <B, V, T1> class_9139<B, V> method_56434(
            class_9139<? super B, T1> codec1, Function<V, T1> getter1, Function<T1, V> constructor) {
        return of(buf -> constructor.apply(codec1.decode(buf)), (buf, v) -> codec1.encode(buf, getter1.apply(v)));
    }

    static <B, V, T1, T2> class_9139<B, V> method_56435(
            class_9139<? super B, T1> codec1, Function<V, T1> getter1,
            class_9139<? super B, T2> codec2, Function<V, T2> getter2, BiFunction<T1, T2, V> constructor) {
        return of(buf -> constructor.apply(codec1.decode(buf), codec2.decode(buf)), (buf, v) -> {
            codec1.encode(buf, getter1.apply(v));
            codec2.encode(buf, getter2.apply(v));
        });
    }
}
