// Stand-in for Blaze3D's RenderSystem: keeps the GL state that the Tesselator records with each batch.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.platform.GlStateManager;
import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static ShaderInstance shader;
    public static ResourceLocation texture;
    public static boolean cull = true, depthMask = true, depthTest, blend, additive;

    public static void setShader(Supplier<ShaderInstance> s) { shader = s.get(); }
    /**
     * The slot is ignored, so a call for any slot replaces the single texture, where the game
     * keeps one texture per slot.
     */
    public static void setShaderTexture(int slot, ResourceLocation t) { texture = t; }
    public static void enableCull() { cull = true; }
    public static void disableCull() { cull = false; }
    public static void depthMask(boolean b) { depthMask = b; }
    public static void enableDepthTest() { depthTest = true; }
    public static void enableBlend() { blend = true; }
    public static void disableBlend() { blend = false; }
    public static void defaultBlendFunc() { blendFunc(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA); }

    public static void blendFunc(GlStateManager.SourceFactor s, GlStateManager.DestFactor d) {
        additive = s == GlStateManager.SourceFactor.SRC_ALPHA && d == GlStateManager.DestFactor.ONE;
    }

    public static String blendName() { return !blend ? "off" : additive ? "additive" : "default"; }
}
