// Stand-in for Minecraft 1.20.1's ModelPart: pivot and rotation (SRG members).
package net.minecraft.client.model.geom;

import com.mojang.blaze3d.vertex.PoseStack;
import org.joml.Quaternionf;

public final class ModelPart {
    public float x, y, z, xRot, yRot, zRot;

    public void m_104299_(PoseStack p) {
        p.m_252880_(x / 16.0F, y / 16.0F, z / 16.0F);
        if (xRot != 0 || yRot != 0 || zRot != 0) p.m_252781_(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }
}
