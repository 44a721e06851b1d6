/*
 * Forces a player who is firing to pass the renderer's method_3933 check, so the player keeps
 * being rendered even when the normal test would reject it.
 */
package com.zaldator.lasereyes.client.mixin;

import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1297;
import net.minecraft.class_4604;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_897.class)
public abstract class EntityRendererMixin<T extends class_1297> {
    @Inject(method = "method_3933(Lnet/minecraft/class_1297;Lnet/minecraft/class_4604;DDD)Z", at = @At("HEAD"), cancellable = true)
    private void forceRenderLasers(T entity, class_4604 frustum, double x, double y, double z, CallbackInfoReturnable<Boolean> cir) {
        if (entity instanceof LaserTrackerPlayer laserPlayer && laserPlayer.isFiringLaser()) {
            // Setting the return value on a cancellable HEAD injection skips the original body, so
            // the frustum and position arguments are ignored for firing players.
            cir.setReturnValue(true);
        }
    }
}
