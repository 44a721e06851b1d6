// Stand-in for ViltrumiteCore's player mixin: puts its player state on the Forge (Mojang) or Fabric (intermediary) player class.
package com.zaldator.viltrumitecore.mixin;

import com.zaldator.viltrumitecore.util.ViltrumiteAbilityUser;
import com.zaldator.viltrumitecore.util.ViltrumiteCorePlayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(targets = {"net.minecraft.world.entity.player.Player", "net.minecraft.class_1657"})
public abstract class PlayerCoreMixin implements ViltrumiteCorePlayer, ViltrumiteAbilityUser {
    @Unique private boolean viltrumite = true;
    @Unique private boolean blocking;
    @Unique private int punchTicks;
    @Unique private int chopTicks;
    @Unique private int thunderclapTicks;

    @Override public boolean isViltrumite() { return viltrumite; }
    @Override public void setViltrumite(boolean viltrumite) { this.viltrumite = viltrumite; }
    @Override public boolean isBlocking() { return blocking; }
    @Override public void setBlocking(boolean blocking) { this.blocking = blocking; }
    @Override public int getPunchTicks() { return punchTicks; }
    @Override public void setPunchTicks(int ticks) { this.punchTicks = ticks; }
    @Override public int getChopTicks() { return chopTicks; }
    @Override public void setChopTicks(int ticks) { this.chopTicks = ticks; }
    @Override public int getThunderclapTicks() { return thunderclapTicks; }
    @Override public void setThunderclapTicks(int ticks) { this.thunderclapTicks = ticks; }
}
