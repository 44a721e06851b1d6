// Stand-in for Minecraft 1.20.1's SoundManager (intermediary class_1144): plays, ticks and prints sound instances.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import standin.fabric.Host;

public class class_1144 {
    public final List<class_1101> playing = new ArrayList<>();

    static String line(class_3414 sound, float volume, float pitch) {
        return String.format("sound: %s volume %.2f pitch %.2f", sound, volume, pitch);
    }

    public void method_4873(class_1101 s) {
        playing.add(s);
        // Prints the sound, volume and pitch instead of playing any audio.
        Host.print(s.shown = line(s.sound, s.field_5442, s.field_5441));
    }

    public void tick() {
        for (class_1101 s : new ArrayList<>(playing)) {
            if (!s.stopped) s.method_16896();
            String now = line(s.sound, s.field_5442, s.field_5441);
            if (s.stopped) {
                Host.print("sound: " + s.sound + " stopped");
                playing.remove(s);
            } else if (!now.equals(s.shown)) Host.print(s.shown = now);
        }
    }
}
