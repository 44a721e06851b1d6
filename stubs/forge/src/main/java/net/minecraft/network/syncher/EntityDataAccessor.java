// Stand-in for Minecraft 1.20.1's EntityDataAccessor: an id and the value type.
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, Class<T> serializer) {}
