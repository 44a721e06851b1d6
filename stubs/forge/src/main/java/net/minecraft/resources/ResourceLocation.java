// Stand-in for Minecraft 1.20.1's ResourceLocation (namespace:path).
package net.minecraft.resources;

public record ResourceLocation(String namespace, String path) {
    public String toString() { return namespace + ":" + path; }
}
