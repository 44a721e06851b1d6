/*
 * Applies the laser's effects on the server for each ServerPlayer every tick. Once the player is
 * firing and charged past the delay, one ray is cast from each eye along the shared look direction
 * through LaserRaycastUtil, and each result goes to processHit, which hurts and pushes an entity,
 * clears fluid around a block as its comments state, or heats a block until a disc of blocks
 * breaks. Heat and the block being heated are tracked per eye in four instance fields, and
 * resetHeat clears one eye's heat and crack overlay whenever that eye stops heating.
 */
package com.zaldator.lasereyes.mixin;

import com.zaldator.lasereyes.util.LaserRaycastUtil;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseFireBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(ServerPlayer.class)
public abstract class ServerPlayerTickMixin {

    /**
     * Block the left eye is heating and its accumulated heat; null and 0 when none, set by
     * processHit and cleared by resetHeat.
     */
    @Unique
    private BlockPos leftHitBlock = null;
    @Unique
    private float leftBlockHeat = 0.0F;

    @Unique
    private BlockPos rightHitBlock = null;
    @Unique
    private float rightBlockHeat = 0.0F;

    @Inject(method = "tick", at = @At("TAIL"))
    private void onServerTick(CallbackInfo ci) {
        ServerPlayer player = (ServerPlayer) (Object) this;
        LaserTrackerPlayer laserPlayer = (LaserTrackerPlayer) player;

        if (laserPlayer.isFiringLaser()) {
            float delayTicks = laserPlayer.getLaserDelay() * 20.0F;
            if (laserPlayer.getChargeTicks() >= delayTicks) {
                Vec3 leftEye = laserPlayer.getLeftEyePos();
                Vec3 rightEye = laserPlayer.getRightEyePos();
                Vec3 lookDir = laserPlayer.getHeadLookVector();
                float width = laserPlayer.getLaserWidth();
                double maxRange = laserPlayer.getLaserDistance();

                // Eyes still at Vec3.f_82478_ mean the positions were never set; returning here
                // skips both rays and leaves earlier heat and crack overlays untouched.
                if (leftEye.equals(Vec3.f_82478_) || rightEye.equals(Vec3.f_82478_)) return;

                HitResult hitLeft = LaserRaycastUtil.performRaycast(player, leftEye, lookDir, maxRange, width);
                HitResult hitRight = LaserRaycastUtil.performRaycast(player, rightEye, lookDir, maxRange, width);

                // Left runs before right, and each call updates only its own eye's heat fields, so
                // both eyes may heat the same block independently.
                processHit(player, hitLeft, lookDir, width, true);
                processHit(player, hitRight, lookDir, width, false);
            } else {
                // While still charging, heat left from an earlier burst is cleared so a new burst
                // starts from zero.
                resetHeat(player, true);
                resetHeat(player, false);
            }
        } else {
            resetHeat(player, true);
            resetHeat(player, false);
        }
    }

