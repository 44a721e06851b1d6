/*
 * Polls the laser ability key once per client tick and mirrors the local player's firing state to
 * the server. While the key is held and nothing blocks the ability, it marks the player as firing
 * and sends a packet every tick with the current eye positions and look vector. The static
 * wasFiring flag makes a release or a block produce exactly one stop packet.
 */
package com.zaldator.lasereyes.client.input;

import com.zaldator.lasereyes.LaserEyes;
import com.zaldator.lasereyes.network.LaserNetwork;
import com.zaldator.lasereyes.network.packet.LaserSyncC2SPacket;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;
import com.zaldator.viltrumitecore.client.AbilityInputManager;
import com.zaldator.viltrumitecore.util.ViltrumiteAbilityUser;
import com.zaldator.viltrumitecore.util.ViltrumiteCorePlayer;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = LaserEyes.MOD_ID, value = Dist.CLIENT)
public class LaserKeybindHandler {

    /**
     * Shared across ticks; true after a firing packet was sent and until the matching stop packet
     * goes out.
     */
    private static boolean wasFiring = false;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Handling only the END phase keeps this to one run per tick.
        if (event.phase != TickEvent.Phase.END) return;

        Minecraft client = Minecraft.m_91087_();
        if (client.f_91074_ == null) return;

        if (!(client.f_91074_ instanceof ViltrumiteCorePlayer corePlayer) || !(client.f_91074_ instanceof ViltrumiteAbilityUser)) return;

        LaserTrackerPlayer laserPlayer = (LaserTrackerPlayer) client.f_91074_;

        // Punch ticks of 1 to 4 still allow firing; only counts above 4 block, unlike the registry
        // predicate, which blocks on any positive count.
        boolean blocked = !corePlayer.isViltrumite() || corePlayer.isBlocking() || corePlayer.getPunchTicks() > 4 || corePlayer.getChopTicks() > 0 || corePlayer.getThunderclapTicks() > 0;

        if (blocked) {
            if (wasFiring) {
                stopFiring(laserPlayer);
            }
            return;
        }

        boolean isPressed = AbilityInputManager.isAbilityKeyDown(client.f_91074_, "viltrumite:laser");

        if (isPressed) {
            laserPlayer.setFiringLaser(true);
            sendC2SPacket(true, laserPlayer);
            wasFiring = true;
        } else {
            if (wasFiring) {
                stopFiring(laserPlayer);
            }
        }
    }

    private static void stopFiring(LaserTrackerPlayer player) {
        player.setFiringLaser(false);
        sendC2SPacket(false, player);
        wasFiring = false;
    }

    private static void sendC2SPacket(boolean isFiring, LaserTrackerPlayer player) {
        LaserNetwork.CHANNEL.sendToServer(new LaserSyncC2SPacket(
                isFiring,
                player.getLeftEyePos(),
                player.getRightEyePos(),
                player.getHeadLookVector()
        ));
    }
}
