// Stand-in for Minecraft 1.20.1's Player: declares the overrides the mixins target, each calling super.
package net.minecraft.world.entity.player;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    public Player(Level level) { super(level); }

    protected void defineSynchedData() { super.defineSynchedData(); }

    public void tick() { super.tick(); }

    protected void addAdditionalSaveData(CompoundTag t) { super.addAdditionalSaveData(t); }

    protected void readAdditionalSaveData(CompoundTag t) { super.readAdditionalSaveData(t); }
}
