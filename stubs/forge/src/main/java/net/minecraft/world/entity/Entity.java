// Stand-in for Minecraft 1.20.1's Entity: position, look, box, motion, fire, synched data, save/load (SRG members).
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    static int nextId;
    public final int id = ++nextId;
    public UUID uuid = UUID.randomUUID();
    public Vec3 pos = Vec3.f_82478_, motion = Vec3.f_82478_;
    public float yRot, xRot, eyeHeight = 1.62F;
    public int fireTicks;
    public boolean removed, f_19812_;
    protected final Level level;
    final SynchedEntityData entityData = new SynchedEntityData();

    protected Entity(Level level) {
        this.level = level;
        defineSynchedData();
    }

    protected void defineSynchedData() {}

    /**
     * In the game, Entity.tick neither moves the entity nor halves its motion; movement comes from
     * subclass ticks.
     */
    public void tick() {
        if (fireTicks > 0) fireTicks--;
        pos = pos.m_82549_(motion);
        motion = motion.m_82490_(0.5);
    }

    protected void addAdditionalSaveData(CompoundTag t) {}

    protected void readAdditionalSaveData(CompoundTag t) {}

    public void save(CompoundTag t) {
        t.map.put("Pos", pos);
        t.map.put("Rotation", new float[] {yRot, xRot});
        t.map.put("UUID", uuid);
        addAdditionalSaveData(t);
    }

    public void load(CompoundTag t) {
        pos = (Vec3) t.map.get("Pos");
        float[] r = (float[]) t.map.get("Rotation");
        yRot = r[0];
        xRot = r[1];
        uuid = (UUID) t.map.get("UUID");
        readAdditionalSaveData(t);
    }

    public SynchedEntityData m_20088_() { return entityData; }
    public Level m_9236_() { return level; }
    public int m_19879_() { return id; }
    public UUID m_20148_() { return uuid; }
    public final double m_20185_() { return pos.f_82479_; }
    public final double m_20186_() { return pos.f_82480_; }
    public final double m_20189_() { return pos.f_82481_; }
    public float m_146908_() { return yRot; }
    public final float m_20192_() { return eyeHeight; }
    public final Vec3 m_146892_() { return pos.m_82520_(0, eyeHeight, 0); }
    public Vec3 m_20154_() { return Vec3.m_82498_(xRot, yRot); }
    /**
     * The partial tick is ignored here, while the game interpolates between the previous and
     * current rotation.
     */
    public final Vec3 m_20252_(float partialTick) { return m_20154_(); }
    public float m_6143_() { return 0; }
    public Vec3 m_20184_() { return motion; }
    public void m_20256_(Vec3 m) { motion = m; }
    public void m_20254_(int seconds) { fireTicks = Math.max(fireTicks, seconds * 20); }
    public boolean m_6469_(DamageSource s, float amount) { return false; }
    public boolean m_6084_() { return !removed; }
    public final boolean m_213877_() { return removed; }
    public boolean m_5833_() { return false; }
    public DamageSources m_269291_() { return new DamageSources(); }

    /**
     * A fixed 0.6 by 1.8 box here, while the game returns the entity's own stored box.
     */
    public final AABB m_20191_() {
        return new AABB(pos.f_82479_ - 0.3, pos.f_82480_, pos.f_82481_ - 0.3, pos.f_82479_ + 0.3, pos.f_82480_ + 1.8, pos.f_82481_ + 0.3);
    }
}
