// Stand-in for Minecraft's game client: the instance, its player, the frame's tick counter, and the
// executor for the client thread (the stand-in host runs on that one thread).
package net.minecraft;

public class class_310 {
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;
    private final class_9779 tickCounter = new class_9779();

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public class_9779 method_61966() {
        return tickCounter;
    }

    public void execute(Runnable task) {
        task.run();
    }
}
