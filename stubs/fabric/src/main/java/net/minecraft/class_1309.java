// Stand-in for Minecraft 1.20.1's LivingEntity (intermediary class_1309); used as is for mobs (health 20).
package net.minecraft;

import standin.fabric.Host;

public class class_1309 extends class_1297 {
    public float health = 20;

    public class_1309(class_1937 level) { super(level); }

    protected void method_5693() {}
    public void method_5652(class_2487 tag) { tag.method_10548("Health", health); }
    public void method_5749(class_2487 tag) { if (tag.method_10545("Health")) health = tag.method_10583("Health"); }
    public boolean method_5805() { return super.method_5805() && health > 0; }

    public boolean method_5643(class_1282 source, float amount) {
        if (!method_5805()) return false;
        // Subtracts the raw amount, with no armour, invulnerability frames or effects, and prints
        // the result.
        health = Math.max(0, health - amount);
        Host.print(String.format("mob %d: hurt %.2f health %.2f", id, amount, health));
        if (health <= 0) {
            removed = true;
            Host.print("mob " + id + ": died");
        }
        return true;
    }
}
