// Stand-in for Minecraft 1.20.1's ResourceLocation (intermediary class_2960).
package net.minecraft;

/**
 * Characters are not validated here.
 */
public record class_2960(String namespace, String path) {
    public String toString() { return namespace + ":" + path; }
}
