// Stand-in for Minecraft 1.20.1's block state Property: a name.
package net.minecraft.world.level.block.state.properties;

public class Property<T extends Comparable<T>> {
    final String name;

    public Property(String name) { this.name = name; }

    public String toString() { return name; }
}
