// Stand-in for Minecraft 1.20.1's DamageSource: a type and the attacker.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(String type, Entity attacker) {}
