// Stand-in for Minecraft 1.20.1's CompoundTag, map-backed (SRG members).
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag {
    /**
     * Values are plain objects, not the game's Tag instances.
     */
    public final Map<String, Object> map = new HashMap<>();

    public void m_128359_(String k, String v) { map.put(k, v); }
    public void m_128350_(String k, float v) { map.put(k, v); }
    public void m_128379_(String k, boolean v) { map.put(k, v); }
    public boolean m_128441_(String k) { return map.containsKey(k); }
    public String m_128461_(String k) { return map.get(k) instanceof String s ? s : ""; }
    public float m_128457_(String k) { return map.get(k) instanceof Float f ? f : 0; }
    public boolean m_128471_(String k) { return map.get(k) instanceof Boolean b && b; }
}
