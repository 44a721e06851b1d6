/*
 * Registers a callback on WorldRenderEvents.LAST that draws laser effects from two eye points for
 * every player that is a LaserTrackerPlayer and reports isFiringLaser. Once chargeTicks reaches
 * the delay converted to ticks, each eye gets three nested beam boxes, two tinted by the hex laser
 * colour and one white core, that end at a raycast hit or at full range. Before that point, glow
 * quads that fade in with charge progress are drawn at the eyes instead. In the method_31034 case
 * the local player's eye points and look vector are rebuilt from cameraPos and written back to the
 * tracker; other players use the stored values or the head matrix. Blend, cull and depth-write
 * state is changed per player and restored after that player is drawn.
 */
package com.zaldator.lasereyes.client.render;

import com.zaldator.lasereyes.util.LaserRaycastUtil;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;
import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_156;
import net.minecraft.class_1657;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_287;
import net.minecraft.class_289;
import net.minecraft.class_290;
import net.minecraft.class_293;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@Environment(EnvType.CLIENT)
public class LaserRendererShader {
    /**
     * Each call adds another listener to the LAST event, so calling this twice would render every
     * laser twice per frame.
     */
    public static void register() {
        WorldRenderEvents.LAST.register(LaserRendererShader::renderLasers);
    }

