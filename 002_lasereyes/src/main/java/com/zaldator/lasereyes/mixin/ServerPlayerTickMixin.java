/*
 * Runs after each server tick of a class_3222 player (injected at the end of method_5773) and acts
 * only while that player is firing and has charged for at least the set delay. It then casts one
 * beam from each eye along the shared look vector with LaserRaycastUtil and applies each result.
 * Entities struck are damaged, set alight and pushed. Blocks holding fluid lose fluid in a sphere,
 * and other breakable blocks gather heat until a hardness-based threshold breaks a disk around the
 * hit. Each eye keeps its own target block and heat in the fields below, and resetHeat clears that
 * state and its crack overlay.
 */
package com.zaldator.lasereyes.mixin;

import com.zaldator.lasereyes.util.LaserRaycastUtil;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import net.minecraft.class_1297;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_239;
import net.minecraft.class_2398;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_3222.class)
public abstract class ServerPlayerTickMixin {

    /**
     * Block the left beam is heating and its heat so far; null and 0 mean no target, which is the
     * state resetHeat restores.
     */
    @Unique private class_2338 leftHitBlock = null;
    @Unique private float leftBlockHeat = 0.0f;

    /**
     * Same pair for the right beam, kept apart so each eye heats and cracks its own block.
     */
    @Unique private class_2338 rightHitBlock = null;
    @Unique private float rightBlockHeat = 0.0f;

    @Inject(method = "method_5773()V", at = @At("TAIL"))
    private void onServerTick(CallbackInfo ci) {

        class_3222 player = (class_3222) (Object) this;
        LaserTrackerPlayer laserPlayer = (LaserTrackerPlayer) player;

        if (laserPlayer.isFiringLaser()) {
            // Delay is scaled by 20 to compare with charge ticks: a delay of 1.5 gives 30, so
            // nothing fires until getChargeTicks reaches 30.
            float delayTicks = laserPlayer.getLaserDelay() * 20.0f;

            if (laserPlayer.getChargeTicks() >= delayTicks) {
                class_243 leftEye = laserPlayer.getLeftEyePos();
                class_243 rightEye = laserPlayer.getRightEyePos();
                class_243 lookDir = laserPlayer.getHeadLookVector();
                float width = laserPlayer.getLaserWidth();
                double maxRange = laserPlayer.getLaserDistance();

                // The packet handler stores the zero vector for an eye it rejects; the whole tick
                // is then skipped, and the heat is kept rather than reset.
                if (leftEye.equals(class_243.field_1353) || rightEye.equals(class_243.field_1353)) return;

                // Both beams use one look vector, so they run parallel from the two eye points.
                class_239 hitLeft = LaserRaycastUtil.performRaycast(player, leftEye, lookDir, maxRange, width);
                class_239 hitRight = LaserRaycastUtil.performRaycast(player, rightEye, lookDir, maxRange, width);

                // Left is handled before right; both may strike one block, but each adds heat only
                // to its own counter.
                processHit(player, hitLeft, lookDir, width, true);
                processHit(player, hitRight, lookDir, width, false);
            } else {
                resetHeat(player, true);
                resetHeat(player, false);
            }
        } else {
            resetHeat(player, true);
            resetHeat(player, false);
        }
    }

