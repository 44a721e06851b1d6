/*
 * Gives every Player the laser state behind LaserTrackerPlayer. Player-chosen settings and the
 * firing flag live in synched entity data, registered with defaults at the end of
 * defineSynchedData, so values set on the server reach clients tracking the player. The settings,
 * but not the firing flag, are also written to and read back from the player's save data. Eye
 * positions, look vector, head matrix and charge ticks are plain fields that each side keeps for
 * itself and never saves, and the tick hook counts how long the laser has been held.
 */
package com.zaldator.lasereyes.mixin;

import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(value = Player.class, priority = 3531)
public abstract class PlayerEntityMixin implements LaserTrackerPlayer {

    /**
     * Keys are created once, at class load, against Player.class; each serializer matches its
     * key's value type, and each key gets its default in onDefineSynchedData.
     */
    @Unique
    private static final EntityDataAccessor<Boolean> IS_FIRING_LASER = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135035_);
    @Unique
    private static final EntityDataAccessor<String> LASER_COLOR = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135030_);
    @Unique
    private static final EntityDataAccessor<Float> LASER_WIDTH = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135029_);
    @Unique
    private static final EntityDataAccessor<Float> LASER_Y_OFFSET = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135029_);
    @Unique
    private static final EntityDataAccessor<Float> LASER_EYE_GAP = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135029_);
    @Unique
    private static final EntityDataAccessor<Float> LASER_DAMAGE = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135029_);
    @Unique
    private static final EntityDataAccessor<Float> LASER_BREAK_SPEED = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135029_);
    @Unique
    private static final EntityDataAccessor<Float> LASER_DELAY = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135029_);
    @Unique
    private static final EntityDataAccessor<Float> LASER_DISTANCE = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135029_);
    @Unique
    private static final EntityDataAccessor<Boolean> BURN_BLOCKS = SynchedEntityData.m_135353_(Player.class, EntityDataSerializers.f_135035_);
    
    // Non-synced internal state, kept separately on each side
    @Unique
    private Vec3 leftEyePos = Vec3.f_82478_;
    @Unique
    private Vec3 rightEyePos = Vec3.f_82478_;
    @Unique
    private Vec3 headLookVector = Vec3.f_82478_;
    /**
     * Ticks spent firing, raised by onTick and compared by the server against the delay setting
     * times 20; back to 0 whenever the flag is off.
     */
    @Unique
    private int chargeTicks = 0;
    /**
     * A new JOML Matrix4f is the identity, so a read before any setHeadMatrix call still gets a
     * usable matrix.
     */
    @Unique
    private Matrix4f headMatrix = new Matrix4f();

    /**
     * Runs after the vanilla entries are registered. Defaults: colour "#FF0000", width 0.02, Y
     * offset -3.5, eye gap 1.5, damage 1.0, break speed 1.0, delay 0.5, distance 50, burning on; a
     * player whose save lacks a key keeps that default.
     */
    @Inject(method = "defineSynchedData", at = @At("TAIL"))
    protected void onDefineSynchedData(CallbackInfo ci) {
        Player player = (Player)(Object)this;
        player.m_20088_().m_135372_(IS_FIRING_LASER, false);
        player.m_20088_().m_135372_(LASER_COLOR, "#FF0000");
        player.m_20088_().m_135372_(LASER_WIDTH, 0.02F);
        player.m_20088_().m_135372_(LASER_Y_OFFSET, -3.5F);
        player.m_20088_().m_135372_(LASER_EYE_GAP, 1.5F);
        player.m_20088_().m_135372_(LASER_DAMAGE, 1.0F);
        player.m_20088_().m_135372_(LASER_BREAK_SPEED, 1.0F);
        player.m_20088_().m_135372_(LASER_DELAY, 0.5F);
        player.m_20088_().m_135372_(LASER_DISTANCE, 50.0F);
        player.m_20088_().m_135372_(BURN_BLOCKS, true);
    }

    /**
     * The per-side setters store the given reference as is, with no copy, sync or save, so client
     * and server must each set their own values.
     */
    @Override
    public void setLeftEyePos(Vec3 pos) {
        this.leftEyePos = pos;
    }

    @Override
    public Vec3 getLeftEyePos() {
        return this.leftEyePos;
    }

    @Override
    public void setRightEyePos(Vec3 pos) {
        this.rightEyePos = pos;
    }

    @Override
    public Vec3 getRightEyePos() {
        return this.rightEyePos;
    }

    @Override
    public void setHeadLookVector(Vec3 dir) {
        this.headLookVector = dir;
    }

    @Override
    public Vec3 getHeadLookVector() {
        return this.headLookVector;
    }

    @Override
    public int getChargeTicks() {
        return this.chargeTicks;
    }

    @Override
    public void setChargeTicks(int t) {
        this.chargeTicks = t;
    }

    @Override
    public void setHeadMatrix(Matrix4f mat) {
        this.headMatrix = mat;
    }

    @Override
    public Matrix4f getHeadMatrix() {
        return this.headMatrix;
    }

    // Synced values
    @Override
    public boolean isFiringLaser() {
        return ((Player)(Object)this).m_20088_().m_135370_(IS_FIRING_LASER);
    }

    @Override
    public void setFiringLaser(boolean f) {
        ((Player)(Object)this).m_20088_().m_135381_(IS_FIRING_LASER, f);
    }

    /**
     * Colour is a string like the default "#FF0000"; the setter accepts any string without
     * checking its format.
     */
    @Override
    public String getLaserColor() {
        return ((Player)(Object)this).m_20088_().m_135370_(LASER_COLOR);
    }

    @Override
    public void setLaserColor(String c) {
        ((Player)(Object)this).m_20088_().m_135381_(LASER_COLOR, c);
    }

    @Override
    public float getLaserWidth() {
        return ((Player)(Object)this).m_20088_().m_135370_(LASER_WIDTH);
    }

    @Override
    public void setLaserWidth(float w) {
        ((Player)(Object)this).m_20088_().m_135381_(LASER_WIDTH, w);
    }

    @Override
    public float getLaserYOffset() {
        return ((Player)(Object)this).m_20088_().m_135370_(LASER_Y_OFFSET);
    }

    @Override
    public void setLaserYOffset(float y) {
        ((Player)(Object)this).m_20088_().m_135381_(LASER_Y_OFFSET, y);
    }

    @Override
    public float getLaserEyeGap() {
        return ((Player)(Object)this).m_20088_().m_135370_(LASER_EYE_GAP);
    }

    @Override
    public void setLaserEyeGap(float gap) {
        ((Player)(Object)this).m_20088_().m_135381_(LASER_EYE_GAP, gap);
    }

    @Override
    public float getLaserDamage() {
        return ((Player)(Object)this).m_20088_().m_135370_(LASER_DAMAGE);
    }

    @Override
    public void setLaserDamage(float d) {
        ((Player)(Object)this).m_20088_().m_135381_(LASER_DAMAGE, d);
    }

    @Override
    public float getLaserBreakSpeed() {
        return ((Player)(Object)this).m_20088_().m_135370_(LASER_BREAK_SPEED);
    }

    @Override
    public void setLaserBreakSpeed(float s) {
        ((Player)(Object)this).m_20088_().m_135381_(LASER_BREAK_SPEED, s);
    }

    /**
     * Delay is in seconds: the server multiplies it by 20, so the default 0.5 means firing needs
     * chargeTicks of at least 10.
     */
    @Override
    public float getLaserDelay() {
        return ((Player)(Object)this).m_20088_().m_135370_(LASER_DELAY);
    }

    @Override
    public void setLaserDelay(float d) {
        ((Player)(Object)this).m_20088_().m_135381_(LASER_DELAY, d);
    }

    /**
     * Distance is the maximum ray length handed to the server raycast, 50 by default.
     */
    @Override
    public float getLaserDistance() {
        return ((Player)(Object)this).m_20088_().m_135370_(LASER_DISTANCE);
    }

    @Override
    public void setLaserDistance(float d) {
        ((Player)(Object)this).m_20088_().m_135381_(LASER_DISTANCE, d);
    }

    @Override
    public boolean isBurnBlocks() {
        return ((Player)(Object)this).m_20088_().m_135370_(BURN_BLOCKS);
    }

    @Override
    public void setBurnBlocks(boolean b) {
        ((Player)(Object)this).m_20088_().m_135381_(BURN_BLOCKS, b);
    }

    /**
     * Saves all nine settings under fixed keys after the vanilla data; the firing flag and
     * per-side fields are left out, so a reloaded player starts not firing.
     */
    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))
    private void onAddAdditionalSaveData(CompoundTag nbt, CallbackInfo ci) {
        nbt.m_128359_("LaserColor", getLaserColor());
        nbt.m_128350_("LaserWidth", getLaserWidth());
        nbt.m_128350_("LaserYOffset", getLaserYOffset());
        nbt.m_128350_("LaserEyeGap", getLaserEyeGap());
        nbt.m_128350_("LaserDamage", getLaserDamage());
        nbt.m_128350_("LaserBreakSpeed", getLaserBreakSpeed());
        nbt.m_128350_("LaserDelay", getLaserDelay());
        nbt.m_128350_("LaserDistance", getLaserDistance());
        nbt.m_128379_("LaserBurnBlocks", isBurnBlocks());
    }

    /**
     * Each key is applied only if present, so a save missing a key keeps that default; key names
     * must match those written in onAddAdditionalSaveData.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))
    private void onReadAdditionalSaveData(CompoundTag nbt, CallbackInfo ci) {
        if (nbt.m_128441_("LaserColor")) setLaserColor(nbt.m_128461_("LaserColor"));
        if (nbt.m_128441_("LaserWidth")) setLaserWidth(nbt.m_128457_("LaserWidth"));
        if (nbt.m_128441_("LaserYOffset")) setLaserYOffset(nbt.m_128457_("LaserYOffset"));
        if (nbt.m_128441_("LaserEyeGap")) setLaserEyeGap(nbt.m_128457_("LaserEyeGap"));
        if (nbt.m_128441_("LaserDamage")) setLaserDamage(nbt.m_128457_("LaserDamage"));
        if (nbt.m_128441_("LaserBreakSpeed")) setLaserBreakSpeed(nbt.m_128457_("LaserBreakSpeed"));
        if (nbt.m_128441_("LaserDelay")) setLaserDelay(nbt.m_128457_("LaserDelay"));
        if (nbt.m_128441_("LaserDistance")) setLaserDistance(nbt.m_128457_("LaserDistance"));
        if (nbt.m_128441_("LaserBurnBlocks")) setBurnBlocks(nbt.m_128471_("LaserBurnBlocks"));
    }

    /**
     * Runs after each Player tick on whichever side ticks the player, so client and server keep
     * separate counts; a single tick without the flag drops the count to 0 and restarts the
     * charge.
     */
    @Inject(method = "tick", at = @At("TAIL"))
    private void onTick(CallbackInfo ci) {
        if (this.isFiringLaser()) {
            this.chargeTicks++;
        } else {
            this.chargeTicks = 0;
        }
    }
}
