// Stand-in for Minecraft 1.20.1's EntityDataAccessor (intermediary class_2940).
package net.minecraft;

public record class_2940<T>(int id) {
}
