// Stand-in for Minecraft 1.20.1's SoundEvent (SRG members); line() is the host's "sound:" line.
package net.minecraft.sounds;

import java.util.Locale;
import net.minecraft.resources.ResourceLocation;

public record SoundEvent(ResourceLocation location) {
    public static SoundEvent m_262824_(ResourceLocation id) { return new SoundEvent(id); }

    public String line(float volume, float pitch) {
        return String.format(Locale.ROOT, "sound: %s volume %.2f pitch %.2f", location, volume, pitch);
    }
}
