// Stand-in for Minecraft's entity: id, UUID, world, position, look angles and movement states.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private final int id;
    private final UUID uuid = UUID.randomUUID();
    public final class_1937 world;
    public class_243 pos = class_243.field_1353;
    /** Degrees; yaw 0 looks toward +z, and pitch 0 looks level. */
    public float yaw, pitch;
    public boolean swimming, sprinting, riding;

    /** A client and a server copy of one entity share its id. */
    public class_1297(int id, class_1937 world) {
        this.id = id;
        this.world = world;
    }

    public class_243 eye() {
        return pos.method_1019(new class_243(0, 1.62, 0));
    }

    public int method_5628() {
        return id;
    }

    public UUID method_5667() {
        return uuid;
    }

    public boolean method_5681() {
        return swimming;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public boolean method_5765() {
        return riding;
    }

    public class_1937 method_73183() {
        return world;
    }
}
