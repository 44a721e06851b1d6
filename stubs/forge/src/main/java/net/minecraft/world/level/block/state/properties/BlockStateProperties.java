// Stand-in for Minecraft 1.20.1's BlockStateProperties: WATERLOGGED (SRG f_61362_).
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final Property<Boolean> f_61362_ = new Property<>("waterlogged");
}
