// Stand-in for Minecraft 1.20.1's EntityModel (renderToBuffer named as the mixin names it).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.world.entity.Entity;

public abstract class EntityModel<T extends Entity> {
    public abstract void setupAnim(T entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch);

    public abstract void renderToBuffer(PoseStack p, VertexConsumer v, int light, int overlay, float r, float g, float b, float a);
}
