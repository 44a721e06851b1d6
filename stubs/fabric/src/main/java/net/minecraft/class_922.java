// Stand-in for Minecraft 1.20.1's LivingEntityRenderer (intermediary class_922): poses the model as the game does.
package net.minecraft;

import org.joml.Quaternionf;

public abstract class class_922<T extends class_1309, M extends class_583<T>> extends class_897<T> {
    protected final M model;

    protected class_922(M model) { this.model = model; }

    public M method_4038() { return model; }

    public void method_4054(T entity, float yaw, float partialTick, class_4587 pose, class_4597 buffers, int light) {
        pose.method_22903();
        pose.method_22907(new Quaternionf().rotationY((float) Math.toRadians(180 - entity.method_36454())));
        pose.scale(-1, -1, 1);
        pose.method_46416(0, -1.501f, 0);
        model.setupAnim(entity);
        // Passes a null buffer and skips render layers, which the game draws after the model.
        this.model.method_2828(pose, null, light, 0, 1, 1, 1, 1);
        pose.method_22909();
    }
}
