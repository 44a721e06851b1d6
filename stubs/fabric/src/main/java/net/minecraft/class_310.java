// Stand-in for Minecraft 1.20.1's Minecraft client (intermediary class_310).
package net.minecraft;

public class class_310 {
    static class_310 instance;
    public class_638 field_1687;
    public class_746 field_1724;
    public final class_315 field_1690 = new class_315();
    public final class_757 field_1773 = new class_757();
    final class_1144 sounds = new class_1144();

    public class_310() { instance = this; }

    public static class_310 method_1551() { return instance; }
    public class_1144 method_1483() { return sounds; }
}
