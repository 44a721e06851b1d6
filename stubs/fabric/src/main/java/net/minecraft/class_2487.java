// Stand-in for Minecraft 1.20.1's CompoundTag (intermediary class_2487).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_2487 {
    public final Map<String, Object> map = new HashMap<>();

    public boolean method_10545(String key) { return map.containsKey(key); }
    public void method_10548(String key, float v) { map.put(key, v); }
    public void method_10582(String key, String v) { map.put(key, v); }
    /**
     * Non-Float values give 0, whereas the game converts numeric tags.
     */
    public float method_10583(String key) { return map.get(key) instanceof Float f ? f : 0; }
    public String method_10558(String key) { return map.get(key) instanceof String s ? s : ""; }
}
