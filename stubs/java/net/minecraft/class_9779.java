// Stand-in for Minecraft's render tick counter: how far the frame is into the current tick.
package net.minecraft;

public class class_9779 {
    /** 0..1; the stand-in host renders at the end of each tick. */
    public float partialTick = 1f;

    public float method_60637(boolean ignoreFreeze) {
        return partialTick;
    }
}
