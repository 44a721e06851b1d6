// Stand-in for Minecraft 1.20.1's SimpleParticleType (intermediary class_2400).
package net.minecraft;

public record class_2400(String name) {
}
