/*
 * Drives the looping charge sound for one player. Each tick it picks a target volume and pitch
 * from the charge state, eases the live values toward them, follows the player's position, and
 * stops itself once faded out. While charging, both targets rise with progress through the delay.
 * Past the delay, or with no delay, they sit at 1. After release the target volume drops to 0 for
 * good, and LaserSoundManager starts a fresh instance for the next charge.
 */
package com.zaldator.lasereyes.client.sound;

import com.zaldator.lasereyes.registry.LaserSounds;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_5819;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class LaserLoopSoundInstance extends class_1101 {
    private final class_742 player;
    private final LaserTrackerPlayer laserPlayer;
    /**
     * Goals the live volume and pitch are eased toward. A targetVolume of 0 also marks this loop
     * as finished, since the first branch below keeps it at 0 from then on.
     */
    private float targetVolume = 1.0F;
    private float targetPitch = 1.0F;

    public LaserLoopSoundInstance(class_742 player) {
        super(LaserSounds.LASER_LOOP, class_3419.field_15248, class_5819.method_43047());
        this.player = player;
        this.laserPlayer = (LaserTrackerPlayer) player;
        this.field_5446 = true; // Looping
        this.field_5451 = 0; // Repeat delay
        this.field_5442 = 0.001F; // Start quiet
        this.field_5441 = 1.0F;
    }

    @Override
    public void method_16896() {
        if (player.method_31481()) {
            this.method_24876(); // Stop the sound if player is removed
            return;
        }

        float delayTicks = laserPlayer.getLaserDelay() * 20.0F;
        int chargeTicks = laserPlayer.getChargeTicks();

        // Once released, this loop only fades out: a new charge starts a new loop
        if (!laserPlayer.isFiringLaser() || this.targetVolume == 0.0F) {
            this.targetVolume = 0.0F;
        } else if (chargeTicks < delayTicks && delayTicks > 0) {
            // Charging ramp-up
            float progress = chargeTicks / delayTicks;
            this.targetVolume = 0.2F + 0.8F * progress;
            this.targetPitch = 0.5F + 0.5F * progress;
        } else {
            // Fully charged/firing
            this.targetVolume = 1.0F;
            this.targetPitch = 1.0F;
        }

        // Smoothly update volume and pitch
        this.field_5442 = class_3532.method_16439(0.3F, this.field_5442, this.targetVolume);
        this.field_5441 = class_3532.method_16439(0.3F, this.field_5441, this.targetPitch);

        // Stops only after release and only once the eased volume is at or below 0.01, so a
        // release fades over several ticks instead of cutting off. Until then the position keeps
        // tracking the player.
        if (this.targetVolume == 0.0F && this.field_5442 <= 0.01F) {
            this.method_24876();
        } else {
            this.field_5439 = (float) player.method_23317();
            this.field_5450 = (float) player.method_23318() + player.method_5751();
            this.field_5449 = (float) player.method_23321();
        }
    }
}
