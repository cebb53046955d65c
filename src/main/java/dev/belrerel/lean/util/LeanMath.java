package dev.belrerel.lean.util;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;

public final class LeanMath {
    private LeanMath() {}

    /** Piecewise quadratic ease-in-out. f(0)=0, f(1)=1, f'(0)=f'(1)=0. */
    public static float easeInOutQuad(float t) {
        // Both halves give 0.5 at t = 0.5. t = 0.25 gives 0.125 and t = 0.75 gives 0.875. Input
        // outside [0, 1] is not clamped.
        if (t < 0.5f) {
            return 2f * t * t;
        }
        float u = 1f - t;
        return 1f - 2f * u * u;
    }

    /**
     * Cast a ray from {@code from} to {@code to}. Return the fraction in [0, 1] where
     * the ray hits a block collision point or {@code 1.0} if unobstructed.
     *
     * <p>Multiply your desired offset by this fraction so the camera never enters a block.
     */
    public static float raycastClampFraction(class_1937 level, class_243 from, class_243 to, class_1297 owner) {
        if (level == null) return 1f;
        class_3959 ctx = new class_3959(from, to,
                class_3959.class_3960.field_17558,
                class_3959.class_242.field_1348,
                owner);
        class_3965 hit = level.method_17742(ctx);
        if (hit.method_17783() == class_239.class_240.field_1333) return 1f;
        double full = to.method_1020(from).method_1033();
        // Start and end at the same point would divide by zero.
        if (full < 1.0e-6) return 1f;
        double partial = hit.method_17784().method_1020(from).method_1033();
        // Example: a 0.6 ray hit at 0.3 gives 0.5. The result is clamped to [0, 1] in case the hit
        // lies past the ray's ends.
        return (float) Math.max(0.0, Math.min(1.0, partial / full));
    }
}
