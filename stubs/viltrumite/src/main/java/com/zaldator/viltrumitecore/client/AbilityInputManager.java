// Stand-in for ViltrumiteCore's ability keys: a key counts as down while the host holds it and the ability is available.
package com.zaldator.viltrumitecore.client;

import com.zaldator.viltrumitecore.ability.ViltrumiteAbilities;
import com.zaldator.viltrumitecore.ability.ViltrumiteAbility;

import java.util.HashSet;
import java.util.Set;

public class AbilityInputManager {
    private static final Set<String> HELD = new HashSet<>();

    public static void setKeyDown(String abilityId, boolean down) {
        if (down) HELD.add(abilityId); else HELD.remove(abilityId);
    }

    public static boolean isAbilityKeyDown(Object player, String abilityId) {
        ViltrumiteAbility ability = ViltrumiteAbilities.REGISTRY.get(abilityId);
        return HELD.contains(abilityId) && ability != null && !ability.isUnavailable(player);
    }
}