    private static void renderLasers(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        // Returns early when field_1687 is null, since the loop below reads its player list.
        if (client.field_1687 == null) return;
        
        class_4184 camera = context.camera();
        class_243 cameraPos = camera.method_19326();

        for (class_1657 player : client.field_1687.method_18456()) {
            // The pattern binding both filters out players that are not LaserTrackerPlayer and
            // gives the typed laserPlayer used for every getter below.
            if (!(player instanceof LaserTrackerPlayer laserPlayer) || !laserPlayer.isFiringLaser()) continue;

            class_243 lookDir = laserPlayer.getHeadLookVector();
            class_243 leftEye = laserPlayer.getLeftEyePos();
            class_243 rightEye = laserPlayer.getRightEyePos();

            // For the entity equal to field_1724 when method_31034 is true, the eyes are rebuilt
            // from cameraPos: rightVec is a horizontal unit vector at yaw plus 90 degrees, and
            // each eye sits gap blocks to either side and 0.05 lower. For example, an eye gap of 2
            // gives gap 0.125, so the eyes are 0.25 apart. The results are stored back on the
            // tracker.
            if (player == client.field_1724 && client.field_1690.method_31044().method_31034()) {
                lookDir = player.method_5720();
                class_243 rightVec = class_243.method_1030(0f, player.method_36454() + 90f).method_1029();
                float gap = laserPlayer.getLaserEyeGap() / 16f;
                leftEye = cameraPos.method_1020(rightVec.method_1021(gap)).method_1031(0, -0.05, 0);
                rightEye = cameraPos.method_1019(rightVec.method_1021(gap)).method_1031(0, -0.05, 0);
                laserPlayer.setLeftEyePos(leftEye);
                laserPlayer.setRightEyePos(rightEye);
                laserPlayer.setHeadLookVector(lookDir);
            }

            // Players with either eye equal to field_1353 are skipped before any GL state is
            // touched, so nothing needs restoring for them.
            if (leftEye.equals(class_243.field_1353) || rightEye.equals(class_243.field_1353)) continue;

            float coreWidth = laserPlayer.getLaserWidth();
            // Converts the delay to ticks at 20 per second, so a delay of 0.5 becomes 10 ticks to
            // compare against chargeTicks.
            float delayTicks = laserPlayer.getLaserDelay() * 20.0f; 
            int chargeTicks = laserPlayer.getChargeTicks();

            // Only the low 24 bits are read as RGB. For example, "#FF8000" gives R 1.0, G 128/255
            // (about 0.502) and B 0. A string that is not valid hex throws NumberFormatException
            // out of the render callback.
            String hex = laserPlayer.getLaserColor().replace("#", "");
            int colorCode = Integer.parseInt(hex, 16);

            float auraR = ((colorCode >> 16) & 0xFF) / 255f;
            float auraG = ((colorCode >> 8) & 0xFF) / 255f;
            float auraB = (colorCode & 0xFF) / 255f;

            // Culling is off so faces show from either side. Depth testing stays on but depth
            // writes are off, so world geometry hides the beams while the layers never hide each
            // other. SRC_ALPHA, ONE blending is additive, so overlapping layers brighten.
            RenderSystem.setShader(class_757::method_34540);
            RenderSystem.disableCull();
            RenderSystem.enableDepthTest();
            RenderSystem.depthMask(false);
            RenderSystem.enableBlend();
            RenderSystem.blendFunc(GlStateManager.class_4535.SRC_ALPHA, GlStateManager.class_4534.ONE);

            class_4587 matrices = context.matrixStack();
            class_289 tessellator = class_289.method_1348();
            class_287 buffer = tessellator.method_1349();
            
            // The beam is drawn only once charging has reached the delay; otherwise the charge
            // glow below is used.
            if (chargeTicks >= delayTicks) {
                double maxRange = laserPlayer.getLaserDistance();
                // Beam ends at the hit point, or at full range when nothing is hit
                class_239 hitLeft = LaserRaycastUtil.performRaycast(player, leftEye, lookDir, maxRange, coreWidth);
                class_243 targetLeft = hitLeft.method_17783() != class_239.class_240.field_1333
                        ? hitLeft.method_17784() : leftEye.method_1019(lookDir.method_1021(maxRange));
                // Each eye is raycast on its own, so one beam can stop on a block the other
                // misses.
                class_239 hitRight = LaserRaycastUtil.performRaycast(player, rightEye, lookDir, maxRange, coreWidth);
                class_243 targetRight = hitRight.method_17783() != class_239.class_240.field_1333
                        ? hitRight.method_17784() : rightEye.method_1019(lookDir.method_1021(maxRange));
                
                // Dividing time by 25 and by 120 gives two sine waves in -1..1 at different rates,
                // so the layers pulse out of step.
                long time = class_156.method_658();
                float fastPulse = (float) Math.sin(time / 25.0);
                float slowPulse = (float) Math.sin(time / 120.0);

                float extAuraBase = 3.50f; 
                float extAuraPulse = 0.30f; 
                // The outer aura width swings between 3.2 and 3.8 times the core width, for
                // example 0.32 to 0.38 for a core of 0.1. Its alpha moves between 0.10 and 0.20.
                float extAuraWidth = coreWidth * (extAuraBase + (slowPulse * extAuraPulse));
                float extAuraAlpha = 0.15f + (fastPulse * 0.05f);

                float midAuraBase = 1.80f; 
                float midAuraPulse = 0.10f; 
                // The middle aura is 1.7 to 1.9 times the core width, with alpha between 0.30 and
                // 0.50.
                float midAuraWidth = coreWidth * (midAuraBase + (fastPulse * midAuraPulse));
                float midAuraAlpha = 0.40f + (slowPulse * 0.10f);

                // The core varies by plus or minus 5 percent. It is halved when passed on because
                // drawLaserBeam treats thickness as a half-extent, spanning -t to t.
                float currentCoreWidth = coreWidth + (fastPulse * coreWidth * 0.05f);

                matrices.method_22903();
                // Translating by -cameraPos turns the world-space eye and target points into
                // camera-relative positions.
                matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);
                // All six boxes share one batch that is drawn at the tessellator call below. The
                // widest layers are written first and the white core last.
                buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
                
                drawLaserBeam(matrices, buffer, rightEye, targetRight, lookDir, auraR, auraG, auraB, extAuraAlpha, extAuraWidth);
                drawLaserBeam(matrices, buffer, leftEye, targetLeft, lookDir, auraR, auraG, auraB, extAuraAlpha, extAuraWidth);
                drawLaserBeam(matrices, buffer, rightEye, targetRight, lookDir, auraR, auraG, auraB, midAuraAlpha, midAuraWidth);
                drawLaserBeam(matrices, buffer, leftEye, targetLeft, lookDir, auraR, auraG, auraB, midAuraAlpha, midAuraWidth);
                drawLaserBeam(matrices, buffer, rightEye, targetRight, lookDir, 1.0f, 1.0f, 1.0f, 0.90f, currentCoreWidth * 0.5f);
                drawLaserBeam(matrices, buffer, leftEye, targetLeft, lookDir, 1.0f, 1.0f, 1.0f, 0.90f, currentCoreWidth * 0.5f);

                tessellator.method_1350();
                matrices.method_22909();
            } 
            else {
                // Guards the division. With delayTicks at 0, this branch is reached only when
                // chargeTicks is negative.
                if (delayTicks > 0) {
                    // Progress rises from 0 toward 1. For example, 5 of 10 ticks gives 0.5, which
                    // makes the inner alpha 0.425.
                    float progress = chargeTicks / delayTicks;
                    
                    float glowBaseScale = 1.70f;
                    // The 0.02 floor keeps a glow visible for tiny widths. For example, a core of
                    // 0.01 gives 0.017, which is raised to 0.02.
                    float innerGlowSize = Math.max(coreWidth * glowBaseScale, 0.02f); 
                    
                    float middleGlowSize = innerGlowSize * 1.30f;
                    float outerGlowSize = innerGlowSize * 1.50f;

                    float innerGlowAlpha = progress * 0.85f; // opaklık ayarları
                    float middleGlowAlpha = progress * 0.25f; 
                    float outerGlowAlpha = progress * 0.10f; 

                    // my eyes
                    if (player == client.field_1724 && client.field_1690.method_31044().method_31034()) {
                        // Uses the same yaw and pitch formula as drawLaserBeam, so the glow quads
                        // face along the look direction.
                        float yaw = (float) Math.atan2(lookDir.field_1352, lookDir.field_1350);
                        float pitch = (float) -Math.asin(lookDir.field_1351);

                        matrices.method_22903();
                        matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);
                        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
                        
                        drawSimpleGlowQuad(matrices, buffer, leftEye, yaw, pitch, auraR, auraG, auraB, outerGlowAlpha, outerGlowSize);
                        drawSimpleGlowQuad(matrices, buffer, rightEye, yaw, pitch, auraR, auraG, auraB, outerGlowAlpha, outerGlowSize);

                        drawSimpleGlowQuad(matrices, buffer, leftEye, yaw, pitch, auraR, auraG, auraB, middleGlowAlpha, middleGlowSize);
                        drawSimpleGlowQuad(matrices, buffer, rightEye, yaw, pitch, auraR, auraG, auraB, middleGlowAlpha, middleGlowSize);

                        drawSimpleGlowQuad(matrices, buffer, leftEye, yaw, pitch, 1.0f, 1.0f, 1.0f, innerGlowAlpha, (innerGlowSize * 0.50f)); 
                        drawSimpleGlowQuad(matrices, buffer, rightEye, yaw, pitch, 1.0f, 1.0f, 1.0f, innerGlowAlpha, (innerGlowSize * 0.50f)); 

                        tessellator.method_1350();
                        matrices.method_22909(); 
                    } 
                    else {
                        // Other players' eyes are placed in the head matrix's local space: the gap
                        // and Y offset are in sixteenths, with a fixed depth. No camera offset is
                        // pushed here, so vertices are transformed by headMat alone.
                        Matrix4f headMat = laserPlayer.getHeadMatrix();
                        float localGap = laserPlayer.getLaserEyeGap() / 16f;
                        float localY = laserPlayer.getLaserYOffset() / 16f;
                        float localZ = -0.27249998f;

                        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);

                        // boyutlar (Sol Göz)
                        drawMatrixGlowQuad(buffer, headMat, localGap, localY, localZ, auraR, auraG, auraB, outerGlowAlpha, outerGlowSize);
                        drawMatrixGlowQuad(buffer, headMat, localGap, localY, localZ, auraR, auraG, auraB, middleGlowAlpha, middleGlowSize);
                        drawMatrixGlowQuad(buffer, headMat, localGap, localY, localZ, 1.0f, 1.0f, 1.0f, innerGlowAlpha, (innerGlowSize * 0.50f)); 

                        // (Sağ Göz)
                        drawMatrixGlowQuad(buffer, headMat, -localGap, localY, localZ, auraR, auraG, auraB, outerGlowAlpha, outerGlowSize);
                        drawMatrixGlowQuad(buffer, headMat, -localGap, localY, localZ, auraR, auraG, auraB, middleGlowAlpha, middleGlowSize);
                        drawMatrixGlowQuad(buffer, headMat, -localGap, localY, localZ, 1.0f, 1.0f, 1.0f, innerGlowAlpha, (innerGlowSize * 0.50f)); 

                        tessellator.method_1350();
                    }
                }
            }

            // Restores culling, depth writes and the blend function after each player. The shader
            // and depth test keep the values set above.
            RenderSystem.enableCull();
            RenderSystem.depthMask(true);
            RenderSystem.defaultBlendFunc();
            RenderSystem.disableBlend();
        }
    }
    
    /**
     * Draws a square with half-size s centred on start, turned by yaw about Y and then by pitch
     * about X, and nudged 0.001 along its local Z. An s of 0.1 gives a 0.2 by 0.2 square.
     */
    private static void drawSimpleGlowQuad(class_4587 matrices, class_287 buffer, class_243 start, float yaw, float pitch, float r, float g, float b, float a, float s) {
        matrices.method_22903();
        matrices.method_22904(start.field_1352, start.field_1351, start.field_1350);
        matrices.method_22907(new Quaternionf().rotateY(yaw));
        matrices.method_22907(new Quaternionf().rotateX(pitch));
        
        matrices.method_46416(0.0f, 0.0f, 0.001f);
        
        Matrix4f posMatrix = matrices.method_23760().method_23761();
        buffer.method_22918(posMatrix, -s, s, 0.0f).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(posMatrix, -s, -s, 0.0f).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(posMatrix, s, -s, 0.0f).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(posMatrix, s, s, 0.0f).method_22915(r, g, b, a).method_1344();
        matrices.method_22909();
    }

    /**
     * Emits a square with half-size s in the plane z = cz, centred at (cx, cy) and transformed by
     * matrix, with no stack push or pop.
     */
    private static void drawMatrixGlowQuad(class_287 buffer, Matrix4f matrix, float cx, float cy, float cz, float r, float g, float b, float a, float s) {
        buffer.method_22918(matrix, cx - s, cy + s, cz).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(matrix, cx - s, cy - s, cz).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(matrix, cx + s, cy - s, cz).method_22915(r, g, b, a).method_1344();
        buffer.method_22918(matrix, cx + s, cy + s, cz).method_22915(r, g, b, a).method_1344();
    }

    /**
     * Builds an open-ended box of four side faces, each 2t wide, running from local Z 0 to l. Only
     * the distance to end is used; the box points along lookDir, not toward end.
     */
    private static void drawLaserBeam(class_4587 matrices, class_287 buffer, class_243 start, class_243 end, class_243 lookDir, float r, float g, float b, float alpha, float thickness) {
        matrices.method_22903();
        matrices.method_22904(start.field_1352, start.field_1351, start.field_1350);
        
        // With yaw atan2(x, z) and pitch -asin(y), local +Z lines up with lookDir. For example,
        // (0,0,1) gives yaw 0 and pitch 0, and (1,0,0) gives yaw π/2.
        float yaw = (float) Math.atan2(lookDir.field_1352, lookDir.field_1350);
        float pitch = (float) -Math.asin(lookDir.field_1351);
        
        matrices.method_22907(new Quaternionf().rotateY(yaw));
        matrices.method_22907(new Quaternionf().rotateX(pitch));
        
        float headDepthOffset = -0.05f;
        // Starts the box 0.05 behind the eye and adds 0.05 to its length, so the far end still
        // reaches end. A distance of 10 runs from z -0.05 to z 10.0.
        matrices.method_46416(0.0f, 0.0f, headDepthOffset);
        
        double length = start.method_1022(end) - headDepthOffset;
        Matrix4f posMatrix = matrices.method_23760().method_23761();
        float t = thickness;
        float l = (float) length;
        
        // The sixteen vertices form four quads: the top face at y = t, the bottom at y = -t, the
        // left at x = -t and the right at x = t.
        buffer.method_22918(posMatrix, -t, t, 0.0f).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, -t, t, l).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, t, t, l).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, t, t, 0.0f).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, t, -t, 0.0f).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, t, -t, l).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, -t, -t, l).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, -t, -t, 0.0f).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, -t, -t, 0.0f).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, -t, -t, l).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, -t, t, l).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, -t, t, 0.0f).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, t, t, 0.0f).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, t, t, l).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, t, -t, l).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, t, -t, 0.0f).method_22915(r, g, b, alpha).method_1344();
        
        matrices.method_22909();
    }
}
