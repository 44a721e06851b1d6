// Stand-in for Minecraft 1.20.1's RandomSource, backed by java.util.Random (SRG members).
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    final Random random = new Random();

    public static RandomSource m_216327_() { return new RandomSource(); }

    public float m_188501_() { return random.nextFloat(); }
}
