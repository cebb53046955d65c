// Stand-in for Minecraft's immutable 3D vector of doubles.
package net.minecraft;

public record class_243(double x, double y, double z) {
    public static final class_243 field_1353 = new class_243(0, 0, 0);

    public class_243 method_1019(class_243 v) {
        return new class_243(x + v.x, y + v.y, z + v.z);
    }

    public class_243 method_1020(class_243 v) {
        return new class_243(x - v.x, y - v.y, z - v.z);
    }

    public class_243 method_1021(double d) {
        return new class_243(x * d, y * d, z * d);
    }

    public double method_1027() {
        return x * x + y * y + z * z;
    }

    public double method_1033() {
        return Math.sqrt(method_1027());
    }
}
