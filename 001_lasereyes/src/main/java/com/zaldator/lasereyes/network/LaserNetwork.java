/*
 * Sets up the mod's single network channel and registers the client-to-server laser sync message
 * on it, so register must run before any LaserSyncC2SPacket is sent.
 */
package com.zaldator.lasereyes.network;

import com.zaldator.lasereyes.network.packet.LaserSyncC2SPacket;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class LaserNetwork {
    /**
     * The two equals checks reject a connection whose other side reports a version string other
     * than "1".
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("lasereyes", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids are handed out in call order, so any message added later must be registered in the
        // same order on both sides.
        int id = 0;
        CHANNEL.registerMessage(id++, LaserSyncC2SPacket.class, LaserSyncC2SPacket::toBytes, LaserSyncC2SPacket::new, LaserSyncC2SPacket::handle);
    }
}
