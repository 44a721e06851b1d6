// Stand-in for Minecraft 1.20.1's Block (intermediary class_2248): name, hardness, fluid, one state, and a waterlogged one where it can hold water.
package net.minecraft;

public class class_2248 {
    final String name;
    final float hardness;
    final boolean fluid;
    final class_2680 state = new class_2680(this, false);
    public final class_2680 wet;

    public class_2248(String name, float hardness, boolean fluid, boolean waterloggable) {
        this.name = name;
        this.hardness = hardness;
        this.fluid = fluid;
        this.wet = waterloggable ? new class_2680(this, true) : null;
    }

    public final class_2680 method_9564() { return state; }
}
