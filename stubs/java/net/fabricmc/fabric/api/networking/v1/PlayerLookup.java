// Stand-in for Fabric API's player lookup.
package net.fabricmc.fabric.api.networking.v1;

import java.util.Collection;
import net.minecraft.class_3222;

public final class PlayerLookup {
    /** The server players whose clients see the player. */
    public static Collection<class_3222> tracking(class_3222 player) {
        return player.trackedBy;
    }
}
