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
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Loader;
import standin.Session;

/** The mod's jobs, loaded from fabric.mod.json by the stand-in loader and played on the stand-in host. */
class LeanTest {
    static final LeanState LOCAL = LocalLeanController.STATE;
    Session s;

    @BeforeAll
    static void load() throws ReflectiveOperationException {
        Loader.load();
    }

    /** A fresh world; idle ticks settle a lean left by an earlier test. */
    @BeforeEach
    void join() {
        s = new Session();
        for (int i = 0; i < 3; i++) s.tick('-');
        ClientPlayNetworking.sent.clear();
    }

    static void otherSends(Session s, int amount) {
        ServerPlayNetworking.receive(s.other, new LeanUpdateC2SPayload((short) amount));
    }

    @Test
    void keyBindingsAreRegisteredOnTheArrowsAndNamed() {
        assertEquals(List.of("Lean Left: key 263", "Lean Right: key 262"), Loader.controls());
    }

    @Test
    void localLeanEasesCancelsAndResetsWithoutPlayer() {
        for (float expected : new float[] {-1 / 3f, -2 / 3f, -1f}) {
            s.tick('L');
            assertEquals(expected, LOCAL.current, 1e-6);
        }
        s.tick('B');
        assertEquals(-2 / 3f, LOCAL.current, 1e-6);
        s.tick('B');
        s.tick('B');
        assertEquals(0f, LOCAL.current);
        s.tick('S');
        assertEquals(0f, LOCAL.current);

        s.tick('L');
        otherSends(s, 1000);
        class_310.method_1551().field_1724 = null;
        s.tick('L');
        assertEquals(0f, LOCAL.current);
        assertEquals(0f, LOCAL.prev);
        assertEquals(1 / 3f, ClientLeanState.get(2).current, 1e-6);
    }

    @Test
    void clientSendsChangesAndTheReturnToZeroOnly() {
        for (char keys : "LLLL---".toCharArray()) s.tick(keys);
        assertEquals(List.of(-333, -667, -1000, -667, -333, 0), ClientPlayNetworking.sent.stream()
                .map(p -> (int) ((LeanUpdateC2SPayload) p).signedAmount()).toList());

        var receiver = ServerPlayNetworking.RECEIVERS.remove(LeanUpdateC2SPayload.TYPE);
        ClientPlayNetworking.sent.clear();
        s.tick('L');
        assertEquals(List.of(), ClientPlayNetworking.sent);
        ServerPlayNetworking.RECEIVERS.put(LeanUpdateC2SPayload.TYPE, receiver);
    }

    @Test
    void serverRelaysClampedUpdatesToTrackersAndDropsQuickRepeats() {
        for (int amount : new int[] {32767, 1000, 500}) {
            ServerPlayNetworking.receive(s.serverPlayer, new LeanUpdateC2SPayload((short) amount));
        }
        s.world.tick += 2;
        ServerPlayNetworking.receive(s.serverPlayer, new LeanUpdateC2SPayload((short) 500));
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
        disconnect(s.serverPlayer);
        assertEquals(List.of(broadcast(0)), s.other.received);
        disconnect(s.serverPlayer);
        assertEquals(List.of(broadcast(0)), s.other.received, "no update since: nothing to clear");

        s.other.received.clear();
        ServerPlayerEvents.AFTER_RESPAWN.invoker().afterRespawn(s.serverPlayer, s.serverPlayer, false);
        assertEquals(List.of(broadcast(0)), s.other.received);
    }

    static void disconnect(class_3222 player) {
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(new class_3244(player), null);
    }

    @Test
    void clientEasesRelayedLeanAndDropsItOnUnloadJoinAndLeave() {
        otherSends(s, 1000);
        assertEquals(1f, ClientLeanState.get(2).target);
        assertEquals(0f, ClientLeanState.get(2).current);
        s.tick('-');
        assertEquals(1 / 3f, ClientLeanState.get(2).current, 1e-6);
        ClientEntityEvents.ENTITY_UNLOAD.invoker().onUnload(s.otherSeen, s.world);
        assertNull(ClientLeanState.get(2));

        otherSends(s, 1000);
        s.leave();
        assertNull(ClientLeanState.get(2));
        ClientLeanState.receive(2, 1f);
        new Session();
        assertNull(ClientLeanState.get(2));
    }

    @Test
    void easeInOutQuad() {
        assertEquals(0.125f, LeanMath.easeInOutQuad(0.25f));
        assertEquals(0.5f, LeanMath.easeInOutQuad(0.5f));
        assertEquals(0.875f, LeanMath.easeInOutQuad(0.75f));
    }
}
