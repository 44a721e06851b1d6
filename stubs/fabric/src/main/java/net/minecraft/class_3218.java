// Stand-in for Minecraft 1.20.1's ServerLevel (intermediary class_3218): particles and sounds are printed.
package net.minecraft;

import java.util.Map;
import standin.fabric.Host;

public class class_3218 extends class_1937 {
    public class_3218(Map<class_2338, class_2680> blocks) { super(blocks); }

    public int method_14199(class_2400 type, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Host.print(String.format("particles: %s %.2f %.2f %.2f x%d", type.name(), x, y, z, count));
        // Always 1 here, where the game returns how many players received the particles.
        return 1;
    }

    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 source, float volume, float pitch) {
        Host.print(class_1144.line(sound, volume, pitch));
    }
}
