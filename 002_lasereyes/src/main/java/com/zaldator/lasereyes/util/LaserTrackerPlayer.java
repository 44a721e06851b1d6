/*
 * Per-player laser state that the tick mixin and the packet handler reach by casting a class_3222
 * player to this interface. The handler writes the eyes, the look and the firing flag; the tick
 * reads those plus width, strength, delay, charge ticks and distance.
 */
package com.zaldator.lasereyes.util;

import net.minecraft.class_243;

import org.joml.Matrix4f;

public interface LaserTrackerPlayer {

    void setLeftEyePos(class_243 pos);
    class_243 getLeftEyePos();

    void setRightEyePos(class_243 pos);
    class_243 getRightEyePos();

    void setHeadLookVector(class_243 vec);
    class_243 getHeadLookVector();

    void setFiringLaser(boolean firing);
    boolean isFiringLaser();

    String getLaserColor();
    void setLaserColor(String color);

    float getLaserWidth();
    void setLaserWidth(float width);

    float getLaserYOffset();
    void setLaserYOffset(float offset);

    float getLaserEyeGap();
    void setLaserEyeGap(float gap);

    float getLaserStrength();
    void setLaserStrength(float strength);

    /**
     * The tick multiplies the delay by 20 and compares it with getChargeTicks.
     */
    float getLaserDelay();
    void setLaserDelay(float delay);

    int getChargeTicks();
    void setChargeTicks(int ticks);

    void setHeadMatrix(Matrix4f matrix4f);
    Matrix4f getHeadMatrix();

    float getLaserDistance();
    void setLaserDistance(float distance);
}
