// Stand-in for Minecraft 1.20.1's Blocks (intermediary class_2246): the blocks the host can place, by name.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Only these eight blocks exist, far fewer than the game's list.
 */
public class class_2246 {
    public static final Map<String, class_2248> BY_NAME = new LinkedHashMap<>();
    public static final class_2248 field_10124 = add("air", 0, false);

    static {
        add("stone", 1.5f, false);
        add("dirt", 0.5f, false);
        add("water", 100, true);
        add("bedrock", -1, false);
        add("fire", 0, false);
        add("soul_fire", 0, false);
        BY_NAME.put("oak_stairs", new class_2248("oak_stairs", 2, false, true));
    }

    static class_2248 add(String name, float hardness, boolean fluid) {
        class_2248 b = new class_2248(name, hardness, fluid, false);
        BY_NAME.put(name, b);
        return b;
    }
}
