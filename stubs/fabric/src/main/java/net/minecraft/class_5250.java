// Stand-in for Minecraft 1.20.1's MutableComponent (intermediary class_5250): literal text.
package net.minecraft;

public class class_5250 implements class_2561 {
    final String text;

    public class_5250(String text) { this.text = text; }

    public String getString() { return text; }
}
