// Stand-in for Minecraft 1.20.1's LivingEntity (a mob of 20 health when the host makes one).
package net.minecraft.world.entity;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.level.Level;
import standin.forge.Host;

public class LivingEntity extends Entity {
    public float health = 20;

    public LivingEntity(Level level) { super(level); }

    public boolean m_6469_(DamageSource s, float amount) {
        if (!m_6084_()) return false;
        health -= amount;
        Host.print("mob %d: hurt %.2f health %.2f", id, amount, health);
        // Removed at once here, while the game removes a dead mob only after its 20-tick death
        // animation.
        if (health <= 0) {
            removed = true;
            Host.print("mob " + id + ": died");
        }
        return true;
    }

    public boolean m_6084_() { return super.m_6084_() && health > 0; }
}
