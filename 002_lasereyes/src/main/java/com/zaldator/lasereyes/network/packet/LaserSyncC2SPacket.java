/*
 * Reads a client's laser state from a packet and applies it to the player inside server.execute.
 * The layout is a firing flag and then, only when firing, three doubles each for the left eye, the
 * right eye and the look direction. When not firing, nothing more is read and all three default to
 * the zero vector.
 */
package com.zaldator.lasereyes.network.packet;

import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.server.MinecraftServer;

public class LaserSyncC2SPacket {
    public static final class_2960 ID = new class_2960("lasereyes", "laser_sync_c2s");
    /**
     * Reach limit for each reported eye, measured from method_33571; a distance of exactly 8.0
     * still passes.
     */
    private static final double MAX_EYE_DISTANCE = 8.0;

    public static void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender) {
        boolean isFiring = buf.readBoolean();
        class_243 leftEye = isFiring ? new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble()) : class_243.field_1353;
        class_243 rightEye = isFiring ? new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble()) : class_243.field_1353;
        class_243 lookDir = isFiring ? new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble()) : class_243.field_1353;

        // The buffer is fully read before this hand-off, and the task uses only the captured
        // values.
        server.execute(() -> {
            if (player instanceof LaserTrackerPlayer laserPlayer) {
                laserPlayer.setFiringLaser(isFiring);
                // When not firing, the stored eyes and look are left as they were; the tick uses
                // them only while firing.
                if (isFiring) {
                    // An eye out of reach of the player's own is dropped (zero: the tick skips it); the look is a unit vector
                    class_243 eyePos = player.method_33571();
                    laserPlayer.setLeftEyePos(leftEye.method_1022(eyePos) <= MAX_EYE_DISTANCE ? leftEye : class_243.field_1353);
                    laserPlayer.setRightEyePos(rightEye.method_1022(eyePos) <= MAX_EYE_DISTANCE ? rightEye : class_243.field_1353);
                    laserPlayer.setHeadLookVector(lookDir.method_1029());
                }
            }
        });
    }
}
