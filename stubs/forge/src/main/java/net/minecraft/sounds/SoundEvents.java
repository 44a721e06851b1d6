// Stand-in for Minecraft 1.20.1's SoundEvents (SRG members).
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_12031_ = SoundEvent.m_262824_(new ResourceLocation("minecraft", "block.lava.extinguish"));
}
