// Stand-in for Minecraft 1.20.1's BlockState (intermediary class_2680).
package net.minecraft;

public class class_2680 {
    final class_2248 block;
    final boolean waterlogged;

    class_2680(class_2248 block, boolean waterlogged) {
        this.block = block;
        this.waterlogged = waterlogged;
    }

    public float method_26214(class_1937 level, class_2338 pos) { return block.hardness; }
    public boolean method_26215() { return block == class_2246.field_10124; }
    public class_3610 method_26227() { return new class_3610(!block.fluid && !waterlogged); }
    /**
     * Only waterlogged exists as a property, and only on blocks built with a wet state.
     */
    public boolean method_28498(class_2769<?> p) { return p == class_2741.field_12508 && block.wet != null; }

    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> p, V v) {
        if (!method_28498(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block.name);
        return Boolean.TRUE.equals(v) ? block.wet : block.state;
    }

    public String toString() { return block.name + (waterlogged ? "[waterlogged=true]" : ""); }
}
