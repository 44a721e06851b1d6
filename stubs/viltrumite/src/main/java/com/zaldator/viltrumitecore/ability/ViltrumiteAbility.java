// Stand-in for ViltrumiteCore's ability: id, icon, text, cooldown and the rule that makes it unavailable.
package com.zaldator.viltrumitecore.ability;

import java.util.function.Predicate;

public class ViltrumiteAbility {
    public final String id;
    public final Object icon;
    public final String name;
    public final String description;
    public final int cooldown;
    private final Predicate<Object> unavailableWhile;

    public ViltrumiteAbility(String id, Object icon, String name, String description, int cooldown, Predicate<Object> unavailableWhile) {
        this.id = id;
        this.icon = icon;
        this.name = name;
        this.description = description;
        this.cooldown = cooldown;
        this.unavailableWhile = unavailableWhile;
    }

    public boolean isUnavailable(Object player) {
        return unavailableWhile.test(player);
    }
}
