// Stand-in for Minecraft 1.20.1's SoundManager: prints what starts, ticks tickable sounds until they stop (SRG members).
package net.minecraft.client.sounds;

import java.util.*;
import net.minecraft.client.resources.sounds.AbstractSoundInstance;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import standin.forge.Host;

public class SoundManager {
    public final Map<AbstractTickableSoundInstance, String> playing = new LinkedHashMap<>();

    /**
     * Nothing is played here, unlike the game, which hands the instance to its sound engine; it is
     * only printed.
     */
    public void m_120367_(AbstractSoundInstance s) {
        String line = s.sound.line(s.f_119573_, s.f_119574_);
        Host.print(line);
        if (s instanceof AbstractTickableSoundInstance t) playing.put(t, line);
    }

    public void tick() {
        for (AbstractTickableSoundInstance s : new ArrayList<>(playing.keySet())) {
            s.m_7788_();
            if (s.isStopped()) {
                playing.remove(s);
                Host.print("sound: " + s.sound.location() + " stopped");
            } else {
                String line = s.sound.line(s.f_119573_, s.f_119574_);
                if (!line.equals(playing.put(s, line))) Host.print(line);
            }
        }
    }
}
