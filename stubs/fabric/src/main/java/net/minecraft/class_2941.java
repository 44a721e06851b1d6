// Stand-in for Minecraft 1.20.1's EntityDataSerializer (intermediary class_2941).
package net.minecraft;

public class class_2941<T> {
}
