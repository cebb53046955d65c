/*
 * Adds lean to the camera after its per-frame setup. For first-person views of a player, it picks
 * the local or remote lean state and blends it by the partial tick. It then shifts the camera
 * position by the computed offset and rolls the view. Remote players without a received state, and
 * near-zero leans, are left unchanged.
 */
package dev.belrerel.lean.client.mixin;

import dev.belrerel.lean.LeanState;
import dev.belrerel.lean.client.ClientLeanState;
import dev.belrerel.lean.client.LocalLeanController;
import dev.belrerel.lean.client.render.CameraOffsetCalculator;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;

import org.joml.Quaternionf;
import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Applies the actual lean effect by manipulating the first-person camera: after camera setup,
 * the position is shifted by the computed lean offset and the view is rolled around its
 * forward axis.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public abstract class CameraMixin {

    /**
     * Final quaternion that is rolled in place below, so it is changed rather than replaced.
     */
    @Shadow
    @Final
    private Quaternionf field_21518;

    @Inject(method = "method_19321", at = @At("TAIL"))
    private void leaning_mod$applyLean(
            class_1937 level, class_1297 entity, boolean thirdPerson, boolean inverseView,
            float partialTick, CallbackInfo ci
    ) {
        // Third-person views return here, so only the first-person camera is shifted and rolled.
        if (thirdPerson) return;
        if (!(entity instanceof class_1657)) return;

        class_310 mc = class_310.method_1551();
        boolean isLocal = entity == mc.field_1724;
        LeanState state = isLocal
                ? LocalLeanController.STATE
                : ClientLeanState.get(entity.method_5628());
        // Null only for a remote player whose broadcast has not arrived yet. The local state is a
        // constant and never null.
        if (state == null) return;

        float signed = state.interpolated(partialTick);
        // A lean below 0.001 of full is skipped, so a settled state at exactly 0 always returns
        // here.
        if (Math.abs(signed) < 1e-3f) return;

        class_4184 self = (class_4184) (Object) this;

        class_243 offset = CameraOffsetCalculator.computeOffset(self, signed, level, entity);
        // The position setter runs only for a non-negligible offset, but the roll below still
        // applies.
        if (offset.method_1027() > 1e-8) {
            class_243 newPos = self.method_71156().method_1019(offset);
            ((CameraAccessor) self).leaning_mod$setPosition(newPos);
        }

        // Because this hook runs at the tail of setup, the roll is added after the camera has set
        // its own orientation.
        field_21518.rotateZ(CameraOffsetCalculator.computeRollRadians(signed));
    }
}
