// Stand-in for Minecraft 1.20.1's Block: name, hardness, fluid flag, one state (SRG members).
package net.minecraft.world.level.block;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    static final Map<String, Block> BY_NAME = new HashMap<>();
    public final String name;
    public final float hardness;
    public final boolean fluid;
    final BlockState state = new BlockState(this);

    public Block(String name, float hardness, boolean fluid) {
        this.name = name;
        this.hardness = hardness;
        this.fluid = fluid;
        BY_NAME.put(name, this);
    }

    public final BlockState m_49966_() { return state; }
}
