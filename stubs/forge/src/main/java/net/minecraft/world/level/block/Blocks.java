// Stand-in for Minecraft 1.20.1's Blocks (SRG members; plain names for the host's blocks).
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block("air", 0, false), f_50083_ = new Block("fire", 0, false),
            f_50084_ = new Block("soul_fire", 0, false), STONE = new Block("stone", 1.5F, false),
            DIRT = new Block("dirt", 0.5F, false), WATER = new Block("water", 100, true), BEDROCK = new Block("bedrock", -1, false),
            OAK_STAIRS = new Block("oak_stairs", 2, false, true);

    public static Block byName(String name) { return Block.BY_NAME.get(name); }
}
