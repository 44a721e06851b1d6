// Stand-in for Minecraft 1.20.1's Registry (intermediary class_2378): entries by id.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import standin.fabric.Host;

public class class_2378<T> {
    public final String name;
    public final Map<class_2960, T> entries = new LinkedHashMap<>();

    public class_2378(String name) { this.name = name; }

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T entry) {
        // Duplicate ids overwrite here, whereas the game's registry throws.
        registry.entries.put(id, entry);
        Host.print("registry: " + registry.name + " " + id);
        return entry;
    }
}
