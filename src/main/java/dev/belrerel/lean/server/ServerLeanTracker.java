/*
 * Receives each player's lean update, clamps it to [-1000, 1000] and forwards it to every other
 * player tracking the sender. A concurrent map keyed by UUID holds each player's last tick and
 * amount, which drops repeats of an unchanged amount within two ticks. Disconnect and respawn both
 * clear that entry and send a zero lean to trackers. Call register once so the receiver and both
 * event hooks are installed.
 */
package dev.belrerel.lean.server;

import dev.belrerel.lean.net.payload.LeanBroadcastS2CPayload;
import dev.belrerel.lean.net.payload.LeanUpdateC2SPayload;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.entity.event.v1.ServerPlayerEvents;
import net.fabricmc.fabric.api.networking.v1.PlayerLookup;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_3222;

/**
 * Accepts lean updates from each player and rebroadcasts to nearby tracking clients.
 * Also clears local state on disconnect/respawn and broadcasts zero so peers don't keep a stale tilt.
 */
public final class ServerLeanTracker {

    /**
     * Minimum gap in server ticks before an unchanged amount is forwarded again.
     */
    private static final int RATE_LIMIT_TICKS = 2; // 100 ms @ 20 TPS
    private static final Map<UUID, PerPlayer> states = new ConcurrentHashMap<>();

    private ServerLeanTracker() {}

    public static void register() {
        ServerPlayNetworking.registerGlobalReceiver(
                LeanUpdateC2SPayload.TYPE, ServerLeanTracker::onPayload);

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> removePlayer(handler.method_32311()));
        ServerPlayerEvents.AFTER_RESPAWN.register((oldPlayer, newPlayer, alive) -> {
            states.remove(newPlayer.method_5667());
            // After respawn, instantly broadcast 0 to nearby clients so stale lean clears
            broadcastZero(newPlayer);
        });
    }

    private static void onPayload(LeanUpdateC2SPayload payload, ServerPlayNetworking.Context ctx) {
        class_3222 sender = ctx.player();
        if (sender == null) return;
        long tick = sender.method_51469().method_75260();
        // Clamped before storing and broadcasting, e.g. 1500 becomes 1000 and -32768 becomes
        // -1000.
        short amount = (short) Math.max(-1000, Math.min(1000, payload.signedAmount()));

        PerPlayer state = states.computeIfAbsent(sender.method_5667(), k -> new PerPlayer());
        // Drops an update only when both conditions hold: with lastTick 10 and amount 300, a 300
        // at tick 11 is dropped, but a 300 at tick 12 or a 400 at tick 11 is sent.
        if (tick - state.lastTick < RATE_LIMIT_TICKS && amount == state.lastAmount) return;
        state.lastTick = tick;
        state.lastAmount = amount;

        LeanBroadcastS2CPayload broadcast = new LeanBroadcastS2CPayload(sender.method_5628(), amount);
        for (class_3222 tracker : PlayerLookup.tracking(sender)) {
            // Skip the sender so only other players receive its lean.
            if (tracker == sender) continue;
            ServerPlayNetworking.send(tracker, broadcast);
        }
    }

    private static void removePlayer(class_3222 player) {
        if (player == null) return;
        // Broadcasts zero only if the player had an entry, so a player who never sent an update
        // causes no packets on disconnect.
        if (states.remove(player.method_5667()) != null) {
            broadcastZero(player);
        }
    }

    private static void broadcastZero(class_3222 player) {
        LeanBroadcastS2CPayload zero = new LeanBroadcastS2CPayload(player.method_5628(), (short) 0);
        for (class_3222 tracker : PlayerLookup.tracking(player)) {
            if (tracker == player) continue;
            ServerPlayNetworking.send(tracker, zero);
        }
    }

    private static final class PerPlayer {
        long lastTick;
        short lastAmount;
    }
}
