/*
 * Registers three sound events under the lasereyes namespace as the class's static fields
 * initialize, in declaration order.
 */
package com.zaldator.lasereyes.registry;

import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_7923;

public class LaserSounds {

    private static class_3414 register(String name) {
        class_2960 id = new class_2960("lasereyes", name);
        return class_2378.method_10230(class_7923.field_41172, id, class_3414.method_47908(id));
    }

    public static final class_3414 LASER_ENTRY = register("laser_entry");

    public static final class_3414 LASER_LOOP = register("laser_loop");

    public static final class_3414 LASER_QUIT = register("laser_quit");

    /**
     * Only logs; calling it loads the class and so runs the registrations above.
     */
    public static void init() {
        System.out.println("[LaserEyes] Sesler kaydedildi.");
    }
}
