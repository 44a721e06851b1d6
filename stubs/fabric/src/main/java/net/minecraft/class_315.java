// Stand-in for Minecraft 1.20.1's Options (intermediary class_315).
package net.minecraft;

public class class_315 {
    public class_5498 perspective = class_5498.FIRST_PERSON;

    public class_5498 method_31044() { return perspective; }
}
