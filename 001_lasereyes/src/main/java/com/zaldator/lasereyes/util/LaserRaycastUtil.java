package com.zaldator.lasereyes.util;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LaserRaycastUtil {
    /**
     * Returns the nearest entity the beam touches before the first solid block, otherwise the
     * block hit or a miss.
     */
    public static HitResult performRaycast(Entity shooter, Vec3 startPos, Vec3 lookDir, double maxRange, float laserWidth) {
        Level level = shooter.m_9236_();
        Vec3 endPos = startPos.m_82549_(lookDir.m_82490_(maxRange));
        Vec3 currentStart = startPos;
        BlockHitResult blockHit = null;

        // 1. Block Raycast (continues through pass-through blocks)
        do {
            blockHit = level.m_45547_(new ClipContext(currentStart, endPos, ClipContext.Block.OUTLINE, ClipContext.Fluid.ANY, shooter));
            if (blockHit.m_6662_() == HitResult.Type.MISS) break;

            BlockState hitState = level.m_8055_(blockHit.m_82425_());
            if (hitState.m_60713_(Blocks.f_50083_) || hitState.m_60713_(Blocks.f_50084_)) {
                BlockPos hitPos = blockHit.m_82425_();
                currentStart = blockHit.m_82450_();
                // Caps the step-out at 50 × 0.05 = 2.5 blocks, so a point that never leaves the
                // block cannot loop forever.
                int safeguard = 0;
                // Advance a small epsilon to ensure we exit the current block
                do {
                    currentStart = currentStart.m_82549_(lookDir.m_82490_(0.05));
                    safeguard++;
                } while (BlockPos.m_274446_(currentStart).equals(hitPos) && safeguard < 50);
            } else {
                break;
            }
        } while (currentStart.m_82557_(startPos) < maxRange * maxRange);

        // 2. Entity Collision (With Hitbox Buffering)
        Vec3 maxEntityEnd = (blockHit != null && blockHit.m_6662_() != HitResult.Type.MISS) ? blockHit.m_82450_() : endPos;

        // Expand the search area by the laser width plus one block
        AABB searchBox = new AABB(startPos, maxEntityEnd).m_82400_(laserWidth + 1.0);

        EntityHitResult closestEntityHit = null;
        double closestDistance = Double.MAX_VALUE;

        // Get all living entities other than the shooter, excluding spectators and dead ones
        for (Entity entity : level.m_6249_(shooter, searchBox, e -> e instanceof LivingEntity && !e.m_5833_() && e.m_6084_())) {
            // Inflate the entity's bounding box by its pick radius plus the laser width
            float margin = entity.m_6143_() + laserWidth;
            AABB targetBox = entity.m_20191_().m_82400_(margin);

            // Perform raycast against the expanded AABB for this entity
            Optional<Vec3> hitPos = targetBox.m_82371_(startPos, maxEntityEnd);

            // Distances are compared squared; only the ordering matters, so no square root is
            // taken.
            if (hitPos.isPresent()) {
                double distance = startPos.m_82557_(hitPos.get());
                if (distance < closestDistance) {
                    closestDistance = distance;
                    closestEntityHit = new EntityHitResult(entity, hitPos.get());
                }
            }
        }

        if (closestEntityHit != null) {
            return closestEntityHit;
        }

        return blockHit;
    }
}
