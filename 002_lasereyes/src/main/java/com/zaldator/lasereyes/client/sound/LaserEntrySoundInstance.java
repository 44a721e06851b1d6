/*
 * Plays the laser's one-shot entry sound for one player and, on each tick, keeps it at that
 * player's x, y raised by method_5751, and z. It ends itself once the player is removed or is no
 * longer firing past the charge delay. LaserSoundManager creates one each time firing first passes
 * the delay.
 */
package com.zaldator.lasereyes.client.sound;

import com.zaldator.lasereyes.registry.LaserSounds;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1101;
import net.minecraft.class_3419;
import net.minecraft.class_5819;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class LaserEntrySoundInstance extends class_1101 {
    private final class_742 player;
    private final LaserTrackerPlayer laserPlayer;

    public LaserEntrySoundInstance(class_742 player) {
        super(LaserSounds.LASER_ENTRY, class_3419.field_15248, class_5819.method_43047());
        this.player = player;
        this.laserPlayer = (LaserTrackerPlayer) player;
        // Set false here, where the loop sound sets it true beside its "Looping" comment, so the
        // entry sound plays once.
        this.field_5446 = false;
        this.field_5442 = 1.0F; // Full volume
        this.field_5441 = 1.0F; // Normal pitch
    }

    @Override
    public void method_16896() {
        // The delay is kept in seconds, and times 20 it becomes a count comparable with
        // chargeTicks: 0.5 s gives 10, so the sound survives only from chargeTicks 10 upward.
        float delayTicks = laserPlayer.getLaserDelay() * 20.0F;
        boolean isActuallyFiring = laserPlayer.isFiringLaser() && laserPlayer.getChargeTicks() >= delayTicks;

        if (!player.method_31481() && isActuallyFiring) {
            this.field_5439 = (float) player.method_23317();
            this.field_5450 = (float) player.method_23318() + player.method_5751();
            this.field_5449 = (float) player.method_23321();
        } else {
            this.method_24876(); // Stop one-shot sound if conditions change
        }
    }
}
