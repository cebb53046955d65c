// Stand-in for Minecraft's client player: the local player.
package net.minecraft;

public class class_746 extends class_1657 {
    public class_746(int id, class_1937 world) {
        super(id, world);
    }
}
