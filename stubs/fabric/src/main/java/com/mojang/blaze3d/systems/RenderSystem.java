// Stand-in for Blaze3D's RenderSystem (Minecraft 1.20.1): keeps the render state that the Tesselator records.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.class_2960;
import net.minecraft.class_5944;

/**
 * Sets fields only and issues no GL calls.
 */
public class RenderSystem {
    public static class_5944 shader;
    public static class_2960 texture;
    public static boolean cull = true, depthTest, depthMask = true, blend, additive;

    public static void setShader(Supplier<class_5944> s) { shader = s.get(); }
    /**
     * The texture unit is ignored, so one texture is kept for all units.
     */
    public static void setShaderTexture(int unit, class_2960 t) { texture = t; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
    public static void enableDepthTest() { depthTest = true; }
    public static void depthMask(boolean m) { depthMask = m; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() { additive = false; }

    public static void blendFunc(GlStateManager.class_4535 src, GlStateManager.class_4534 dst) {
        additive = src == GlStateManager.class_4535.SRC_ALPHA && dst == GlStateManager.class_4534.ONE;
    }
}
