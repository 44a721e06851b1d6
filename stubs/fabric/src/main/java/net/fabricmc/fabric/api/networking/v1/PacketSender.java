// Stand-in for Fabric API's PacketSender (the mod only receives it).
package net.fabricmc.fabric.api.networking.v1;

/**
 * Empty here; Fabric API's PacketSender can send packets back.
 */
public interface PacketSender {
}
