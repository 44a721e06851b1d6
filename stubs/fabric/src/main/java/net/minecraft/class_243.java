// Stand-in for Minecraft 1.20.1's Vec3 (intermediary class_243).
package net.minecraft;

public class class_243 {
    public static final class_243 field_1353 = new class_243(0, 0, 0);
    public final double field_1352, field_1351, field_1350;

    public class_243(double x, double y, double z) {
        field_1352 = x;
        field_1351 = y;
        field_1350 = z;
    }

    public static class_243 method_1030(float pitch, float yaw) {
        float c = (float) Math.cos(-yaw * 0.017453292F - (float) Math.PI), s = (float) Math.sin(-yaw * 0.017453292F - (float) Math.PI);
        float cp = (float) -Math.cos(-pitch * 0.017453292F), sp = (float) Math.sin(-pitch * 0.017453292F);
        return new class_243(s * cp, sp, c * cp);
    }

    public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }
    public class_243 method_1019(class_243 v) { return method_1031(v.field_1352, v.field_1351, v.field_1350); }
    public class_243 method_1020(class_243 v) { return method_1031(-v.field_1352, -v.field_1351, -v.field_1350); }
    public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); }
    public double method_1025(class_243 v) { class_243 d = method_1020(v); return d.field_1352 * d.field_1352 + d.field_1351 * d.field_1351 + d.field_1350 * d.field_1350; }
    public double method_1022(class_243 v) { return Math.sqrt(method_1025(v)); }

    public class_243 method_1029() {
        double l = method_1022(field_1353);
        return l < 1.0E-4 ? field_1353 : method_1021(1 / l);
    }

    public boolean equals(Object o) {
        // Uses ==, so 0.0 equals -0.0 and NaN never matches, unlike the game's Double.compare.
        return o instanceof class_243 v && v.field_1352 == field_1352 && v.field_1351 == field_1351 && v.field_1350 == field_1350;
    }

    public int hashCode() { return Double.hashCode(field_1352) * 961 + Double.hashCode(field_1351) * 31 + Double.hashCode(field_1350); }
    /**
     * Rounds to three decimals, whereas the game prints full values.
     */
    public String toString() { return String.format("(%.3f, %.3f, %.3f)", field_1352, field_1351, field_1350); }
}
