// Stand-in for Minecraft 1.20.1's SynchedEntityData: ids per class, values, dirty set (SRG members).
package net.minecraft.network.syncher;

import java.util.*;
import net.minecraft.world.entity.Entity;

@SuppressWarnings("unchecked")
public class SynchedEntityData {
    static final Map<Class<?>, Integer> IDS = new HashMap<>();
    final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();
    final Set<EntityDataAccessor<?>> dirty = new HashSet<>();

    /**
     * Ids count from 0 for each class alone here; the game continues from the ids its superclasses
     * already took.
     */
    public static <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> c, Class<T> serializer) {
        return new EntityDataAccessor<>(IDS.merge(c, 1, Integer::sum) - 1, serializer);
    }

    public <T> void m_135372_(EntityDataAccessor<T> k, T v) { values.put(k, v); }

    public <T> T m_135370_(EntityDataAccessor<T> k) {
        if (!values.containsKey(k)) throw new IllegalArgumentException("Unknown data id: " + k.id());
        return (T) values.get(k);
    }

    public <T> void m_135381_(EntityDataAccessor<T> k, T v) {
        if (!Objects.equals(m_135370_(k), v)) {
            values.put(k, v);
            dirty.add(k);
        }
    }

    public void copyTo(SynchedEntityData to, boolean all) {
        for (EntityDataAccessor<?> k : all ? values.keySet() : dirty) to.values.put(k, values.get(k));
        dirty.clear();
    }
}
