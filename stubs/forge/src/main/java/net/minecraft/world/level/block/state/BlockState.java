// Stand-in for Minecraft 1.20.1's BlockState (SRG members).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    public final Block block;
    final boolean waterlogged;

    public BlockState(Block block, boolean waterlogged) {
        this.block = block;
        this.waterlogged = waterlogged;
    }

    public float m_60800_(Level level, BlockPos pos) { return block.hardness; }
    public FluidState m_60819_() { return new FluidState(!block.fluid && !waterlogged); }
    /**
     * Only waterlogged is known here; the game's states report every property their block
     * declares, such as the facing of stairs.
     */
    public boolean m_61138_(Property<?> p) { return p == BlockStateProperties.f_61362_ && block.wet != null; }

    public <T extends Comparable<T>, V extends T> BlockState m_61124_(Property<T> p, V v) {
        if (!m_61138_(p)) throw new IllegalArgumentException("Cannot set property " + p + " as it does not exist in " + block.name);
        return Boolean.TRUE.equals(v) ? block.wet : block.m_49966_();
    }

    public boolean m_60713_(Block b) { return block == b; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    public String toString() { return block.name + (waterlogged ? "[waterlogged=true]" : ""); }
}
