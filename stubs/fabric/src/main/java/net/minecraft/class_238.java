// Stand-in for Minecraft 1.20.1's AABB (intermediary class_238).
package net.minecraft;

import java.util.Optional;

public class class_238 {
    public final double x0, y0, z0, x1, y1, z1;

    public class_238(double ax, double ay, double az, double bx, double by, double bz) {
        x0 = Math.min(ax, bx); y0 = Math.min(ay, by); z0 = Math.min(az, bz);
        x1 = Math.max(ax, bx); y1 = Math.max(ay, by); z1 = Math.max(az, bz);
    }

    public class_238(class_243 a, class_243 b) { this(a.field_1352, a.field_1351, a.field_1350, b.field_1352, b.field_1351, b.field_1350); }

    public class_238 method_1014(double v) { return new class_238(x0 - v, y0 - v, z0 - v, x1 + v, y1 + v, z1 + v); }

    public boolean intersects(class_238 o) {
        return x0 < o.x1 && x1 > o.x0 && y0 < o.y1 && y1 > o.y0 && z0 < o.z1 && z1 > o.z0;
    }

    public Optional<class_243> method_992(class_243 a, class_243 b) {
        double[] lo = {x0, y0, z0}, hi = {x1, y1, z1}, s = {a.field_1352, a.field_1351, a.field_1350};
        double[] d = {b.field_1352 - s[0], b.field_1351 - s[1], b.field_1350 - s[2]};
        double in = Double.NEGATIVE_INFINITY, out = Double.POSITIVE_INFINITY;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (s[i] < lo[i] || s[i] > hi[i]) return Optional.empty();
                continue;
            }
            double t0 = (lo[i] - s[i]) / d[i], t1 = (hi[i] - s[i]) / d[i];
            in = Math.max(in, Math.min(t0, t1));
            out = Math.min(out, Math.max(t0, t1));
        }
        return in <= out && in >= 0 && in <= 1 ? Optional.of(a.method_1031(d[0] * in, d[1] * in, d[2] * in)) : Optional.empty();
    }
}
