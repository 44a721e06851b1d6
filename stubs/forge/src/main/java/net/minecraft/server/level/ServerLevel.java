// Stand-in for Minecraft 1.20.1's ServerLevel (SRG members); particles are printed.
package net.minecraft.server.level;

import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import standin.forge.Host;

public class ServerLevel extends Level {
    public ServerLevel(Map<BlockPos, BlockState> blocks, List<Entity> mobs) { super(blocks, mobs); }

    /**
     * Returns count here; the game returns how many players received the particles.
     */
    public int m_8767_(String type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Host.print("particles: %s %.2f %.2f %.2f x%d", type, x, y, z, count);
        return count;
    }
}
