// Stand-in for Minecraft's camera: each frame's setup places it at the focused entity's eye and
// turns it by that entity's yaw and pitch.
package net.minecraft;

import org.joml.Quaternionf;
import org.joml.Vector3f;

public class class_4184 {
    private final Quaternionf field_21518 = new Quaternionf();
    /** The camera's left axis. */
    private final Vector3f field_18716 = new Vector3f();
    private class_243 pos = class_243.field_1353;

    public void method_19321(class_1937 area, class_1297 focused, boolean thirdPerson, boolean inverseView, float partialTick) {
        // Camera space looks along -z; yaw 0 turns that toward +z, whose left is +x.
        field_21518.rotationYXZ((float) Math.PI - (float) Math.toRadians(focused.yaw), (float) -Math.toRadians(focused.pitch), 0);
        field_21518.transform(field_18716.set(-1, 0, 0));
        method_19322(focused.eye());
    }

    protected void method_19322(class_243 pos) {
        this.pos = pos;
    }

    public class_243 method_71156() {
        return pos;
    }

    public Quaternionf rotation() {
        return field_21518;
    }
}
