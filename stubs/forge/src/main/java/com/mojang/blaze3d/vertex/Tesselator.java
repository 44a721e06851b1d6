// Stand-in for Blaze3D's Tesselator: end() records the batch with the current RenderSystem state.
package com.mojang.blaze3d.vertex;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;

public class Tesselator {
    static final Tesselator INSTANCE = new Tesselator();
    public static final List<Batch> batches = new ArrayList<>();
    final BufferBuilder builder = new BufferBuilder();

    public record Batch(VertexFormat.Mode mode, VertexFormat format, String shader, String texture, String blend,
                        List<Vector3f> positions, List<float[]> colours) {}

    public static Tesselator m_85913_() { return INSTANCE; }

    public BufferBuilder m_85915_() { return builder; }

    /**
     * Nothing is drawn here, unlike Blaze3D, which uploads and draws the built buffer; the batch
     * is only recorded.
     */
    public void m_85914_() {
        BufferBuilder b = builder;
        boolean tex = b.format == DefaultVertexFormat.f_85818_ && RenderSystem.texture != null;
        batches.add(new Batch(b.mode, b.format, RenderSystem.shader == null ? "none" : RenderSystem.shader.name(),
                tex ? RenderSystem.texture.toString() : "none", RenderSystem.blendName(), b.end(), b.col));
    }
}
