// Stand-in for Minecraft 1.20.1's VertexConsumer (intermediary class_4588).
package net.minecraft;

import org.joml.Matrix4f;

public interface class_4588 {
    class_4588 method_22918(Matrix4f matrix, float x, float y, float z);
    class_4588 method_22915(float r, float g, float b, float a);
    class_4588 method_22913(float u, float v);
    void method_1344();
}
