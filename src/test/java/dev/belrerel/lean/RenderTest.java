package dev.belrerel.lean;

import static org.junit.jupiter.api.Assertions.*;

import dev.belrerel.lean.net.payload.LeanUpdateC2SPayload;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Loader;
import standin.Session;

/** The mixins, woven into the stand-in camera and model by the build. The player faces +z, so right is -x. */
class RenderTest {
    Session s;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        Loader.load();
    }

    @BeforeEach
    void join() {
        s = new Session();
        for (int i = 0; i < 3; i++) s.tick('-');
    }

    void hold(char keys, int ticks) {
        for (int i = 0; i < ticks; i++) s.tick(keys);
    }

    /** The camera's shift from the eye of the entity in view, after a frame. */
    class_243 shift(class_1657 focused, boolean thirdPerson) {
        s.frame(focused, thirdPerson);
        return s.camera.method_71156().method_1020(focused.eye());
    }

    @Test
    void cameraShiftsAndRollsTowardTheLeanInFirstPersonOnly() {
        s.world.solid.clear();
        hold('R', 3);
        assertEquals(new class_243(-0.57, 0, 0).method_1020(shift(s.player, false)).method_1033(), 0, 1e-6);
        assertEquals(Math.toRadians(-8), s.camera.rotation().getEulerAnglesYXZ(new Vector3f()).z, 1e-6);
        assertEquals(class_243.field_1353, shift(s.player, true));
        assertEquals(class_243.field_1353, shift(s.otherSeen, false), "no lean received for the other player");

        hold('L', 6);
        assertEquals(0.57, shift(s.player, false).x(), 1e-6);
        assertEquals(Math.toRadians(8), s.camera.rotation().getEulerAnglesYXZ(new Vector3f()).z, 1e-6);
    }

    @Test
    void cameraStopsShortOfABlock() {
        hold('R', 3);
        assertEquals(-0.475, shift(s.player, false).x(), 1e-6);
    }

    @Test
    void headRollsWithTheLocalAndReceivedLean() {
        hold('R', 3);
        assertEquals(Math.toRadians(-30), s.headRoll(s.player), 1e-6);

        ServerPlayNetworking.receive(s.other, new LeanUpdateC2SPayload((short) -500));
        hold('-', 2);
        assertEquals(Math.toRadians(15), s.headRoll(s.otherSeen), 1e-6);
        assertEquals(0f, s.headRoll(new class_1657(3, s.world)), "no state: the pose setup's roll stays");
    }
}
