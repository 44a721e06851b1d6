/*
 * Carries a player's laser state from client to server: whether the laser is firing and, only
 * while it is, both eye positions and the look direction. toBytes and the buffer constructor must
 * mirror each other field for field. handle then applies the values to the sending player through
 * LaserTrackerPlayer.
 */
package com.zaldator.lasereyes.network.packet;

import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkEvent;

public class LaserSyncC2SPacket {
    /**
     * Limit, in blocks, on how far a reported eye may sit from the player's own eye position as
     * the server computes it.
     */
    private static final double MAX_EYE_DISTANCE = 8.0;
    private final boolean isFiring;
    private final Vec3 leftEye;
    private final Vec3 rightEye;
    private final Vec3 lookDir;

    public LaserSyncC2SPacket(boolean isFiring, Vec3 leftEye, Vec3 rightEye, Vec3 lookDir) {
        this.isFiring = isFiring;
        this.leftEye = leftEye;
        this.rightEye = rightEye;
        this.lookDir = lookDir;
    }

    public LaserSyncC2SPacket(FriendlyByteBuf buf) {
        this.isFiring = buf.readBoolean();
        // A packet that is not firing carries only the boolean, so the nine doubles are read just
        // when the flag is set, in the same order toBytes writes them.
        if (this.isFiring) {
            this.leftEye = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
            this.rightEye = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
            this.lookDir = new Vec3(buf.readDouble(), buf.readDouble(), buf.readDouble());
        } else {
            this.leftEye = Vec3.f_82478_;
            this.rightEye = Vec3.f_82478_;
            this.lookDir = Vec3.f_82478_;
        }
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeBoolean(this.isFiring);
        if (this.isFiring) {
            buf.writeDouble(leftEye.f_82479_);
            buf.writeDouble(leftEye.f_82480_);
            buf.writeDouble(leftEye.f_82481_);
            buf.writeDouble(rightEye.f_82479_);
            buf.writeDouble(rightEye.f_82480_);
            buf.writeDouble(rightEye.f_82481_);
            buf.writeDouble(lookDir.f_82479_);
            buf.writeDouble(lookDir.f_82480_);
            buf.writeDouble(lookDir.f_82481_);
        }
    }

    public void handle(Supplier<NetworkEvent.Context> contextSupplier) {
        NetworkEvent.Context context = contextSupplier.get();
        // The player state is changed inside enqueueWork, so it runs on the main server thread
        // rather than the network thread.
        context.enqueueWork(() -> {
            ServerPlayer player = context.getSender();
            // A sender that is not a LaserTrackerPlayer is ignored. When the laser is not firing,
            // only the flag is updated, and the stored eyes and look vector keep their last
            // values.
            if (player instanceof LaserTrackerPlayer laserPlayer) {
                laserPlayer.setFiringLaser(this.isFiring);
                if (this.isFiring) {
                    // An eye out of reach of the player's own is dropped (zero: the tick skips it); the look is a unit vector
                    Vec3 eyePos = player.m_146892_();
                    // Example: an eye 10 blocks from eyePos is beyond 8.0 and is stored as zero,
                    // while one 3 blocks away is kept as sent.
                    laserPlayer.setLeftEyePos(this.leftEye.m_82554_(eyePos) <= MAX_EYE_DISTANCE ? this.leftEye : Vec3.f_82478_);
                    laserPlayer.setRightEyePos(this.rightEye.m_82554_(eyePos) <= MAX_EYE_DISTANCE ? this.rightEye : Vec3.f_82478_);
                    laserPlayer.setHeadLookVector(this.lookDir.m_82541_());
                }
            }
        });
        context.setPacketHandled(true);
    }
}
