// Stand-in for Minecraft 1.20.1's Entity (intermediary class_1297).
package net.minecraft;

import java.util.UUID;

public abstract class class_1297 {
    static int lastId;
    final int id = ++lastId;
    final class_2945 data = new class_2945();
    public UUID uuid = UUID.randomUUID();
    public final class_1937 level;
    public double x, y, z, mx, my, mz;
    public float yaw, pitch;
    public int fire;
    public boolean removed, field_6037;

    protected class_1297(class_1937 level) {
        this.level = level;
        method_5693();
    }

    protected abstract void method_5693();
    protected abstract void method_5652(class_2487 tag);
    protected abstract void method_5749(class_2487 tag);

    public void method_5773() {
        if (fire > 0) fire--;
        x += mx; y += my; z += mz;
        mx *= 0.5; my *= 0.5; mz *= 0.5;
    }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public class_2945 method_5841() { return data; }
    public class_1937 method_37908() { return level; }
    public class_8109 method_48923() { return new class_8109(); }
    public final double method_23317() { return x; }
    public final double method_23318() { return y; }
    public final double method_23321() { return z; }
    public float method_36454() { return yaw; }
    /**
     * Fixed at 1.62 for every entity, whereas the game's eye height depends on entity type and
     * pose.
     */
    public final float method_5751() { return 1.62f; }
    public final class_243 method_33571() { return new class_243(x, y + method_5751(), z); }
    public final class_243 method_5720() { return class_243.method_1030(pitch, yaw); }
    /**
     * partialTick is ignored, so no rotation interpolation happens.
     */
    public class_243 method_5828(float partialTick) { return method_5720(); }
    /**
     * A fixed 0.6 by 1.8 box around the feet, whatever the entity type.
     */
    public final class_238 method_5829() { return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    public float method_5871() { return 0; }
    public boolean method_7325() { return false; }
    public boolean method_31481() { return removed; }
    public boolean method_5805() { return !removed; }
    public boolean method_5643(class_1282 source, float amount) { return false; }
    public void method_5639(int seconds) { fire = Math.max(fire, seconds * 20); }
    public void method_5762(double dx, double dy, double dz) { mx += dx; my += dy; mz += dz; }

    public void save(class_2487 tag) {
        tag.method_10582("UUID", uuid.toString());
        tag.method_10582("Pos", x + " " + y + " " + z + " " + yaw + " " + pitch);
        method_5652(tag);
    }

    public void load(class_2487 tag) {
        uuid = UUID.fromString(tag.method_10558("UUID"));
        String[] p = tag.method_10558("Pos").split(" ");
        x = Double.parseDouble(p[0]); y = Double.parseDouble(p[1]); z = Double.parseDouble(p[2]);
        yaw = Float.parseFloat(p[3]); pitch = Float.parseFloat(p[4]);
        method_5749(tag);
    }
}
