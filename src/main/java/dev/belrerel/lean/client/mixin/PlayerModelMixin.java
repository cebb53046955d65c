package dev.belrerel.lean.client.mixin;

import dev.belrerel.lean.LeanState;
import dev.belrerel.lean.client.ClientLeanState;
import dev.belrerel.lean.client.LocalLeanController;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_10034;
import net.minecraft.class_10055;
import net.minecraft.class_310;
import net.minecraft.class_572;
import net.minecraft.class_630;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Rolls the player model's head in the lean direction so the avatar visibly leans. Runs after
 * the model's own animation setup and overwrites the head's roll with the interpolated lean
 * amount scaled to {@link #MAX_HEAD_TILT_DEGREES}.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_572.class)
public abstract class PlayerModelMixin {

    /** Maximum visible tilt at full lean, in degrees. */
    private static final float MAX_HEAD_TILT_DEGREES = 30f;

    @Shadow
    @Final
    public class_630 field_3398;

    /**
     * TAIL runs after vanilla animation, so the head roll set below replaces vanilla's value
     * instead of being overwritten.
     */
    @Inject(method = "method_17087", at = @At("TAIL"))
    private void leaning_mod$applyHeadTilt(class_10034 state, CallbackInfo ci) {
        // Only this render-state type carries the entity id needed to find a lean state; others
        // are left untouched.
        if (!(state instanceof class_10055 avatar)) return;

        class_310 mc = class_310.method_1551();
        int id = avatar.field_53528;
        LeanState s;
        // The local player is matched by entity id, and the null check covers rendering without a
        // local player.
        if (mc.field_1724 != null && id == mc.field_1724.method_5628()) {
            s = LocalLeanController.STATE;
        } else {
            // Null for players no broadcast has arrived for yet, leaving their head as vanilla set
            // it.
            s = ClientLeanState.get(id);
        }
        if (s == null) return;

        // The render state carries no partial tick, so it is read from the client for the same
        // blend the camera uses.
        float partialTick = mc.method_61966().method_60637(false);
        // Full right lean (1.0) gives a head roll of -30°, about -0.524 rad; half lean gives -15°.
        float signed = s.interpolated(partialTick);

        // Head roll is negated so a positive (right) lean tilts the head to the right on screen.
        this.field_3398.field_3674 = -signed * (float) Math.toRadians(MAX_HEAD_TILT_DEGREES);
    }
}
