// Stand-in for Minecraft 1.20.1's Block: name, hardness, fluid flag, one state, and a waterlogged one where it can hold water (SRG members).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    static final Map<String, Block> BY_NAME = new HashMap<>();
    public final String name;
    public final float hardness;
    public final boolean fluid;
    final BlockState state = new BlockState(this, false);
    public final BlockState wet;

    public Block(String name, float hardness, boolean fluid) {
        this(name, hardness, fluid, false);
    }

    public Block(String name, float hardness, boolean fluid, boolean waterloggable) {
        this.name = name;
        this.hardness = hardness;
        this.fluid = fluid;
        // Two states at most here; game blocks have every property combination.
        this.wet = waterloggable ? new BlockState(this, true) : null;
        BY_NAME.put(name, this);
    }

    public final BlockState m_49966_() { return state; }
}
