/*
 * Captures where a firing player's eyes are in world space during rendering, just before the model
 * is drawn, and stores them on the player through LaserTrackerPlayer. The head part's transform is
 * applied on a pushed matrix level, two eye offsets are run through it and the camera orientation
 * is undone, then the stack is restored. The stored left and right eye positions and look vector
 * are what LaserKeybindHandler sends to the server.
 */
package com.zaldator.lasereyes.client.mixin;

import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import java.util.function.Function;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1309;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_572;
import net.minecraft.class_583;
import net.minecraft.class_922;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_922.class)
public abstract class EyePositionTrackerMixin<T extends class_1309, M extends class_583<T>> {
    @Inject(method = "method_4054(Lnet/minecraft/class_1309;FFLnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
            at = @At(value = "INVOKE", target = "Lnet/minecraft/class_583;method_2828(Lnet/minecraft/class_4587;Lnet/minecraft/class_4588;IIFFFF)V"))
    private void extractEyePositions(T livingEntity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumerProvider, int light, CallbackInfo ci) {
        if (livingEntity instanceof LaserTrackerPlayer laserPlayer && laserPlayer.isFiringLaser()) {
            class_583<T> baseModel = ((class_922) (Object) this).method_4038();
            if (!(baseModel instanceof class_572<?> model)) return;

            matrices.method_22903();
            model.field_3398.method_22703(matrices);

            // A copy, so the stored matrix keeps this frame's head transform after the stack
            // changes again.
            laserPlayer.setHeadMatrix(new Matrix4f(matrices.method_23760().method_23761()));

            class_4184 camera = class_310.method_1551().field_1773.method_19418();
            float pitchReversed = (float) Math.toRadians(-camera.method_19329());
            float yawReversed = (float) Math.toRadians(-(camera.method_19330() + 180.0f));

            // Converts a head-local offset in model pixels into a world position relative to the camera
            Function<Vector3f, class_243> toWorldSpace = (localOffset) -> {
                // Offsets are in model pixels, 16 to a block: a gap of 2 becomes 0.125 and the
                // depth -4.2 becomes -0.2625.
                Vector3f pos = new Vector3f(localOffset.x() / 16.0f, localOffset.y() / 16.0f, localOffset.z() / 16.0f);

                pos.mulPosition(matrices.method_23760().method_23761());

                pos.rotateX(pitchReversed);
                pos.rotateY(yawReversed);

                return camera.method_19326().method_1031(pos.x(), pos.y(), pos.z());
            };

            float gap = laserPlayer.getLaserEyeGap();
            float yOffset = laserPlayer.getLaserYOffset();

            // The eyes mirror each other across the head's centre: the left uses +gap, the right
            // -gap, both at the same height and depth.
            class_243 leftEye = toWorldSpace.apply(new Vector3f(gap, yOffset, -4.2f));
            class_243 rightEye = toWorldSpace.apply(new Vector3f(-gap, yOffset, -4.2f));

            class_243 lookDir = livingEntity.method_5828(tickDelta);

            // This must run after both toWorldSpace calls, since the lambda reads the current
            // matrix entry.
            matrices.method_22909();

            laserPlayer.setLeftEyePos(leftEye);
            laserPlayer.setRightEyePos(rightEye);
            laserPlayer.setHeadLookVector(lookDir);
        }
    }
}
