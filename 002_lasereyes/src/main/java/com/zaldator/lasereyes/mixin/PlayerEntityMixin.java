/*
 * Adds laser state to the class_1657 player class by implementing LaserTrackerPlayer. Seven
 * settings and the firing flag are kept as tracked entries, created by the static keys and given
 * defaults when the player's tracker is set up. Eye positions, look vector, head matrix and
 * chargeTicks are plain per-instance fields. The seven settings are written to and read back from
 * the player's NBT, while the firing flag and the plain fields are not saved. Each tick,
 * chargeTicks counts how long the flag has been set, and the sound classes compare that count with
 * the delay.
 */
package com.zaldator.lasereyes.mixin;

import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2940;
import net.minecraft.class_2943;
import net.minecraft.class_2945;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1657.class)
public abstract class PlayerEntityMixin implements LaserTrackerPlayer {

    // Data Trackers
    @Unique private static final class_2940<Boolean> IS_FIRING_LASER = class_2945.method_12791(class_1657.class, class_2943.field_13323);
    /**
     * Each key is created once, statically, for class_1657 with its value type: a string for the
     * color and floats for the six numeric settings that follow.
     */
    @Unique private static final class_2940<String> LASER_COLOR = class_2945.method_12791(class_1657.class, class_2943.field_13326);
    @Unique private static final class_2940<Float> LASER_WIDTH = class_2945.method_12791(class_1657.class, class_2943.field_13320);
    @Unique private static final class_2940<Float> LASER_Y_OFFSET = class_2945.method_12791(class_1657.class, class_2943.field_13320);
    @Unique private static final class_2940<Float> LASER_EYE_GAP = class_2945.method_12791(class_1657.class, class_2943.field_13320);
    @Unique private static final class_2940<Float> LASER_STRENGTH = class_2945.method_12791(class_1657.class, class_2943.field_13320);
    @Unique private static final class_2940<Float> LASER_DELAY = class_2945.method_12791(class_1657.class, class_2943.field_13320);
    @Unique private static final class_2940<Float> LASER_DISTANCE = class_2945.method_12791(class_1657.class, class_2943.field_13320);

    /**
     * Plain fields that start at class_243.field_1353 and, for the matrix, JOML's identity matrix,
     * and change only through the setters. They are neither tracked nor saved.
     */
    @Unique private class_243 leftEyePos = class_243.field_1353;
    @Unique private class_243 rightEyePos = class_243.field_1353;
    @Unique private class_243 headLookVector = class_243.field_1353;
    /**
     * Counts consecutive ticks with the firing flag set and resets to 0 on any tick it is clear,
     * so each new press counts from zero.
     */
    @Unique private int chargeTicks = 0;
    @Unique private Matrix4f headMatrix = new Matrix4f();

    /**
     * Injected at TAIL so the eight entries get defaults right after the tracker's own setup. The
     * getters below read these keys, and a default delay of 0 makes charging and past-delay firing
     * coincide.
     */
    @Inject(method = "method_5693()V", at = @At("TAIL"))
    protected void onInitDataTracker(CallbackInfo ci) {
        class_1657 player = (class_1657) (Object) this;
        player.method_5841().method_12784(IS_FIRING_LASER, false);
        player.method_5841().method_12784(LASER_COLOR, "#FF0000");
        player.method_5841().method_12784(LASER_WIDTH, 0.02f);
        player.method_5841().method_12784(LASER_Y_OFFSET, -3.5f);
        player.method_5841().method_12784(LASER_EYE_GAP, 1.5f);
        player.method_5841().method_12784(LASER_STRENGTH, 1.0f);
        player.method_5841().method_12784(LASER_DELAY, 0.0f);
        player.method_5841().method_12784(LASER_DISTANCE, 50.0f);
    }

    @Override public void setLeftEyePos(class_243 pos) { this.leftEyePos = pos; }
    @Override public class_243 getLeftEyePos() { return this.leftEyePos; }
    @Override public void setRightEyePos(class_243 pos) { this.rightEyePos = pos; }
    @Override public class_243 getRightEyePos() { return this.rightEyePos; }
    @Override public void setHeadLookVector(class_243 dir) { this.headLookVector = dir; }
    @Override public class_243 getHeadLookVector() { return this.headLookVector; }
    @Override public int getChargeTicks() { return this.chargeTicks; }
    @Override public void setChargeTicks(int t) { this.chargeTicks = t; }
    @Override public void setHeadMatrix(Matrix4f mat) { this.headMatrix = mat; }
    @Override public Matrix4f getHeadMatrix() { return this.headMatrix; }

