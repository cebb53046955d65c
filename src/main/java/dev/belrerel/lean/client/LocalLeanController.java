package dev.belrerel.lean.client;

import dev.belrerel.lean.LeanState;
import dev.belrerel.lean.net.payload.LeanUpdateC2SPayload;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.class_310;
import net.minecraft.class_746;

/**
 * Per-tick controller for the local player's lean state.
 *
 * <p>Each client tick:
 * <ol>
 *   <li>Sample the two keybinds. If both are held, neither wins.</li>
 *   <li>Compute the signed target: {@code -1} for left, {@code +1} for right, {@code 0} for none.</li>
 *   <li>Cancel lean (force target to 0) when the world isn't in a state where leaning makes
 *       sense: spectator mode, sleeping, fall-flying, swimming, climbing, sprinting, or
 *       riding.</li>
 *   <li>Ease {@code STATE.current} toward target at the global rate, then tick the remote
 *       entries in {@link ClientLeanState}.</li>
 *   <li>Compare the new signed-amount short against the last sent value. Send when it's changed
 *       by more than {@link LocalLeanController#AMOUNT_EPSILON}, when it returns to zero, or
 *       when it differs from the last sent value and
 *       {@link LocalLeanController#SEND_INTERVAL_TICKS} elapsed since the last send.</li>
 * </ol>
 *
 * <p>The opposite-side case (press left while leaning right) drops out of the smooth
 * signed easing automatically: target is {@code -1}, current is {@code +1}, the tick eases
 * symmetrically through zero and back to {@code -1}. Visually the player eases out and back in
 * on the other side.
 */
@Environment(EnvType.CLIENT)
public final class LocalLeanController {

    public static final LeanState STATE = new LeanState();

    private static final int SEND_INTERVAL_TICKS = 4;
    private static final short AMOUNT_EPSILON = 10;   // 1% of full lean

    private static short lastSentAmount = 0;
    private static long lastSentTick = Long.MIN_VALUE;

    private LocalLeanController() {
    }

    /**
     * Runs every client tick, whether or not a world is loaded.
     */
    public static void tick(class_310 mc) {
        class_746 player = mc.field_1724;
        // With no player the local lean is zeroed but remote entries still ease, so the early
        // return skips only the send.
        if (player == null) {
            STATE.reset();
            ClientLeanState.tickAll();
            return;
        }

        boolean leftHeld = KeyBindings.leanLeft.method_1434();
        boolean rightHeld = KeyBindings.leanRight.method_1434();

        float target = 0f;
        // Holding both keys cancels out to zero instead of favouring one side.
        if (leftHeld && !rightHeld) target = -1f;
        else if (rightHeld && !leftHeld) target = 1f;

        // Any of these forces the target to zero; the lean still eases out over a few ticks rather
        // than cutting off.
        if (player.method_7325()
                || player.method_6113()
                || player.method_6128()
                || player.method_5681()
                || player.method_6101()
                || player.method_5624()
                || player.method_5765()) {
            target = 0f;
        }

        STATE.target = target;
        STATE.easeTowardTarget();
        ClientLeanState.tickAll();

        long now = player.method_73183().method_75260();
        // Quantised to thousandths for the wire; 0.3333333 becomes 333, so one easing step is far
        // above AMOUNT_EPSILON.
        short signed = (short) Math.round(STATE.current * 1000f);
        boolean amountChanged = Math.abs(signed - lastSentAmount) > AMOUNT_EPSILON;
        // Guarantees an exact zero is sent once the lean ends, even if the last step was within
        // the epsilon.
        boolean settled = signed == 0 && lastSentAmount != 0;
        // Catches small differences that never crossed the epsilon, but at most once every
        // SEND_INTERVAL_TICKS ticks.
        boolean stale = now - lastSentTick >= SEND_INTERVAL_TICKS && signed != lastSentAmount;

        if (amountChanged || settled || stale) {
            // Without a server-side receiver nothing is sent, yet the bookkeeping below still
            // advances so this does not retry every tick.
            if (ClientPlayNetworking.canSend(LeanUpdateC2SPayload.TYPE)) {
                ClientPlayNetworking.send(new LeanUpdateC2SPayload(signed));
            }
            lastSentAmount = signed;
            lastSentTick = now;
        }
    }
}
