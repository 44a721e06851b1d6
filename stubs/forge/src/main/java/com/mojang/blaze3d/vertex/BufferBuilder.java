// Stand-in for Blaze3D's BufferBuilder: collects transformed vertex positions and colours of one batch.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;
import org.joml.Matrix4f;
import org.joml.Vector3f;

public class BufferBuilder implements VertexConsumer {
    VertexFormat.Mode mode;
    VertexFormat format;
    List<Vector3f> pos;
    List<float[]> col;

    public void m_166779_(VertexFormat.Mode m, VertexFormat f) {
        if (pos != null) throw new IllegalStateException("Already building!");
        mode = m;
        format = f;
        pos = new ArrayList<>();
        col = new ArrayList<>();
    }

    public VertexConsumer m_252986_(Matrix4f m, float x, float y, float z) {
        pos.add(m.transformPosition(new Vector3f(x, y, z)));
        return this;
    }

    public VertexConsumer m_85950_(float r, float g, float b, float a) {
        col.add(new float[] {r, g, b, a});
        return this;
    }

    /**
     * The u and v are dropped here, unlike Blaze3D's BufferBuilder, which writes them into the
     * vertex.
     */
    public VertexConsumer m_7421_(float u, float v) { return this; }

    public void m_5752_() {}

    List<Vector3f> end() {
        if (pos == null) throw new IllegalStateException("Not building!");
        List<Vector3f> p = pos;
        pos = null;
        return p;
    }
}
