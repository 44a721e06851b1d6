// Stand-in for Minecraft 1.20.1's Util (intermediary class_156).
package net.minecraft;

public class class_156 {
    public static long method_658() { return System.nanoTime() / 1000000L; }
}
