// Stand-in for ViltrumiteCore's ability registry.
package com.zaldator.viltrumitecore.ability;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViltrumiteAbilities {
    public static final Map<String, ViltrumiteAbility> REGISTRY = new LinkedHashMap<>();
}
