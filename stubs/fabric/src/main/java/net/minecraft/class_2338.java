// Stand-in for Minecraft 1.20.1's BlockPos (intermediary class_2338).
package net.minecraft;

public record class_2338(int x, int y, int z) {
    public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
    /**
     * Prints "x y z", not Minecraft's "BlockPos{x=.., y=.., z=..}".
     */
    public String toString() { return x + " " + y + " " + z; }
}
