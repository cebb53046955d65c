package dev.belrerel.lean.client.render;

import dev.belrerel.lean.client.mixin.CameraAccessor;
import dev.belrerel.lean.util.LeanMath;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.joml.Vector3f;

/**
 * Owns the per-frame camera lean position/rotation logic.
 */
@Environment(EnvType.CLIENT)
public final class CameraOffsetCalculator {

    public static final float OFFSET_BLOCKS = 0.6f;
    public static final float ROLL_DEGREES = 8.0f;
    public static final float SAFETY_MARGIN = 0.95f;

    private CameraOffsetCalculator() {}

    /**
     * Compute the right-axis world offset (in blocks) for the camera position,
     * given the desired signed lean amount in [-1, 1].
     *
     * <p>{@code CameraAccessor#leaning_mod$getLeft()} returns the camera's left axis;
     * negate it to get world-right.
     */
    public static class_243 computeOffset(class_4184 camera, float signedAmount, class_1937 level, class_1297 entity) {
        // Leans under 0.001 in magnitude count as none, so no ray is cast for them.
        if (Math.abs(signedAmount) < 1.0e-3f) {
            return class_243.field_1353;
        }
        Vector3f leftV = ((CameraAccessor) camera).leaning_mod$getLeft();
        // Negating the camera's left axis gives world-right, so a positive amount leans right.
        class_243 right = new class_243(-leftV.x(), -leftV.y(), -leftV.z());
        class_243 desired = right.method_1021(signedAmount * OFFSET_BLOCKS);
        class_243 from = camera.method_71156();
        class_243 to = from.method_1019(desired);
        // The ray runs from the camera position to the full offset point, so a block in between
        // shortens the lean.
        float clamp = LeanMath.raycastClampFraction(level, from, to, entity);
        // This stays 5% short of any hit. For example, a full 0.6-block lean with a hit halfway
        // gives 0.6 × 0.5 × 0.95 = 0.285.
        return desired.method_1021(clamp * SAFETY_MARGIN);
    }

    /** Roll radians about the camera's view direction. */
    public static float computeRollRadians(float signedAmount) {
        // The sign is flipped, so an amount of 1 gives about -0.1396 rad (-8°).
        return -signedAmount * (float) Math.toRadians(ROLL_DEGREES);
    }
}
