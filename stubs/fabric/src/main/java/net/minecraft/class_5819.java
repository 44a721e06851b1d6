// Stand-in for Minecraft 1.20.1's RandomSource (intermediary class_5819), on java.util.Random.
package net.minecraft;

import java.util.Random;

public class class_5819 extends Random {
    public static class_5819 method_43047() { return new class_5819(); }
    public float method_43057() { return nextFloat(); }
}
