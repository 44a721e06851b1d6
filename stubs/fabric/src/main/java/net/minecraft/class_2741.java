// Stand-in for Minecraft 1.20.1's Properties (intermediary class_2741): WATERLOGGED (field_12508).
package net.minecraft;

public class class_2741 {
    public static final class_2769<Boolean> field_12508 = new class_2769<>("waterlogged");
}
