// Stand-in for Minecraft 1.20.1's BlockState (intermediary class_2680).
package net.minecraft;

public class class_2680 {
    final class_2248 block;

    class_2680(class_2248 block) { this.block = block; }

    public float method_26214(class_1937 level, class_2338 pos) { return block.hardness; }
    public boolean method_26215() { return block == class_2246.field_10124; }
    public class_3610 method_26227() { return new class_3610(!block.fluid); }
    public String toString() { return block.name; }
}
