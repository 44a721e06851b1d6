// Stand-in for Minecraft 1.20.1's ClipContext (intermediary class_3959; Block = class_3960, Fluid = class_242).
package net.minecraft;

public class class_3959 {
    final class_243 from, to;

    /**
     * Shape, fluid and entity ignored.
     */
    public class_3959(class_243 from, class_243 to, class_3960 shape, class_242 fluid, class_1297 entity) {
        this.from = from;
        this.to = to;
    }

    public enum class_3960 { field_17559 }
    public enum class_242 { field_1347 }
}
