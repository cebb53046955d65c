// Stand-in for Minecraft's keyboard input: the GLFW key codes held now.
package net.minecraft;

import java.util.HashSet;
import java.util.Set;

public final class class_3675 {
    public static final Set<Integer> held = new HashSet<>();

    public enum class_307 { field_1668 }
}
