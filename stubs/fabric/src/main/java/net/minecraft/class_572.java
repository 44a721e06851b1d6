// Stand-in for Minecraft 1.20.1's HumanoidModel (intermediary class_572): the head turns with the pitch.
package net.minecraft;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398 = new class_630();

    /**
     * Only the head pitch is posed.
     */
    public void setupAnim(T entity) { field_3398.xRot = (float) Math.toRadians(entity.pitch); }

    // The stand-in has no cuboids to draw.
    public void method_2828(class_4587 pose, class_4588 buffer, int light, int overlay, float r, float g, float b, float a) {}
}
