// Stand-in for Minecraft 1.20.1's BaseFireBlock (SRG members).
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class BaseFireBlock {
    /**
     * Always plain fire here, ignoring level and pos; the game gives soul fire above soul-fire
     * bases.
     */
    public static BlockState m_49245_(Level level, BlockPos pos) { return Blocks.f_50083_.m_49966_(); }
}
