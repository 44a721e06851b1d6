// Stand-in for Minecraft 1.20.1's Player (intermediary class_1657): declares the methods the mixins inject into.
package net.minecraft;

public abstract class class_1657 extends class_1309 {
    protected class_1657(class_1937 level) { super(level); }

    protected void method_5693() { super.method_5693(); }
    public void method_5773() { super.method_5773(); }
    public void method_5652(class_2487 tag) { super.method_5652(tag); }
    public void method_5749(class_2487 tag) { super.method_5749(tag); }
}
