// Stand-in for Minecraft 1.20.1's Level (intermediary class_1937): blocks by position, entities, voxel ray clip.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import standin.fabric.Host;

public abstract class class_1937 {
    public final Map<class_2338, class_2680> blocks;
    public final List<class_1297> entities = new ArrayList<>();
    public final class_5819 field_9229 = new class_5819();
    final Map<Integer, String> cracks = new HashMap<>();

    protected class_1937(Map<class_2338, class_2680> blocks) { this.blocks = blocks; }

    public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }

    public boolean method_8501(class_2338 pos, class_2680 state) {
        class_2680 old = method_8320(pos);
        if (old == state) return false;
        if (state.method_26215()) blocks.remove(pos); else blocks.put(pos, state);
        Host.print("block: " + pos + " " + old + " -> " + state);
        return true;
    }

    /**
     * drop and breaker are ignored, so no items, sound or particles appear; only the block is set
     * to air.
     */
    public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
        return method_8501(pos, class_2246.field_10124.method_9564());
    }

    /**
     * Keeps the latest stage per breaker and prints changes instead of sending them to players.
     */
    public void method_8517(int breaker, class_2338 pos, int progress) {
        String now = progress >= 0 && progress < 10 ? pos + " stage " + progress : null;
        String old = cracks.remove(breaker);
        if (old != null && (now == null || !old.startsWith(pos + " "))) Host.print("crack: " + old.replaceAll(" stage \\d", "") + " cleared");
        if (now == null) return;
        cracks.put(breaker, now);
        if (!now.equals(old)) Host.print("crack: " + now);
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> filter) {
        List<class_1297> r = new ArrayList<>();
        for (class_1297 e : entities) if (e != except && !e.removed && e.method_5829().intersects(box) && filter.test(e)) r.add(e);
        return r;
    }

    /**
     * Treats every non-air block, water included, as a full cube; block shapes are never
     * consulted.
     */
    public class_3965 method_17742(class_3959 c) {
        class_243 a = c.from, d = c.to.method_1020(a);
        double[] s = {a.field_1352, a.field_1351, a.field_1350}, v = {d.field_1352, d.field_1351, d.field_1350};
        double[] next = new double[3], step = new double[3];
        int[] p = new int[3], dir = new int[3];
        int ax = 0;
        for (int i = 0; i < 3; i++) {
            p[i] = (int) Math.floor(s[i]);
            dir[i] = (int) Math.signum(v[i]);
            step[i] = dir[i] == 0 ? Double.MAX_VALUE : 1 / Math.abs(v[i]);
            next[i] = dir[i] == 0 ? Double.MAX_VALUE : (dir[i] > 0 ? p[i] + 1 - s[i] : s[i] - p[i]) * step[i];
            if (Math.abs(v[i]) > Math.abs(v[ax])) ax = i;
        }
        for (double t = 0; ; ) {
            class_2338 pos = new class_2338(p[0], p[1], p[2]);
            if (!method_8320(pos).method_26215()) return new class_3965(a.method_1019(d.method_1021(t)), class_2350.of(ax, -dir[ax]), pos, false);
            ax = next[0] <= next[1] && next[0] <= next[2] ? 0 : next[1] <= next[2] ? 1 : 2;
            if ((t = next[ax]) > 1) return new class_3965(c.to, class_2350.of(ax, -dir[ax]), pos, true);
            p[ax] += dir[ax];
            next[ax] += step[ax];
        }
    }
}
