// Stand-in for ViltrumiteCore's ability user marker, put on the player by PlayerCoreMixin.
package com.zaldator.viltrumitecore.util;

public interface ViltrumiteAbilityUser {
}
