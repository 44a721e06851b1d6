// Stand-in for Minecraft 1.20.1's HumanoidModel: the head part turned by the head's yaw and pitch (SRG members).
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> extends EntityModel<T> {
    public final ModelPart f_102808_ = new ModelPart();

    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float age, float headYaw, float headPitch) {
        f_102808_.yRot = headYaw * 0.017453292F;
        f_102808_.xRot = headPitch * 0.017453292F;
    }

    /**
     * Empty here; Minecraft's model renders its parts.
     */
    public void renderToBuffer(PoseStack p, VertexConsumer v, int light, int overlay, float r, float g, float b, float a) {}
}
