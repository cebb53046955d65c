// Stand-in for Minecraft's world: a game tick, and solid unit blocks that rays are cast against.
package net.minecraft;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class class_1937 {
    public long tick;
    /** Block positions (x, y, z); each fills the unit cube from that corner. */
    public final Set<List<Integer>> solid = new HashSet<>();

    public long method_75260() {
        return tick;
    }

    /** The nearest point where the segment enters a solid block, or a miss. */
    public class_3965 method_17742(class_3959 ctx) {
        double[] from = {ctx.from().x(), ctx.from().y(), ctx.from().z()};
        class_243 d = ctx.to().method_1020(ctx.from());
        double[] dir = {d.x(), d.y(), d.z()};
        double best = 2;
        for (List<Integer> block : solid) {
            double enter = 0, exit = 1;
            for (int i = 0; i < 3; i++) {
                if (dir[i] == 0) {
                    if (from[i] < block.get(i) || from[i] > block.get(i) + 1) exit = -1;
                    continue;
                }
                double lo = (block.get(i) - from[i]) / dir[i], hi = (block.get(i) + 1 - from[i]) / dir[i];
                enter = Math.max(enter, Math.min(lo, hi));
                exit = Math.min(exit, Math.max(lo, hi));
            }
            if (enter <= exit) best = Math.min(best, enter);
        }
        return best > 1 ? new class_3965(class_239.class_240.field_1333, ctx.to())
                : new class_3965(class_239.class_240.BLOCK, ctx.from().method_1019(d.method_1021(best)));
    }
}
