// Stand-in for Minecraft 1.20.1's block state Property (intermediary class_2769): a name.
package net.minecraft;

public class class_2769<T extends Comparable<T>> {
    final String name;

    public class_2769(String name) { this.name = name; }

    public String toString() { return name; }
}
