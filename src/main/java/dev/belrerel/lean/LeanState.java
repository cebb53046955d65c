package dev.belrerel.lean;

/**
 * Interpolated lean amount for one player. Pure data, no Minecraft types.
 *
 * <p>The signed-amount target ({@code packed/1000}, so [-1.0, 1.0]) is set externally: locally
 * by {@code LocalLeanController} (client) and remotely by {@code ClientLeanState} (client). The
 * value eases toward that target at a fixed rate per game tick via {@link #easeTowardTarget()},
 * and the renderer blends {@link #prev} to {@link #current} by {@code tickDelta} for smooth
 * sub-tick motion.
 *
 * <p>Full lean (1.0) takes {@link #EASE_DURATION_S} seconds to reach; easing back is symmetric.
 */
public final class LeanState {

    /**
     * With a 0.05 s tick, 0.15 s is 3 ticks, so the step is 1/3 per tick and a full 0→1 sweep
     * takes exactly three ticks.
     */
    public static final float EASE_DURATION_S = 0.15f;
    public static final float TICK_PERIOD_S = 1f / 20f;
    /** Per-tick displacement so a 0→±1 sweep takes {@link #EASE_DURATION_S}. */
    public static final float EASE_STEP_PER_TICK = TICK_PERIOD_S / EASE_DURATION_S;

    /** Signed value at the start of the last completed tick — used for render-time lerp. */
    public float prev;
    /** Signed value committed by the last tick. */
    public float current;
    /** What the eased value is converging on. */
    public float target;

    /** Tick of the last sent update. */
    public long lastSentTick;

    public LeanState() {
    }

    /** Render-time signed amount, smoothly blended between last two ticks. */
    public float interpolated(float tickDelta) {
        // tickDelta runs 0..1 within a tick; prev 0, current 0.333 and tickDelta 0.5 give about
        // 0.167.
        return prev + (current - prev) * tickDelta;
    }

    /** Capture {@link #current} as {@link #prev}, then step a fixed amount toward {@link #target}. */
    public void easeTowardTarget() {
        // prev must be captured before stepping, or the render lerp would blend across nothing and
        // motion would jump once per tick.
        prev = current;
        float diff = target - current;
        // Snapping when within one step keeps current from overshooting and oscillating; current
        // 0.9 and target 1.0 give diff 0.1, which lands exactly on 1.0.
        if (Math.abs(diff) <= EASE_STEP_PER_TICK) {
            current = target;
        } else {
            current += Math.signum(diff) * EASE_STEP_PER_TICK;
        }
    }

    /** Snap everything to zero — used when there is no local player. */
    public void reset() {
        // prev is zeroed too, so no leftover interpolation is drawn after the reset.
        prev = current = target = 0f;
    }
}
