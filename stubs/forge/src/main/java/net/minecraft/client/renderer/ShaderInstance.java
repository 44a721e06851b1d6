// Stand-in for Minecraft 1.20.1's ShaderInstance: a named core shader.
package net.minecraft.client.renderer;

public record ShaderInstance(String name) {}
