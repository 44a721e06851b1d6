// Stand-in for Minecraft 1.20.1's LivingEntityRenderer: sets up the pose as the game does, then renderToBuffer.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.entity.LivingEntity;
import org.joml.Quaternionf;

public class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> implements RenderLayerParent<T, M> {
    protected M model;

    public LivingEntityRenderer(M model) { this.model = model; }

    public M m_7200_() { return model; }

    public void render(T entity, float yaw, float partialTick, PoseStack p, MultiBufferSource buffers, int light) {
        p.m_85836_();
        float bodyYaw = entity.m_146908_();
        p.m_252781_(new Quaternionf().rotationY((180.0F - bodyYaw) * 0.017453292F));
        p.scale(-1, -1, 1);
        p.m_252880_(0, -1.501F, 0);
        model.setupAnim(entity, 0, 0, 0, entity.m_146908_() - bodyYaw, entity.xRot);
        // The game takes this consumer from the buffer source by render type; here it is always
        // the shared Tesselator builder.
        model.renderToBuffer(p, Tesselator.m_85913_().m_85915_(), light, 655360, 1, 1, 1, 1);
        p.m_85849_();
    }
}
