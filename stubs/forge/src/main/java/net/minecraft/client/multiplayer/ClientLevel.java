// Stand-in for Minecraft 1.20.1's ClientLevel (SRG members).
package net.minecraft.client.multiplayer;

import java.util.List;
import java.util.Map;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import standin.forge.Host;

public class ClientLevel extends Level {
    public ClientLevel(Map<BlockPos, BlockState> blocks, List<Entity> mobs) { super(blocks, mobs); }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public List<AbstractClientPlayer> m_6907_() { return (List) players; }

    /**
     * Position, source and delay are ignored here, while the game plays the sound locally at that
     * point.
     */
    public void m_7785_(double x, double y, double z, SoundEvent s, SoundSource src, float volume, float pitch, boolean delay) {
        Host.print(s.line(volume, pitch));
    }
}
