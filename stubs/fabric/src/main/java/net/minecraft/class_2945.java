// Stand-in for Minecraft 1.20.1's SynchedEntityData (intermediary class_2945).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

@SuppressWarnings("unchecked")
public class class_2945 {
    static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    final Map<Integer, Object> values = new TreeMap<>();
    final Set<Integer> dirty = new TreeSet<>();

    public static <T> class_2940<T> method_12791(Class<? extends class_1297> owner, class_2941<T> serializer) {
        int id = 0;
        for (Class<?> c = owner; c != null; c = c.getSuperclass()) id = Math.max(id, NEXT_ID.getOrDefault(c, 0));
        NEXT_ID.put(owner, id + 1);
        return new class_2940<>(id);
    }

    public <T> void method_12784(class_2940<T> key, T value) { values.put(key.id(), value); }
    public <T> T method_12789(class_2940<T> key) { return (T) values.get(key.id()); }

    public <T> void method_12778(class_2940<T> key, T value) {
        // Unlike the game, set here never calls the entity's onSyncedDataUpdated hook, and a null
        // value throws because equals is called on it.
        if (!value.equals(values.put(key.id(), value))) dirty.add(key.id());
    }

    public void copyTo(class_2945 other, boolean all) {
        for (int id : all ? values.keySet() : dirty) other.values.put(id, values.get(id));
        dirty.clear();
    }
}
