// Stand-in for Minecraft 1.20.1's ClientLevel (intermediary class_638).
package net.minecraft;

import java.util.List;
import java.util.Map;
import standin.fabric.Host;

public class class_638 extends class_1937 {
    public class_638(Map<class_2338, class_2680> blocks) { super(blocks); }

    public List<class_742> method_18456() {
        return entities.stream().filter(e -> e instanceof class_742).map(e -> (class_742) e).toList();
    }

    public void method_8486(double x, double y, double z, class_3414 sound, class_3419 source, float volume, float pitch, boolean delay) {
        // Position and delay are ignored here, where the game can delay a distant sound when asked
        // to.
        Host.print(class_1144.line(sound, volume, pitch));
    }
}
