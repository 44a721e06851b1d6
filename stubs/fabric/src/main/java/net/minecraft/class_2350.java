// Stand-in for Minecraft 1.20.1's Direction (intermediary class_2350) and Direction.Axis (class_2351).
package net.minecraft;

public enum class_2350 {
    /**
     * Ordered unlike Minecraft (DOWN first) so that ordinal / 2 gives the axis.
     */
    WEST, EAST, DOWN, UP, NORTH, SOUTH;

    public static class_2350 of(int axis, int sign) { return values()[axis * 2 + (sign > 0 ? 1 : 0)]; }
    public class_2351 method_10166() { return class_2351.values()[ordinal() / 2]; }

    public enum class_2351 { field_11048, field_11052, field_11051 }
}
