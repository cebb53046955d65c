package dev.belrerel.lean.client.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_243;
import net.minecraft.class_4184;

import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Accessors for camera internals: the protected position setter (used by {@link CameraMixin}
 * to apply the lean translation) and the camera's left basis vector.
 */
@Environment(EnvType.CLIENT)
@Mixin(class_4184.class)
public interface CameraAccessor {

    /**
     * Exposes the protected position setter so the mixin can move the camera after vanilla has
     * placed it.
     */
    @Invoker("method_19322")
    void leaning_mod$setPosition(class_243 position);

    /**
     * The getter returns the camera's own Vector3f, so changing it would change the camera's
     * basis.
     */
    @Accessor("field_18716")
    Vector3f leaning_mod$getLeft();
}
