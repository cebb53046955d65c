// Stand-in for Minecraft's model part.
package net.minecraft;

public class class_630 {
    /** Roll, in radians. */
    public float field_3674;
}
