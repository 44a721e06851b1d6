// Stand-in for Minecraft 1.20.1's Block (intermediary class_2248): name, hardness, fluid, one state.
package net.minecraft;

public class class_2248 {
    final String name;
    final float hardness;
    final boolean fluid;
    final class_2680 state = new class_2680(this);

    public class_2248(String name, float hardness, boolean fluid) {
        this.name = name;
        this.hardness = hardness;
        this.fluid = fluid;
    }

    public final class_2680 method_9564() { return state; }
}
