package dev.belrerel.lean.client;

import dev.belrerel.lean.LeanState;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

/**
 * Client-only map of {@code entityId → LeanState} for remote players. The local player's state
 * is owned by {@link LocalLeanController}.
 *
 * <p>Entries are added on {@link dev.belrerel.lean.net.payload.LeanBroadcastS2CPayload}
 * receipt and removed on {@code ENTITY_UNLOAD}; the whole map is cleared on join and disconnect.
 */
@Environment(EnvType.CLIENT)
public final class ClientLeanState {

    /**
     * Plain HashMap without synchronization; every shown write goes through the client thread.
     */
    private static final Map<Integer, LeanState> states = new HashMap<>();

    private ClientLeanState() {
    }

    /** Remote player's state, or {@code null} if we've never received a packet for this id. */
    public static LeanState get(int entityId) {
        return states.get(entityId);
    }

    /** Apply a received server broadcast. Reuses or creates the entry. */
    public static void receive(int entityId, float signedAmount) {
        // A new entry starts at zero, so a remote player's first packet eases in rather than
        // snapping.
        LeanState s = states.computeIfAbsent(entityId, k -> new LeanState());
        // Only the target changes here; current moves solely through tickAll, so remote leans ease
        // at the same rate as the local one.
        s.target = signedAmount;
    }

    /** Ease every entry toward its latest packet target. Call once per client tick. */
    public static void tickAll() {
        // Also runs while there is no local player, so remote entries keep settling.
        for (LeanState s : states.values()) {
            s.easeTowardTarget();
        }
    }

    public static void remove(int entityId) {
        states.remove(entityId);
    }

    public static void clear() {
        states.clear();
    }
}
