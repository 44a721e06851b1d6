// Stand-in for Minecraft 1.20.1's DamageSource (intermediary class_1282).
package net.minecraft;

/**
 * Empty here; Minecraft's DamageSource carries a damage type and attacker.
 */
public class class_1282 {
}
