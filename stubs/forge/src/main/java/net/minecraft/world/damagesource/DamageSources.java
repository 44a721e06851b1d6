// Stand-in for Minecraft 1.20.1's DamageSources (SRG members).
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.player.Player;

public class DamageSources {
    public DamageSource m_269075_(Player attacker) { return new DamageSource("player", attacker); }
}
