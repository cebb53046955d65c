// Stand-in for Minecraft's humanoid model: its head part, posed from a render state.
package net.minecraft;

public class class_572 {
    public final class_630 field_3398 = new class_630();

    /** The pose setup; a stand-in head faces straight ahead with no roll. */
    public void method_17087(class_10034 state) {
        field_3398.field_3674 = 0f;
    }
}
