// Stand-in for Minecraft 1.20.1's BlockState (SRG members).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    public final Block block;

    public BlockState(Block block) { this.block = block; }

    public float m_60800_(Level level, BlockPos pos) { return block.hardness; }
    public FluidState m_60819_() { return new FluidState(!block.fluid); }
    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public String toString() { return block.name; }
}
