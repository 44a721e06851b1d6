/*
 * Defines per-player laser state as getter and setter pairs that a player object implements: eye
 * positions, look vector, firing flag, appearance and damage settings, charge ticks, head matrix
 * and beam distance. The sync packet's handler writes the firing flag, eye positions and look
 * vector through this interface.
 */
package com.zaldator.lasereyes.util;

import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public interface LaserTrackerPlayer {
    /**
     * The sync handler stores the zero vector here for an eye reported too far from the player.
     */
    void setLeftEyePos(Vec3 pos);
    Vec3 getLeftEyePos();
    void setRightEyePos(Vec3 pos);
    Vec3 getRightEyePos();

    void setHeadLookVector(Vec3 vector);
    Vec3 getHeadLookVector();

    void setFiringLaser(boolean status);
    boolean isFiringLaser();

    String getLaserColor();
    void setLaserColor(String colorString);
    float getLaserWidth();
    void setLaserWidth(float width);
    float getLaserYOffset();
    void setLaserYOffset(float yOffset);
    float getLaserEyeGap();
    void setLaserEyeGap(float eyeGap);
    float getLaserDamage();
    void setLaserDamage(float damage);
    float getLaserBreakSpeed();
    void setLaserBreakSpeed(float breakSpeed);
    float getLaserDelay();
    void setLaserDelay(float delay);
    boolean isBurnBlocks();
    void setBurnBlocks(boolean burnBlocks);

    int getChargeTicks();
    void setChargeTicks(int ticks);

    void setHeadMatrix(Matrix4f matrix);
    Matrix4f getHeadMatrix();
    float getLaserDistance();
    void setLaserDistance(float distance);
}
