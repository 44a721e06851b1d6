// Stand-in for Minecraft 1.20.1's AbstractTickableSoundInstance (SRG members).
package net.minecraft.client.resources.sounds;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;

public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance {
    boolean stopped;

    protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, RandomSource random) { super(sound, source, random); }

    public boolean isStopped() { return stopped; }

    protected final void m_119609_() {
        stopped = true;
        f_119578_ = false;
    }

    public abstract void m_7788_();
}
