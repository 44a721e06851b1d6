// Stand-in for Blaze3D's VertexConsumer (SRG members).
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

/**
 * Declares only four of Blaze3D's many VertexConsumer methods.
 */
public interface VertexConsumer {
    VertexConsumer m_252986_(Matrix4f m, float x, float y, float z);
    VertexConsumer m_85950_(float r, float g, float b, float a);
    VertexConsumer m_7421_(float u, float v);
    void m_5752_();
}
