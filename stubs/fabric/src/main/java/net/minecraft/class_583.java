// Stand-in for Minecraft 1.20.1's EntityModel (intermediary class_583).
package net.minecraft;

public abstract class class_583<T extends class_1297> {
    public abstract void setupAnim(T entity);
    public abstract void method_2828(class_4587 pose, class_4588 buffer, int light, int overlay, float r, float g, float b, float a);
}
