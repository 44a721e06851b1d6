// Stand-in for Minecraft 1.20.1's ParticleTypes (SRG members); a particle type is its name.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final String f_123796_ = "cloud", f_123744_ = "flame", f_123762_ = "smoke";
}
