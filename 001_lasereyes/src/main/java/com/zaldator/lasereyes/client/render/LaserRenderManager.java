/*
 * Draws the lasers after translucent blocks, choosing the shader-compatible renderer when
 * ShaderDetector reports shaders enabled and the standard renderer otherwise.
 */
package com.zaldator.lasereyes.client.render;

import com.zaldator.lasereyes.LaserEyes;
import com.zaldator.lasereyes.client.util.ShaderDetector;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLevelStageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = LaserEyes.MOD_ID, value = Dist.CLIENT)
public class LaserRenderManager {

    @SubscribeEvent
    public static void onRenderLevelStage(RenderLevelStageEvent event) {
        // Every other stage returns early, so lasers are drawn once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_TRANSLUCENT_BLOCKS) return;

        if (ShaderDetector.isShadersEnabled()) {
            LaserRendererShader.renderLasers(event);
        } else {
            LaserRenderer.renderLasers(event);
        }
    }
}