    /**
     * The flag and the settings live in the player's tracker rather than in fields, read with
     * method_12789 and written with method_12778. The commands change settings through these
     * setters.
     */
    @Override public boolean isFiringLaser() { return ((class_1657) (Object) this).method_5841().method_12789(IS_FIRING_LASER); }
    @Override public void setFiringLaser(boolean f) { ((class_1657) (Object) this).method_5841().method_12778(IS_FIRING_LASER, f); }
    
    @Override public String getLaserColor() { return ((class_1657) (Object) this).method_5841().method_12789(LASER_COLOR); }
    @Override public void setLaserColor(String c) { ((class_1657) (Object) this).method_5841().method_12778(LASER_COLOR, c); }

    @Override public float getLaserWidth() { return ((class_1657) (Object) this).method_5841().method_12789(LASER_WIDTH); }
    @Override public void setLaserWidth(float w) { ((class_1657) (Object) this).method_5841().method_12778(LASER_WIDTH, w); }

    @Override public float getLaserYOffset() { return ((class_1657) (Object) this).method_5841().method_12789(LASER_Y_OFFSET); }
    @Override public void setLaserYOffset(float y) { ((class_1657) (Object) this).method_5841().method_12778(LASER_Y_OFFSET, y); }

    @Override public float getLaserEyeGap() { return ((class_1657) (Object) this).method_5841().method_12789(LASER_EYE_GAP); }
    @Override public void setLaserEyeGap(float gap) { ((class_1657) (Object) this).method_5841().method_12778(LASER_EYE_GAP, gap); }

    @Override public float getLaserStrength() { return ((class_1657) (Object) this).method_5841().method_12789(LASER_STRENGTH); }
    @Override public void setLaserStrength(float s) { ((class_1657) (Object) this).method_5841().method_12778(LASER_STRENGTH, s); }

    @Override public float getLaserDelay() { return ((class_1657) (Object) this).method_5841().method_12789(LASER_DELAY); }
    @Override public void setLaserDelay(float d) { ((class_1657) (Object) this).method_5841().method_12778(LASER_DELAY, d); }

    @Override public float getLaserDistance() { return ((class_1657) (Object) this).method_5841().method_12789(LASER_DISTANCE); }
    @Override public void setLaserDistance(float d) { ((class_1657) (Object) this).method_5841().method_12778(LASER_DISTANCE, d); }

    @Inject(method = "method_5652(Lnet/minecraft/class_2487;)V", at = @At("TAIL"))
    private void onWriteCustomDataToNbt(class_2487 nbt, CallbackInfo ci) {
        // Appended at the end of the save method: the color as a string and six floats under fixed
        // keys, which the read method below looks up by the same names.
        nbt.method_10582("LaserColor", getLaserColor());
        nbt.method_10548("LaserWidth", getLaserWidth());
        nbt.method_10548("LaserYOffset", getLaserYOffset());
        nbt.method_10548("LaserEyeGap", getLaserEyeGap());
        nbt.method_10548("LaserStrength", getLaserStrength());
        nbt.method_10548("LaserDelay", getLaserDelay());
        nbt.method_10548("LaserDistance", getLaserDistance());
    }

    @Inject(method = "method_5749(Lnet/minecraft/class_2487;)V", at = @At("TAIL"))
    private void onReadCustomDataFromNbt(class_2487 nbt, CallbackInfo ci) {
        // Each key is applied only if present, so saved data without laser keys keeps the defaults
        // set during tracker setup.
        if (nbt.method_10545("LaserColor")) setLaserColor(nbt.method_10558("LaserColor"));
        if (nbt.method_10545("LaserWidth")) setLaserWidth(nbt.method_10583("LaserWidth"));
        if (nbt.method_10545("LaserYOffset")) setLaserYOffset(nbt.method_10583("LaserYOffset"));
        if (nbt.method_10545("LaserEyeGap")) setLaserEyeGap(nbt.method_10583("LaserEyeGap"));
        if (nbt.method_10545("LaserStrength")) setLaserStrength(nbt.method_10583("LaserStrength"));
        if (nbt.method_10545("LaserDelay")) setLaserDelay(nbt.method_10583("LaserDelay"));
        if (nbt.method_10545("LaserDistance")) setLaserDistance(nbt.method_10583("LaserDistance"));
    }

    @Inject(method = "method_5773()V", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        if (isFiringLaser()) {
            // Example: with the flag set for 10 ticks in a row, chargeTicks reaches 10, which
            // meets a 0.5 s delay (10 ticks) for the sound checks.
            this.chargeTicks++;
        } else {
            this.chargeTicks = 0;
        }
    }
}
