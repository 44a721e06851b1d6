// Stand-in for Minecraft 1.20.1's BufferBuilder (intermediary class_287): keeps positions after the matrix and colours.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class class_287 implements class_4588 {
    class_293.class_5596 mode;
    class_293 format;
    List<Vector3f> positions = new ArrayList<>();
    List<Vector4f> colors = new ArrayList<>();

    public void method_1328(class_293.class_5596 mode, class_293 format) {
        this.mode = mode;
        this.format = format;
        positions = new ArrayList<>();
        colors = new ArrayList<>();
    }

    public class_4588 method_22918(Matrix4f m, float x, float y, float z) {
        positions.add(m.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    public class_4588 method_22915(float r, float g, float b, float a) {
        colors.add(new Vector4f(r, g, b, a));
        return this;
    }

    /**
     * UV values are discarded, and batches never record them.
     */
    public class_4588 method_22913(float u, float v) { return this; }
    public void method_1344() {}
}
