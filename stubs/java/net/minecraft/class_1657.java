// Stand-in for Minecraft's player entity.
package net.minecraft;

public class class_1657 extends class_1297 {
    /**
     * Plain flags here; Minecraft's player computes these checks.
     */
    public boolean spectator, sleeping, fallFlying, climbing;

    public class_1657(int id, class_1937 world) {
        super(id, world);
    }

    public boolean method_7325() {
        return spectator;
    }

    public boolean method_6113() {
        return sleeping;
    }

    public boolean method_6128() {
        return fallFlying;
    }

    public boolean method_6101() {
        return climbing;
    }
}
