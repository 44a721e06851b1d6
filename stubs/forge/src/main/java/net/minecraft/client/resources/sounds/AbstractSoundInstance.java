// Stand-in for Minecraft 1.20.1's AbstractSoundInstance (SRG fields).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractSoundInstance {
    public final SoundEvent sound;
    public final SoundSource source;
    public float f_119573_ = 1, f_119574_ = 1;
    public double f_119575_, f_119576_, f_119577_;
    public boolean f_119578_;
    public int f_119579_;

    /**
     * The random source is ignored here, while the game's instance keeps it.
     */
    protected AbstractSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) {
        this.sound = sound;
        this.source = source;
    }
}
