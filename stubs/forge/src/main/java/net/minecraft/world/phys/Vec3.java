// Stand-in for Minecraft 1.20.1's Vec3 (Mojang name, SRG members).
package net.minecraft.world.phys;

import java.util.Locale;
import java.util.Objects;

public class Vec3 {
    public static final Vec3 f_82478_ = new Vec3(0, 0, 0);
    public final double f_82479_, f_82480_, f_82481_;

    public Vec3(double x, double y, double z) {
        f_82479_ = x;
        f_82480_ = y;
        f_82481_ = z;
    }

    /**
     * Exact Math trigonometry; the game's Mth.sin and Mth.cos use a lookup table, so results may
     * differ slightly.
     */
    public static Vec3 m_82498_(float xRot, float yRot) {
        float f = (float) Math.cos(-yRot * 0.017453292F - (float) Math.PI);
        float f1 = (float) Math.sin(-yRot * 0.017453292F - (float) Math.PI);
        float f2 = (float) -Math.cos(-xRot * 0.017453292F);
        float f3 = (float) Math.sin(-xRot * 0.017453292F);
        return new Vec3(f1 * f2, f3, f * f2);
    }

    public Vec3 m_82520_(double x, double y, double z) { return new Vec3(f_82479_ + x, f_82480_ + y, f_82481_ + z); }
    public Vec3 m_82549_(Vec3 v) { return m_82520_(v.f_82479_, v.f_82480_, v.f_82481_); }
    public Vec3 m_82546_(Vec3 v) { return m_82520_(-v.f_82479_, -v.f_82480_, -v.f_82481_); }
    public Vec3 m_82490_(double s) { return new Vec3(f_82479_ * s, f_82480_ * s, f_82481_ * s); }
    public double m_82554_(Vec3 v) { return Math.sqrt(m_82557_(v)); }

    public double m_82557_(Vec3 v) {
        double x = v.f_82479_ - f_82479_, y = v.f_82480_ - f_82480_, z = v.f_82481_ - f_82481_;
        return x * x + y * y + z * z;
    }

    public Vec3 m_82541_() {
        double l = m_82554_(f_82478_);
        return l < 1.0E-4 ? f_82478_ : m_82490_(1 / l);
    }

    public boolean equals(Object o) {
        return o instanceof Vec3 v && Double.compare(v.f_82479_, f_82479_) == 0
                && Double.compare(v.f_82480_, f_82480_) == 0 && Double.compare(v.f_82481_, f_82481_) == 0;
    }

    public int hashCode() { return Objects.hash(f_82479_, f_82480_, f_82481_); }

    /**
     * The game prints (x, y, z) with full doubles; this gives three decimals.
     */
    public String toString() { return String.format(Locale.ROOT, "%.3f %.3f %.3f", f_82479_, f_82480_, f_82481_); }
}
