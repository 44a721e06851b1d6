// Stand-in for Minecraft 1.20.1's BlockHitResult (intermediary class_3965).
package net.minecraft;

public class class_3965 extends class_239 {
    final class_2350 side;
    final class_2338 pos;
    final boolean miss;

    public class_3965(class_243 location, class_2350 side, class_2338 pos, boolean miss) {
        super(location);
        this.side = side;
        this.pos = pos;
        this.miss = miss;
    }

    public class_240 method_17783() { return miss ? class_240.field_1333 : class_240.field_1332; }
    public class_2338 method_17777() { return pos; }
    public class_2350 method_17780() { return side; }
}
