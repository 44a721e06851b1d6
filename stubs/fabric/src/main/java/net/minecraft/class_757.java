// Stand-in for Minecraft 1.20.1's GameRenderer (intermediary class_757): the camera and two core shaders.
package net.minecraft;

public class class_757 {
    static final class_5944 POSITION_COLOR = new class_5944("position_color"), POSITION_COLOR_TEX = new class_5944("position_color_tex");
    final class_4184 camera = new class_4184();

    public class_4184 method_19418() { return camera; }
    public static class_5944 method_34540() { return POSITION_COLOR; }
    public static class_5944 method_34541() { return POSITION_COLOR_TEX; }
}
