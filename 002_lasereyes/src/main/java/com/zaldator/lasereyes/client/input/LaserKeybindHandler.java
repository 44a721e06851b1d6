/*
 * Polls the laser ability key at the end of each client tick and keeps the server informed through
 * LaserSyncC2SPacket. While the key is held, a firing packet with the eye positions and look
 * vector stored on the player is sent every tick; on release or when a stop condition appears, one
 * stop packet is sent, with the static wasFiring flag keeping it from repeating on idle ticks.
 */
package com.zaldator.lasereyes.client.input;

import com.zaldator.lasereyes.network.packet.LaserSyncC2SPacket;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;
import com.zaldator.viltrumitecore.client.AbilityInputManager;
import com.zaldator.viltrumitecore.util.ViltrumiteAbilityUser;
import com.zaldator.viltrumitecore.util.ViltrumiteCorePlayer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.class_2540;

@Environment(EnvType.CLIENT)
public class LaserKeybindHandler {
    private static boolean wasFiring = false;

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.field_1724 == null) return;

            if (client.field_1724 instanceof ViltrumiteCorePlayer corePlayer && client.field_1724 instanceof ViltrumiteAbilityUser) {
                LaserTrackerPlayer laserPlayer = (LaserTrackerPlayer) client.field_1724;

                // Punching only cancels once punch ticks exceed 4, so a value of 3 keeps the beam
                // going while 5 stops it; any chop tick, blocking or not being a Viltrumite stops
                // it at once.
                boolean shouldStop = !corePlayer.isViltrumite() || corePlayer.isBlocking() || corePlayer.getPunchTicks() > 4 || corePlayer.getChopTicks() > 0;

                if (shouldStop) {
                    if (wasFiring) stopFiring(laserPlayer);
                    return;
                }

                boolean isPressed = AbilityInputManager.isAbilityKeyDown(client.field_1724, "viltrumite:laser");

                if (isPressed) {
                    laserPlayer.setFiringLaser(true);
                    sendC2SPacket(true, laserPlayer);
                    wasFiring = true;
                } else {
                    if (wasFiring) stopFiring(laserPlayer);
                }
            }
        });
    }

    private static void stopFiring(LaserTrackerPlayer player) {
        player.setFiringLaser(false);
        sendC2SPacket(false, player);
        wasFiring = false;
    }

    /**
     * The layout must match what LaserSyncC2SPacket reads: a boolean, then, only when it is true,
     * nine doubles giving the three components of the left eye, the right eye and the look vector,
     * in that order.
     */
    private static void sendC2SPacket(boolean isFiring, LaserTrackerPlayer player) {
        class_2540 buf = PacketByteBufs.create();
        buf.writeBoolean(isFiring);
        if (isFiring) {
            buf.writeDouble(player.getLeftEyePos().field_1352);
            buf.writeDouble(player.getLeftEyePos().field_1351);
            buf.writeDouble(player.getLeftEyePos().field_1350);

            buf.writeDouble(player.getRightEyePos().field_1352);
            buf.writeDouble(player.getRightEyePos().field_1351);
            buf.writeDouble(player.getRightEyePos().field_1350);

            buf.writeDouble(player.getHeadLookVector().field_1352);
            buf.writeDouble(player.getHeadLookVector().field_1351);
            buf.writeDouble(player.getHeadLookVector().field_1350);
        }
        ClientPlayNetworking.send(LaserSyncC2SPacket.ID, buf);
    }
}
