// Stand-in for Minecraft 1.20.1's ServerPlayer (intermediary class_3222).
package net.minecraft;

public class class_3222 extends class_1657 {
    public class_3222(class_3218 level) { super(level); }

    // ServerPlayer.tick: its own housekeeping, no super call; Player.tick runs from doTick().
    public void method_5773() {}

    public void doTick() { super.method_5773(); }
}
