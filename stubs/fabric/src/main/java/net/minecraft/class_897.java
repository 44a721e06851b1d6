// Stand-in for Minecraft 1.20.1's EntityRenderer (intermediary class_897): should-render is a view-frustum test.
package net.minecraft;

public abstract class class_897<T extends class_1297> {
    public boolean method_3933(T entity, class_4604 frustum, double camX, double camY, double camZ) {
        // No render-distance check here.
        return frustum.isVisible(entity.method_5829().method_1014(0.5));
    }
}
