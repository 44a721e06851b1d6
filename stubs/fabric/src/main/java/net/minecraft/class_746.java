// Stand-in for Minecraft 1.20.1's LocalPlayer (intermediary class_746).
package net.minecraft;

public class class_746 extends class_742 {
    public class_746(class_638 level) { super(level); }
}
