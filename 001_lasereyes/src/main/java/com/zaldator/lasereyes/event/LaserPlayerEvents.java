/*
 * Copies each laser setting from the old player entity to its replacement when Forge fires a
 * player clone event, so values the player chose survive respawning or leaving the End. Both
 * entities are cast to LaserTrackerPlayer, which the Player mixin adds to every Player.
 */
package com.zaldator.lasereyes.event;

import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lasereyes", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LaserPlayerEvents {

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone event) {
        Player original = event.getOriginal();
        Player newPlayer = event.getEntity();

        // Keep laser preferences when they respawn or return from the End
        LaserTrackerPlayer oldLaser = (LaserTrackerPlayer) original;
        LaserTrackerPlayer newLaser = (LaserTrackerPlayer) newPlayer;

        // The firing flag is not copied either, so the new entity starts with the default false
        // from defineSynchedData.
        newLaser.setLaserColor(oldLaser.getLaserColor());
        newLaser.setLaserWidth(oldLaser.getLaserWidth());
        newLaser.setLaserYOffset(oldLaser.getLaserYOffset());
        newLaser.setLaserEyeGap(oldLaser.getLaserEyeGap());
        newLaser.setLaserDamage(oldLaser.getLaserDamage());
        newLaser.setLaserBreakSpeed(oldLaser.getLaserBreakSpeed());
        newLaser.setLaserDelay(oldLaser.getLaserDelay());
        newLaser.setLaserDistance(oldLaser.getLaserDistance());
        newLaser.setBurnBlocks(oldLaser.isBurnBlocks());
        // Note: We don't duplicate charge ticks, or left/right eye vectors here
    }
}