    @Unique
    private void processHit(class_3222 shooter, class_239 hit, class_243 lookDir, float width, boolean isLeft) {
        LaserTrackerPlayer laserPlayer = (LaserTrackerPlayer) shooter;
        float strength = laserPlayer.getLaserStrength();
        class_1937 world = shooter.method_37908();

        if (hit.method_17783() == class_239.class_240.field_1331) {
            class_3966 entityHit = (class_3966) hit;
            class_1297 target = entityHit.method_17782();
            // Damage scales linearly with strength: strength 1.5 deals 15.
            target.method_5643(shooter.method_48923().method_48802(shooter), 10.0f * strength);

            // Sets the target on fire
            target.method_5639(2);

            // The multiplier is clamped to 1..2.5, so the push is 0.2 to 0.5 along the normalized
            // look; strength 3 gives 0.5.
            float kbMultiplier = Math.min(2.5f, Math.max(1.0f, strength));
            class_243 push = lookDir.method_1029().method_1021(0.2 * kbMultiplier);

            target.method_5762(push.field_1352, push.field_1351, push.field_1350);
            target.field_6037 = true;

            if (world instanceof class_3218 serverWorld) {
                class_243 exactHit = hit.method_17784();
                serverWorld.method_14199(class_2398.field_11240, exactHit.field_1352, exactHit.field_1351, exactHit.field_1350, 3, 0.1, 0.1, 0.1, 0.05);
            }

            // Striking an entity drops this eye's block heat, so a beam that sweeps over a mob
            // restarts on the block.
            resetHeat(shooter, isLeft);
        }
        else if (hit.method_17783() == class_239.class_240.field_1332) {
            class_3965 blockHit = (class_3965) hit;
            class_2338 pos = blockHit.method_17777();
            class_2350 side = blockHit.method_17780();
            class_2680 state = world.method_8320(pos);

            // A struck block that holds fluid clears fluid around it and returns before any
            // hardness check, so it is never heated or broken.
            if (!state.method_26227().method_15769()) {
                if (world instanceof class_3218 serverWorld) {
                    class_243 exactHit = blockHit.method_17784();
                    serverWorld.method_14199(class_2398.field_11204, exactHit.field_1352, exactHit.field_1351, exactHit.field_1350, 10, 0.3, 0.3, 0.3, 0.05);
                    serverWorld.method_14199(class_2398.field_11204, exactHit.field_1352, exactHit.field_1351, exactHit.field_1350, 10, 0.2, 0.2, 0.2, 0.04);
                    serverWorld.method_8396(null, pos, class_3417.field_19198, class_3419.field_15245, 0.6f, 1.5f + world.field_9229.method_43057() * 0.5f);

                    // The radius is width times 5, at least 1: width 0.1 gives 1, and width 0.5
                    // gives 2 after truncation.
                    int waterRadius = (int) Math.max(1, width * 5);
                    for (int x = -waterRadius; x <= waterRadius; x++) {
                        for (int y = -waterRadius; y <= waterRadius; y++) {
                            for (int z = -waterRadius; z <= waterRadius; z++) {
                                if (x*x + y*y + z*z <= waterRadius*waterRadius) {
                                    class_2338 targetPos = pos.method_10069(x, y, z);
                                    class_2680 targetState = world.method_8320(targetPos);
                                    if (!targetState.method_26227().method_15769()) {
                                        // A waterlogged block keeps its block and loses only its water
                                        world.method_8501(targetPos, targetState.method_28498(class_2741.field_12508) ? targetState.method_11657(class_2741.field_12508, false) : class_2246.field_10124.method_9564());
                                    }
                                }
                            }
                        }
                    }
                }
                resetHeat(shooter, isLeft);
                return;
            }

            float hardness = state.method_26214(world, pos);
            // Negative hardness marks an unbreakable block; the heat is dropped so no crack stays
            // on it.
            if (hardness < 0) {
                resetHeat(shooter, isLeft);
                return;
            }

            float currentHeat;
            if (isLeft) {
                // Heat builds only while the same block is hit tick after tick; a new block
                // restarts at one tick's strength.
                if (pos.equals(leftHitBlock)) leftBlockHeat += strength;
                else {
                    leftHitBlock = pos;
                    leftBlockHeat = strength;
                }
                currentHeat = leftBlockHeat;
            } else {
                if (pos.equals(rightHitBlock)) rightBlockHeat += strength;
                else {
                    rightHitBlock = pos;
                    rightBlockHeat = strength;
                }
                currentHeat = rightBlockHeat;
            }

            // The threshold is hardness times 10, at least 1: hardness 1.5 with strength 1 breaks
            // on the 15th tick, and hardness 0 breaks on the first.
            float threshold = Math.max(1.0f, hardness * 10.0f);

            if (world instanceof class_3218 serverWorld) {
                class_243 exactHit = blockHit.method_17784();
                serverWorld.method_14199(class_2398.field_11251, exactHit.field_1352, exactHit.field_1351, exactHit.field_1350, 2, 0.05, 0.05, 0.05, 0.01);
                // From half the threshold on, extra particles show the block is close to breaking.
                if (currentHeat >= threshold * 0.5f) {
                    serverWorld.method_14199(class_2398.field_11240, exactHit.field_1352, exactHit.field_1351, exactHit.field_1350, 2, 0.05, 0.05, 0.05, 0.03);
                }
            }

            if (currentHeat >= threshold) {
                // Widths below 0.5 break only the struck block; otherwise the radius is width
                // times 5 truncated, so width 0.8 gives 4.
                int radius = width < 0.5f ? 0 : (int)(width * 5f);

                for (int x = -radius; x <= radius; x++) {
                    for (int y = -radius; y <= radius; y++) {
                        for (int z = -radius; z <= radius; z++) {

                            // Offsets along the hit face's axis are skipped, so the break is a
                            // flat disk in that face's plane.
                            if (side.method_10166() == class_2350.class_2351.field_11048 && x != 0) continue;
                            if (side.method_10166() == class_2350.class_2351.field_11052 && y != 0) continue;
                            if (side.method_10166() == class_2350.class_2351.field_11051 && z != 0) continue;

                            if (x*x + y*y + z*z <= radius*radius) {
                                class_2338 targetPos = pos.method_10069(x, y, z);
                                class_2680 targetState = world.method_8320(targetPos);
                                // Offset 0,0,0 is the struck block itself; neighbours that are
                                // empty or have negative hardness are left alone.
                                if (!targetState.method_26215() && targetState.method_26214(world, targetPos) >= 0) {
                                    world.method_8651(targetPos, true, shooter);
                                }
                            }
                        }
                    }
                }
                resetHeat(shooter, isLeft);
            } else {
                // The crack stage is heat over threshold times 10, truncated: 7 of 15 gives 4.
                int crackProgress = (int) ((currentHeat / threshold) * 10);
                // The right beam's id is offset by 100000 so both eyes can show separate cracks at
                // once; resetHeat clears them with the same ids.
                int breakId = shooter.method_5628() + (isLeft ? 0 : 100000);
                world.method_8517(breakId, pos, crackProgress);
            }
        } else {
            // A miss clears this eye's heat and crack.
            resetHeat(shooter, isLeft);
        }
    }

    @Unique
    private void resetHeat(class_3222 shooter, boolean isLeft) {
        // Sending -1 under the eye's id removes its crack from the old block before the target is
        // forgotten.
        if (isLeft) {
            if (leftHitBlock != null) shooter.method_37908().method_8517(shooter.method_5628(), leftHitBlock, -1);
            leftHitBlock = null;
            leftBlockHeat = 0.0f;
        } else {
            if (rightHitBlock != null) shooter.method_37908().method_8517(shooter.method_5628() + 100000, rightHitBlock, -1);
            rightHitBlock = null;
            rightBlockHeat = 0.0f;
        }
    }
}
