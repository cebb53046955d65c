// Stand-in for Minecraft's server player: its world, the players whose clients see it, and what
// reached its client when that client is not the local one.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_3222 extends class_1657 {
    public final List<class_3222> trackedBy = new ArrayList<>();
    public final List<class_8710> received = new ArrayList<>();

    public class_3222(int id, class_1937 world) {
        super(id, world);
    }

    public class_1937 method_51469() {
        return world;
    }
}