    @Unique
    private void processHit(ServerPlayer shooter, HitResult hit, Vec3 lookDir, float width, boolean isLeft) {
        LaserTrackerPlayer laserPlayer = (LaserTrackerPlayer) shooter;
        float damage = laserPlayer.getLaserDamage();
        float breakSpeed = laserPlayer.getLaserBreakSpeed();
        Level level = shooter.m_9236_();

        if (hit.m_6662_() == HitResult.Type.ENTITY) {
            EntityHitResult entityHit = (EntityHitResult) hit;
            Entity target = entityHit.m_82443_();
            
            // Damage is 10 times the setting, so the default 1.0 deals 10 on each tick the ray
            // stays on the target.
            target.m_6469_(shooter.m_269291_().m_269075_(shooter), 10.0F * damage);
            target.m_20254_(2);
            
            // Knockback scales with damage, clamped between 1 and 2.5
            float kbMultiplier = Math.min(2.5F, Math.max(1.0F, damage)); 
            // The push is the look direction scaled by 0.2 times the multiplier: damage 0.5 clamps
            // up to 1 for 0.2, damage 3 clamps down to 2.5 for 0.5.
            Vec3 push = lookDir.m_82541_().m_82490_(0.2 * kbMultiplier);
            target.m_20256_(target.m_20184_().m_82520_(push.f_82479_, push.f_82480_, push.f_82481_));
            target.f_19812_ = true;

            if (level instanceof ServerLevel serverLevel) {
                Vec3 exactHit = hit.m_82450_();
                serverLevel.m_8767_(ParticleTypes.f_123744_, exactHit.f_82479_, exactHit.f_82480_, exactHit.f_82481_, 3, 0.1, 0.1, 0.1, 0.05);
            }
            resetHeat(shooter, isLeft);
        } else if (hit.m_6662_() == HitResult.Type.BLOCK) {
            BlockHitResult blockHit = (BlockHitResult) hit;
            BlockPos pos = blockHit.m_82425_();
            Direction side = blockHit.m_82434_();
            BlockState state = level.m_8055_(pos);

            // This branch always ends in a reset and return, so a block taken here is never
            // heated, set alight or broken.
            if (!state.m_60819_().m_76178_()) {
                if (level instanceof ServerLevel serverLevel) {
                    Vec3 exactHit = blockHit.m_82450_();
                    serverLevel.m_8767_(ParticleTypes.f_123796_, exactHit.f_82479_, exactHit.f_82480_, exactHit.f_82481_, 10, 0.3, 0.3, 0.3, 0.05);
                    serverLevel.m_8767_(ParticleTypes.f_123796_, exactHit.f_82479_, exactHit.f_82480_, exactHit.f_82481_, 10, 0.2, 0.2, 0.2, 0.04);
                    serverLevel.m_5594_(null, pos, SoundEvents.f_12031_, SoundSource.BLOCKS, 0.6F, 1.5F + level.f_46441_.m_188501_() * 0.5F);
                    
                    // Clear fluids in a sphere around the hit point
                    int waterRadius = (int) Math.max(1.0F, width * 5.0F);
                    for (int dx = -waterRadius; dx <= waterRadius; dx++) {
                        for (int dy = -waterRadius; dy <= waterRadius; dy++) {
                            for (int dz = -waterRadius; dz <= waterRadius; dz++) {
                                if (dx * dx + dy * dy + dz * dz <= waterRadius * waterRadius) {
                                    BlockPos targetPos = pos.m_7918_(dx, dy, dz);
                                    BlockState targetState = level.m_8055_(targetPos);
                                    if (!targetState.m_60819_().m_76178_()) {
                                        // A waterlogged block keeps its block and loses only its water
                                        level.m_7731_(targetPos, targetState.m_61138_(BlockStateProperties.f_61362_) ? targetState.m_61124_(BlockStateProperties.f_61362_, false) : Blocks.f_50016_.m_49966_(), 3);
                                    }
                                }
                            }
                        }
                    }
                }
                resetHeat(shooter, isLeft);
                return;
            }

            // A negative hardness ends processing with a reset, so nothing burns or breaks.
            float hardness = state.m_60800_(level, pos);
            if (hardness < 0.0F) {
                resetHeat(shooter, isLeft); return;
            }

            // Heat grows by breakSpeed each tick the eye stays on the same block; moving to
            // another block restarts it at breakSpeed.
            float currentHeat;
            if (isLeft) {
                if (pos.equals(leftHitBlock)) {
                    leftBlockHeat += breakSpeed;
                } else {
                    leftHitBlock = pos;
                    leftBlockHeat = breakSpeed;
                }
                currentHeat = leftBlockHeat;
            } else {
                if (pos.equals(rightHitBlock)) {
                    rightBlockHeat += breakSpeed;
                } else {
                    rightHitBlock = pos;
                    rightBlockHeat = breakSpeed;
                }
                currentHeat = rightBlockHeat;
            }

            // Heat needed is hardness times 10, at least 1: hardness 1.5 gives 15, so break speed
            // 1 breaks it on the 15th straight tick, while hardness 0 breaks on the first hit.
            float threshold = Math.max(1.0F, hardness * 10.0F);
            if (level instanceof ServerLevel serverLevel) {
                Vec3 exactHit = blockHit.m_82450_();
                serverLevel.m_8767_(ParticleTypes.f_123762_, exactHit.f_82479_, exactHit.f_82480_, exactHit.f_82481_, 2, 0.05, 0.05, 0.05, 0.01);
                // A second particle burst starts once heat reaches half the threshold, e.g. 7.5 of
                // 15.
                if (currentHeat >= threshold * 0.5F) {
                    serverLevel.m_8767_(ParticleTypes.f_123744_, exactHit.f_82479_, exactHit.f_82480_, exactHit.f_82481_, 2, 0.05, 0.05, 0.05, 0.03);
                }
            }

            if (laserPlayer.isBurnBlocks()) {
                // Burning does not wait for the threshold: each tick on a block may place fire on
                // the neighbour across the hit face if m_46859_ passes there.
                BlockPos firePos = pos.m_121945_(side);
                if (level.m_46859_(firePos)) {
                    level.m_46597_(firePos, BaseFireBlock.m_49245_(level, firePos));
                }
            }

            if (currentHeat >= threshold) {
                // Break a disc of blocks lying in the plane of the hit face
                int radius = width < 0.5F ? 0 : (int) (width * 5.0F);
                for (int dx = -radius; dx <= radius; dx++) {
                    for (int dy = -radius; dy <= radius; dy++) {
                        for (int dz = -radius; dz <= radius; dz++) {
                            if ((side.m_122434_() != Direction.Axis.X || dx == 0) &&
                                (side.m_122434_() != Direction.Axis.Y || dy == 0) &&
                                (side.m_122434_() != Direction.Axis.Z || dz == 0)) {
                                if (dx * dx + dy * dy + dz * dz <= radius * radius) {
                                    BlockPos targetPos = pos.m_7918_(dx, dy, dz);
                                    BlockState targetState = level.m_8055_(targetPos);
                                    if (!targetState.m_60795_() && targetState.m_60800_(level, targetPos) >= 0.0F) {
                                        level.m_46953_(targetPos, true, shooter);
                                    }
                                }
                            }
                        }
                    }
                }
                // Resetting after the break clears heat and the crack overlay so the next block
                // starts fresh.
                resetHeat(shooter, isLeft);
            } else {
                // Progress is heat as tenths of the threshold: heat 6 of 15 gives 4; since heat is
                // below the threshold here, it stays within 0 to 9.
                int crackProgress = (int) ((currentHeat / threshold) * 10.0F);
                // The right eye's id is shifted by 100000 so each eye has its own overlay;
                // resetHeat uses the same ids to clear them.
                int breakId = shooter.m_19879_() + (isLeft ? 0 : 100000);
                level.m_6801_(breakId, pos, crackProgress);
            }
        } else {
            resetHeat(shooter, isLeft);
        }
    }

    @Unique
    private void resetHeat(ServerPlayer shooter, boolean isLeft) {
        // Sends progress -1 for the tracked block, under the id processHit used, to remove its
        // crack overlay, then forgets the block and its heat; nothing is sent when no block is
        // tracked.
        if (isLeft) {
            if (leftHitBlock != null) {
                shooter.m_9236_().m_6801_(shooter.m_19879_(), leftHitBlock, -1);
            }
            leftHitBlock = null;
            leftBlockHeat = 0.0F;
        } else {
            if (rightHitBlock != null) {
                shooter.m_9236_().m_6801_(shooter.m_19879_() + 100000, rightHitBlock, -1);
            }
            rightHitBlock = null;
            rightBlockHeat = 0.0F;
        }
    }
}
