/*
 * Runs the lean mod's entrypoints once, then has each test tick a fresh Session, one key character
 * per tick. Each test then checks the local lean, the payloads each side sends and relays, the
 * eased leans received for other players, and the resulting camera and head pose.
 */
package dev.belrerel.lean;

import static org.junit.jupiter.api.Assertions.*;

import dev.belrerel.lean.client.ClientLeanState;
import dev.belrerel.lean.client.LocalLeanController;
import dev.belrerel.lean.net.payload.LeanBroadcastS2CPayload;
import dev.belrerel.lean.net.payload.LeanUpdateC2SPayload;
import dev.belrerel.lean.util.LeanMath;
import java.util.List;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientEntityEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Loader;
import standin.Session;

/**
 * The mod's jobs, loaded from fabric.mod.json by the stand-in loader and played on the stand-in host, whose
 * camera and model the build has woven the mixins into. The local player faces +z, so its right is -x.
 */
class LeanTest {
    /**
     * Static, so a lean left by one test carries into the next unless it is settled.
     */
    static final LeanState LOCAL = LocalLeanController.STATE;
    Session s;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        // Runs once per class, because the events are static and their listener lists only grow.
        Loader.load();
    }

    /** A fresh world; idle ticks settle a lean left by an earlier test. */
    @BeforeEach
    void join() {
        s = new Session();
        play("---");
        // The log is static; emptying it leaves each test only its own payloads.
        ClientPlayNetworking.sent.clear();
    }

    void play(String keys) {
        for (char k : keys.toCharArray()) s.tick(k);
    }

    /** What the player's client sends reaches the server. */
    static void sends(class_3222 player, int amount) {
        // Carried through the client-to-server codec; the cast wraps any value past 32767.
        ServerPlayNetworking.receive(player, new LeanUpdateC2SPayload((short) amount));
    }

    @Test
    void keyBindingsAreRegisteredOnTheArrowsAndNamed() {
        // Listed in registration order; 263 and 262 are GLFW's left and right arrow key codes.
        assertEquals(List.of("Lean Left: key 263", "Lean Right: key 262"), Loader.controls());
    }

    @Test
    void localLeanEasesCancelsAndResetsWithoutPlayer() {
        // Each 'L' tick moves a third of the way to -1.
        for (float expected : new float[] {-1 / 3f, -2 / 3f, -1f}) {
            s.tick('L');
            assertEquals(expected, LOCAL.current, 1e-6);
        }
        // 'B' eases back a third per tick, reaching 0 after three ticks.
        s.tick('B');
        assertEquals(-2 / 3f, LOCAL.current, 1e-6);
        s.tick('B');
        s.tick('B');
        assertEquals(0f, LOCAL.current);
        s.tick('S');
        assertEquals(0f, LOCAL.current);

        s.tick('L');
        sends(s.other, 1000);
        // Without a client player the tick zeroes current and prev at once, yet player 2's
        // received lean still eases to 1/3.
        class_310.method_1551().field_1724 = null;
        s.tick('L');
        assertEquals(0f, LOCAL.current);
        assertEquals(0f, LOCAL.prev);
        assertEquals(1 / 3f, ClientLeanState.get(2).current, 1e-6);
    }

    @Test
    void clientSendsChangesAndTheReturnToZeroOnly() {
        // Amounts are the lean times 1000, rounded, so -2/3 gives -667; the fourth 'L' leaves
        // -1000 unchanged and sends nothing, so seven ticks make six payloads.
        play("LLLL---");
        assertEquals(List.of(-333, -667, -1000, -667, -333, 0), ClientPlayNetworking.sent.stream()
                .map(p -> (int) ((LeanUpdateC2SPayload) p).signedAmount()).toList());

        // Without a server receiver canSend is false; the map is static, so the receiver is put
        // back for later tests.
        var receiver = ServerPlayNetworking.RECEIVERS.remove(LeanUpdateC2SPayload.TYPE);
        ClientPlayNetworking.sent.clear();
        s.tick('L');
        assertEquals(List.of(), ClientPlayNetworking.sent);
        ServerPlayNetworking.RECEIVERS.put(LeanUpdateC2SPayload.TYPE, receiver);
    }

    @Test
    void serverRelaysClampedUpdatesToTrackersAndDropsQuickRepeats() {
        // 32767 clamps to 1000 and is relayed; the next 1000 repeats it in the same tick and is
        // dropped; 500 differs and goes; 500 again two ticks later goes too.
        for (int amount : new int[] {32767, 1000, 500}) sends(s.serverPlayer, amount);
        s.world.tick += 2;
        sends(s.serverPlayer, 500);
        assertEquals(List.of(broadcast(1000), broadcast(500), broadcast(500)), s.other.received);
        assertNull(ClientLeanState.get(1), "the sender gets no copy of its own lean");
    }

    static LeanBroadcastS2CPayload broadcast(int amount) {
        return new LeanBroadcastS2CPayload(1, (short) amount);
    }

    @Test
    void serverClearsOnDisconnectAfterAnUpdateAndOnRespawn() {
        s.tick('L');
        s.other.received.clear();
        // The earlier lean makes the disconnect broadcast 0 to the sender's trackers.
        disconnect(s.serverPlayer);
        assertEquals(List.of(broadcast(0)), s.other.received);
        disconnect(s.serverPlayer);
        assertEquals(List.of(broadcast(0)), s.other.received, "no update since: nothing to clear");

        s.other.received.clear();
        // Respawn broadcasts 0 even though the disconnect already cleared the lean.
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(s.serverPlayer, s.serverPlayer, false);
        assertEquals(List.of(broadcast(0)), s.other.received);
    }

    static void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), null);
    }

    @Test
    void clientEasesRelayedLeanAndDropsItOnUnloadJoinAndLeave() {
        sends(s.other, 1000);
        // 1000 gives a target of 1.0; current waits for a client tick.
        assertEquals(1f, ClientLeanState.get(2).target);
        assertEquals(0f, ClientLeanState.get(2).current);
        s.tick('-');
        assertEquals(1 / 3f, ClientLeanState.get(2).current, 1e-6);
        ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(s.otherSeen, s.world);
        assertNull(ClientLeanState.get(2));

        sends(s.other, 1000);
        s.leave();
        assertNull(ClientLeanState.get(2));
        // Set directly, so only the new Session's join can clear it.
        ClientLeanState.receive(2, 1f);
        new Session();
        assertNull(ClientLeanState.get(2));
    }

    @Test
    void easeInOutQuad() {
        // Fits 2t² below one half, since 2·0.25² = 0.125; the curve is symmetric above one half,
        // so 0.75 gives 1 − 0.125.
        assertEquals(0.125f, LeanMath.easeInOutQuad(0.25f));
        assertEquals(0.5f, LeanMath.easeInOutQuad(0.5f));
        assertEquals(0.875f, LeanMath.easeInOutQuad(0.75f));
    }

    /** The camera's shift from the eye of the entity in view, after a frame. */
    class_243 shift(class_1657 focused, boolean thirdPerson) {
        s.frame(focused, thirdPerson);
        return s.camera.method_71156().method_1020(focused.eye());
    }

    @Test
    void cameraShiftsAndRollsTowardTheLeanInFirstPersonOnly() {
        // With no blocks the full shift is reached.
        s.world.solid.clear();
        play("RRR");
        // At full right lean the camera moves 0.57 toward -x and rolls -8°.
        assertEquals(0, shift(s.player, false).method_1020(new class_243(-0.57, 0, 0)).method_1033(), 1e-6);
        assertEquals(Math.toRadians(-8), s.camera.rotation().getEulerAnglesYXZ(new Vector3f()).z, 1e-6);
        assertEquals(class_243.field_1353, shift(s.player, true));
        assertEquals(class_243.field_1353, shift(s.otherSeen, false), "no lean received for the other player");

        // Three ticks bring the lean back to 0 and three more reach full left: +0.57 and +8°.
        play("LLLLLL");
        assertEquals(0.57, shift(s.player, false).x(), 1e-6);
        assertEquals(Math.toRadians(8), s.camera.rotation().getEulerAnglesYXZ(new Vector3f()).z, 1e-6);
    }

    @Test
    void cameraStopsShortOfABlock() {
        play("RRR");
        // A block in the default world cuts the 0.57 shift to 0.475.
        assertEquals(-0.475, shift(s.player, false).x(), 1e-6);
    }

    @Test
    void headRollsWithTheLocalAndReceivedLean() {
        play("RRR");
        // The head rolls -30° at full lean, against the camera's -8°.
        assertEquals(Math.toRadians(-30), s.headRoll(s.player), 1e-6);

        // Two ticks of a third reach the -0.5 target, half a lean the other way, which gives +15°.
        sends(s.other, -500);
        play("--");
        assertEquals(Math.toRadians(15), s.headRoll(s.otherSeen), 1e-6);
        assertEquals(0f, s.headRoll(new class_1657(3, s.world)), "no state: the pose setup's roll stays");
    }
}
