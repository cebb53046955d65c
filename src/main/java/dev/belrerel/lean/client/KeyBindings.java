/*
 * Registers the left and right lean key bindings through Fabric's helper and keeps the returned
 * instances in static fields that LocalLeanController polls every tick.
 */
package dev.belrerel.lean.client;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public final class KeyBindings {

    /**
     * Null until register() runs; BelreRelClient calls register() before hooking the tick handler
     * that reads these fields.
     */
    public static class_304 leanLeft;
    public static class_304 leanRight;

    private KeyBindings() {
    }

    /**
     * Call this once during client initialization, because each call registers another pair of
     * bindings.
     */
    public static void register() {
        leanLeft = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.leaning_mod.lean_left",
                class_3675.class_307.field_1668,
                263, // left arrow
                class_304.class_11900.field_62555
        ));
        leanRight = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.leaning_mod.lean_right",
                class_3675.class_307.field_1668,
                262, // right arrow
                class_304.class_11900.field_62555
        ));
    }
}
