/*
 * Captures the world-space positions of both eyes of a firing player during entity rendering, so
 * the key handler can send them to the server. It runs just before the model is drawn, applies the
 * head part's transform to the pose stack and stores the resulting head matrix. It then converts
 * two head-local eye offsets through that matrix and the reversed camera angles, and stores both
 * eye positions and the look vector on the player.
 */
package com.zaldator.lasereyes.client.mixin;

import com.zaldator.lasereyes.util.LaserTrackerPlayer;
import com.zaldator.viltrumiteflight.client.ViltrumiteFlightClient;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.function.Function;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntityRenderer.class)
public abstract class EyePositionTrackerMixin<T extends LivingEntity, M extends EntityModel<T>> implements RenderLayerParent<T, M> {

    @Inject(
            method = "render(Lnet/minecraft/world/entity/LivingEntity;FFLcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/client/model/EntityModel;renderToBuffer(Lcom/mojang/blaze3d/vertex/PoseStack;Lcom/mojang/blaze3d/vertex/VertexConsumer;IIFFFF)V")
    )
    private void extractEyePositions(T livingEntity, float entityYaw, float partialTicks, PoseStack poseStack, MultiBufferSource buffer, int packedLight, CallbackInfo ci) {
        // Entities that do not implement LaserTrackerPlayer, or are not firing, are skipped, so
        // the tracker values are refreshed only while the laser is active.
        if (!(livingEntity instanceof LaserTrackerPlayer laserPlayer)) return;
        if (!laserPlayer.isFiringLaser()) return;

        EntityModel<T> baseModel = this.m_7200_();
        if (!(baseModel instanceof HumanoidModel<?> model)) return;

        poseStack.m_85836_();
        model.f_102808_.m_104299_(poseStack);

        laserPlayer.setHeadMatrix(new Matrix4f(poseStack.m_85850_().m_252922_()));

        Camera camera = Minecraft.m_91087_().f_91063_.m_109153_();
        // Angles are negated, and yaw shifted by 180 degrees, before conversion to radians; for a
        // yaw of 0 the Y rotation is -180 degrees, about -3.1416 radians.
        float rollReversed = (float) Math.toRadians(-ViltrumiteFlightClient.currentCameraRoll);
        float pitchReversed = (float) Math.toRadians(-camera.m_90589_());
        float yawReversed = (float) Math.toRadians(-(camera.m_90590_() + 180.0F));

        // Transforms a head-local offset (in model pixels) into a world-space position by undoing the camera rotation
        Function<Vector3f, Vec3> toWorldSpace = localOffset -> {
            // Offsets are divided by 16 to turn model pixels into blocks; a gap of 2 becomes
            // 0.125, and the -4.2 depth becomes -0.2625.
            Vector3f pos = new Vector3f(
                    localOffset.x() / 16.0F,
                    localOffset.y() / 16.0F,
                    localOffset.z() / 16.0F
            );
            poseStack.m_85850_().m_252922_().transformPosition(pos);

            // Rotation order matters: roll is undone first, then pitch, then yaw, since these
            // rotations do not commute.
            pos.rotateZ(rollReversed);
            pos.rotateX(pitchReversed);
            pos.rotateY(yawReversed);

            return camera.m_90583_().m_82520_(pos.x(), pos.y(), pos.z());
        };

        float gap = laserPlayer.getLaserEyeGap();
        float yOffset = laserPlayer.getLaserYOffset();

        // The left eye uses the positive gap and the right eye the negated gap, so the eyes sit
        // symmetrically about the head's centre line at the same height and depth.
        Vec3 leftEye = toWorldSpace.apply(new Vector3f(gap, yOffset, -4.2F));
        Vec3 rightEye = toWorldSpace.apply(new Vector3f(-gap, yOffset, -4.2F));

        Vec3 lookDir = livingEntity.m_20252_(partialTicks);

        poseStack.m_85849_();

        laserPlayer.setLeftEyePos(leftEye);
        laserPlayer.setRightEyePos(rightEye);
        laserPlayer.setHeadLookVector(lookDir);
    }
}
