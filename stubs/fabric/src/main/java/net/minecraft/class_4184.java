// Stand-in for Minecraft 1.20.1's Camera (intermediary class_4184).
package net.minecraft;

public class class_4184 {
    public class_243 pos = class_243.field_1353;
    public float yaw, pitch;

    public class_243 method_19326() { return pos; }
    public float method_19329() { return pitch; }
    public float method_19330() { return yaw; }
}
