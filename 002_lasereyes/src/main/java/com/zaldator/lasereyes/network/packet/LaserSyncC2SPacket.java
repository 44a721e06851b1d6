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

    public static void receive(MinecraftServer server, class_3222 player, class_3244 handler, class_2540 buf, PacketSender responseSender) {
        boolean isFiring = buf.readBoolean();
        class_243 leftEye = isFiring ? new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble()) : class_243.field_1353;
        class_243 rightEye = isFiring ? new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble()) : class_243.field_1353;
        class_243 lookDir = isFiring ? new class_243(buf.readDouble(), buf.readDouble(), buf.readDouble()) : class_243.field_1353;

        server.execute(() -> {
            if (player instanceof LaserTrackerPlayer laserPlayer) {
                laserPlayer.setFiringLaser(isFiring);
                if (isFiring) {
                    laserPlayer.setLeftEyePos(leftEye);
                    laserPlayer.setRightEyePos(rightEye);
                    laserPlayer.setHeadLookVector(lookDir);
                }
            }
        });
    }
}
