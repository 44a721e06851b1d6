/*
 * Draws laser-eye beams in the world for every player in the client's world whose
 * LaserTrackerPlayer state reports firing, hooked into the last world-render event. For each such
 * player it works out the two eye origins and the look direction, then picks one of two stages
 * from the charge tick count. Once charging is done, both eyes are raycast and each beam is drawn
 * as a white box core plus two coloured aura boxes. While still charging, fading square glows are
 * drawn on the eyes instead. The local player's eye positions and look vector are written back
 * into its tracker state each frame on the first-person path.
 */
package com.zaldator.lasereyes.client.render;

import com.zaldator.lasereyes.util.LaserRaycastUtil;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;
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
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4184;
import net.minecraft.class_4587;
import net.minecraft.class_757;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Stateless: every method is static and each frame's geometry is built, drawn and discarded within
 * renderLasers.
 */
@Environment(EnvType.CLIENT)
public class LaserRenderer {

    /**
     * Bound to texture unit 0 only for the firing stage; the charging glows use a colour-only
     * shader and no texture.
     */
    private static final class_2960 LASER_TEXTURE = new class_2960("lasereyes", "textures/misc/laser_beam.png");

    public static void register() {
        // Runs renderLasers once per frame at the LAST world-render stage, after the rest of the
        // world has been drawn.
        WorldRenderEvents.LAST.register(LaserRenderer::renderLasers);
    }

    /**
     * Render state is changed per player and restored at the end of each branch, so later players
     * and later rendering start from cull on, depth writes on and blend off.
     */
    private static void renderLasers(WorldRenderContext context) {
        class_310 client = class_310.method_1551();
        // With no loaded world (field_1687 null) there are no players to iterate, so nothing is
        // drawn.
        if (client.field_1687 == null) return;
        
        class_4184 camera = context.camera();
        class_243 cameraPos = camera.method_19326();

        for (class_1657 player : client.field_1687.method_18456()) {
            // Players whose object does not implement LaserTrackerPlayer are skipped, as are those
            // not firing.
            if (!(player instanceof LaserTrackerPlayer laserPlayer) || !laserPlayer.isFiringLaser()) continue;

            class_243 lookDir = laserPlayer.getHeadLookVector();
            class_243 leftEye = laserPlayer.getLeftEyePos();
            class_243 rightEye = laserPlayer.getRightEyePos();

            // For the local player when the perspective's method_31034 check holds, the eyes are
            // rebuilt from the camera position instead of using the stored ones.
            if (player == client.field_1724 && client.field_1690.method_31044().method_31034()) {
                lookDir = player.method_5720();
                // A horizontal unit vector from yaw plus 90 degrees and no pitch, so the eye
                // offset stays level when looking up or down.
                class_243 rightVec = class_243.method_1030(0, player.method_36454() + 90).method_1029();
                // Gap is stored in sixteenths of a block; a gap of 2 gives 0.125 blocks either
                // side of the camera.
                float gap = laserPlayer.getLaserEyeGap() / 16.0f;
                leftEye = cameraPos.method_1020(rightVec.method_1021(gap)).method_1031(0, -0.05, 0);
                rightEye = cameraPos.method_1019(rightVec.method_1021(gap)).method_1031(0, -0.05, 0);
                // Stores the recomputed values so other readers of the tracker state see the same
                // origins this frame.
                laserPlayer.setLeftEyePos(leftEye); laserPlayer.setRightEyePos(rightEye); laserPlayer.setHeadLookVector(lookDir);
            }

            // If either eye still equals the field_1353 constant, nothing is drawn for this player
            // this frame.
            if (leftEye.equals(class_243.field_1353) || rightEye.equals(class_243.field_1353)) continue;

            float coreWidth = laserPlayer.getLaserWidth();
            // Delay is scaled by 20 into ticks: a delay of 1.5 gives 30 ticks, compared against
            // getChargeTicks.
            float delayTicks = laserPlayer.getLaserDelay() * 20.0f;
            int chargeTicks = laserPlayer.getChargeTicks();

            if (chargeTicks >= delayTicks) {
                double maxRange = laserPlayer.getLaserDistance();
                class_239 hitLeft = LaserRaycastUtil.performRaycast(player, leftEye, lookDir, maxRange, coreWidth);
                // A result whose type is field_1333 counts as no hit, so the beam runs the full
                // maxRange along lookDir; otherwise it stops at the hit position.
                class_243 endPointLeft = (hitLeft.method_17783() != class_239.class_240.field_1333) ? hitLeft.method_17784() : leftEye.method_1019(lookDir.method_1021(maxRange));
                class_239 hitRight = LaserRaycastUtil.performRaycast(player, rightEye, lookDir, maxRange, coreWidth);
                class_243 endPointRight = (hitRight.method_17783() != class_239.class_240.field_1333) ? hitRight.method_17784() : rightEye.method_1019(lookDir.method_1021(maxRange));

                String hex = laserPlayer.getLaserColor().replace("#", "");
                // Colour must be hex text with an optional '#'; "#FF8800" gives 0xFF8800, so red
                // 1.0, green 136/255 (about 0.53), blue 0. Text that is not valid hex makes
                // parseInt throw NumberFormatException, which is not caught here.
                int colorCode = Integer.parseInt(hex, 16);
                float auraR = ((colorCode >> 16) & 0xFF) / 255.0f, auraG = ((colorCode >> 8) & 0xFF) / 255.0f, auraB = (colorCode & 0xFF) / 255.0f;

                long time = class_156.method_658();
                // The two sines have periods of about 157 and 754 units of the timer value, so
                // widths and alphas wobble at two different rates.
                float fastPulse = (float) Math.sin(time / 25.0); float slowPulse = (float) Math.sin(time / 120.0);
                // With coreWidth 0.1 the outer aura is 0.35 plus or minus 0.03 with alpha 0.10 to
                // 0.20; the inner aura is 0.18 plus or minus 0.01 with alpha 0.3 to 0.5; the core
                // stays within 0.095 to 0.105.
                float outerAuraWidth = (coreWidth * 3.5f) + (slowPulse * coreWidth * 0.3f); float outerAuraAlpha = 0.15f + (fastPulse * 0.05f);
                float innerAuraWidth = (coreWidth * 1.8f) + (fastPulse * coreWidth * 0.1f); float innerAuraAlpha = 0.4f + (slowPulse * 0.1f);
                float animatedCoreWidth = coreWidth + (fastPulse * coreWidth * 0.05f);

                RenderSystem.setShader(class_757::method_34541);
                RenderSystem.setShaderTexture(0, LASER_TEXTURE);
                // Culling is off so the inside faces of each box stay visible whatever the winding
                // order.
                RenderSystem.disableCull();
                class_289 tessellator = class_289.method_1348();
                class_287 buffer = tessellator.method_1349();
                class_4587 matrices = context.matrixStack();
                matrices.method_22903();
                // Translating by minus the camera position lets the world-space eye and end points
                // be passed in directly as vertex positions.
                matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);
                // The core is drawn opaque and writes depth, so it hides scenery behind it and is
                // drawn before the auras.
                RenderSystem.depthMask(true); RenderSystem.disableBlend();
                drawPrismLaser(matrices, buffer, rightEye, endPointRight, lookDir, 1.0f, 1.0f, 1.0f, 1.0f, animatedCoreWidth);
                drawPrismLaser(matrices, buffer, leftEye, endPointLeft, lookDir, 1.0f, 1.0f, 1.0f, 1.0f, animatedCoreWidth);
                // Auras blend over the core without writing depth; the wide faint outer layer goes
                // down before the narrower brighter inner one.
                RenderSystem.depthMask(false); RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc();
                drawPrismLaser(matrices, buffer, rightEye, endPointRight, lookDir, auraR, auraG, auraB, outerAuraAlpha, outerAuraWidth);
                drawPrismLaser(matrices, buffer, leftEye, endPointLeft, lookDir, auraR, auraG, auraB, outerAuraAlpha, outerAuraWidth);
                drawPrismLaser(matrices, buffer, rightEye, endPointRight, lookDir, auraR, auraG, auraB, innerAuraAlpha, innerAuraWidth);
                drawPrismLaser(matrices, buffer, leftEye, endPointLeft, lookDir, auraR, auraG, auraB, innerAuraAlpha, innerAuraWidth);
                matrices.method_22909();
                // Puts back cull, depth writes and blend off, the state the next player's pass
                // starts from.
                RenderSystem.enableCull(); RenderSystem.depthMask(true); RenderSystem.disableBlend();

            } else if (delayTicks > 0) {
                // Same colour parsing and failure case as the firing branch.
                String hex = laserPlayer.getLaserColor().replace("#", "");
                int colorCode = Integer.parseInt(hex, 16);
                float auraR = ((colorCode >> 16) & 0xFF) / 255.0f, auraG = ((colorCode >> 8) & 0xFF) / 255.0f, auraB = (colorCode & 0xFF) / 255.0f;
                // Fraction of the charge done, from 0 up to just under 1; with 15 of 30 ticks it
                // is 0.5, giving an inner alpha of 0.425.
                float progress = chargeTicks / delayTicks;

                // The 0.02 floor keeps the glow visible for very thin beams; with coreWidth 0.1
                // the sizes are 0.17, 0.221 and 0.255.
                float innerGlowSize = Math.max(coreWidth * 1.7f, 0.02f);
                float outerGlowSize = innerGlowSize * 1.3f;
                float secondOuterGlowSize = innerGlowSize * 1.5f;

                float innerAlpha = progress * 0.85f;
                float outerAlpha = progress * 0.25f;
                float secondOuterAlpha = progress * 0.10f;

                RenderSystem.setShader(class_757::method_34540);
                // All glow layers blend and write no depth, so overlapping squares mix instead of
                // hiding each other.
                RenderSystem.disableCull(); RenderSystem.depthMask(false); RenderSystem.enableBlend(); RenderSystem.defaultBlendFunc();
                class_4587 matrices = context.matrixStack(); class_289 tessellator = class_289.method_1348(); class_287 buffer = tessellator.method_1349();

                // The same condition as the eye recompute: these eyes are in world space, so
                // squares are placed and turned with the matrix stack.
                if (player == client.field_1724 && client.field_1690.method_31044().method_31034()) {
                    // Yaw and pitch from the look vector, so each square faces along the direction
                    // the beam will fire.
                    float yaw = (float) Math.atan2(lookDir.field_1352, lookDir.field_1350); float pitch = (float) -Math.asin(lookDir.field_1351);
                    matrices.method_22903(); matrices.method_22904(-cameraPos.field_1352, -cameraPos.field_1351, -cameraPos.field_1350);
                    // Both eyes' six squares share one buffer begun with field_27382 and
                    // field_1576 and are flushed by a single method_1350 call.
                    buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
                    drawSimpleGlowQuad(matrices, buffer, leftEye, yaw, pitch, auraR, auraG, auraB, secondOuterAlpha, secondOuterGlowSize);
                    drawSimpleGlowQuad(matrices, buffer, rightEye, yaw, pitch, auraR, auraG, auraB, secondOuterAlpha, secondOuterGlowSize);
                    drawSimpleGlowQuad(matrices, buffer, leftEye, yaw, pitch, auraR, auraG, auraB, outerAlpha, outerGlowSize);
                    drawSimpleGlowQuad(matrices, buffer, rightEye, yaw, pitch, auraR, auraG, auraB, outerAlpha, outerGlowSize);
                    drawSimpleGlowQuad(matrices, buffer, leftEye, yaw, pitch, auraR, auraG, auraB, innerAlpha, innerGlowSize);
                    drawSimpleGlowQuad(matrices, buffer, rightEye, yaw, pitch, auraR, auraG, auraB, innerAlpha, innerGlowSize);
                    // Pops the camera translation pushed above, keeping the stack balanced.
                    tessellator.method_1350(); matrices.method_22909();
                } else {
                    // Eye positions in head-local units: gap and Y offset are in sixteenths of a
                    // block and the fixed Z puts the squares just ahead of the head's front face.
                    // Vertices go through getHeadMatrix directly, so the matrix stack is not used.
                    Matrix4f headMat = laserPlayer.getHeadMatrix(); float localGap = laserPlayer.getLaserEyeGap() / 16.0f; float localY = laserPlayer.getLaserYOffset() / 16.0f; float localZ = -0.27249998f;
                    buffer.method_1328(class_293.class_5596.field_27382, class_290.field_1576);
                    drawMatrixGlowQuad(buffer, headMat, localGap, localY, localZ, auraR, auraG, auraB, secondOuterAlpha, secondOuterGlowSize);
                    drawMatrixGlowQuad(buffer, headMat, localGap, localY, localZ, auraR, auraG, auraB, outerAlpha, outerGlowSize);
                    drawMatrixGlowQuad(buffer, headMat, localGap, localY, localZ, auraR, auraG, auraB, innerAlpha, innerGlowSize);
                    // Negating the gap mirrors the three layers onto the other eye.
                    drawMatrixGlowQuad(buffer, headMat, -localGap, localY, localZ, auraR, auraG, auraB, secondOuterAlpha, secondOuterGlowSize);
                    drawMatrixGlowQuad(buffer, headMat, -localGap, localY, localZ, auraR, auraG, auraB, outerAlpha, outerGlowSize);
                    drawMatrixGlowQuad(buffer, headMat, -localGap, localY, localZ, auraR, auraG, auraB, innerAlpha, innerGlowSize);
                    tessellator.method_1350();
                }
                // Restores the same state as the firing branch.
                RenderSystem.enableCull(); RenderSystem.depthMask(true); RenderSystem.disableBlend();
            }
        }
    }

    /**
     * Pushes, moves to the eye, turns by yaw about Y then pitch about X, and pops at the end,
     * leaving the caller's stack unchanged. The square has half-size size in the local XY plane.
     */
    private static void drawSimpleGlowQuad(class_4587 matrices, class_287 buffer, class_243 start, float yaw, float pitch, float r, float g, float b, float alpha, float size) {
        matrices.method_22903(); matrices.method_22904(start.field_1352, start.field_1351, start.field_1350);
        matrices.method_22907(new Quaternionf().rotateY(yaw));
        matrices.method_22907(new Quaternionf().rotateX(pitch));
        // Moves the square 0.001 along the local look axis, off the eye point.
        matrices.method_46416(0.0f, 0.0f, 0.001f);
        Matrix4f posMatrix = matrices.method_23760().method_23761();
        buffer.method_22918(posMatrix, -size, size, 0.0f).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, -size, -size, 0.0f).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, size, -size, 0.0f).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(posMatrix, size, size, 0.0f).method_22915(r, g, b, alpha).method_1344();
        matrices.method_22909();
    }

    /**
     * Emits a square of half-size size centred on (cx, cy) at depth cz, transformed only by
     * headMat; the caller must already have begun the buffer.
     */
    private static void drawMatrixGlowQuad(class_287 buffer, Matrix4f headMat, float cx, float cy, float cz, float r, float g, float b, float alpha, float size) {
        buffer.method_22918(headMat, cx - size, cy + size, cz).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(headMat, cx - size, cy - size, cz).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(headMat, cx + size, cy - size, cz).method_22915(r, g, b, alpha).method_1344();
        buffer.method_22918(headMat, cx + size, cy + size, cz).method_22915(r, g, b, alpha).method_1344();
    }

    /**
     * Each call begins and draws its own buffer, so every layer is a separate draw; the caller
     * only sets shader, texture and depth or blend state.
     */
    private static void drawPrismLaser(class_4587 matrices, class_287 buffer, class_243 start, class_243 end, class_243 lookDir, float r, float g, float b, float alpha, float thickness) {
        matrices.method_22903(); matrices.method_22904(start.field_1352, start.field_1351, start.field_1350);
        // The box's local +Z is aligned with lookDir, not with the eye-to-end line; this only
        // matches when the end point lies along lookDir, as both end-point choices do.
        float yaw = (float) Math.atan2(lookDir.field_1352, lookDir.field_1350); float pitch = (float) -Math.asin(lookDir.field_1351);
        matrices.method_22907(new Quaternionf().rotateY(yaw)); matrices.method_22907(new Quaternionf().rotateX(pitch));
        // Starts the box 0.05 behind the eye so it begins inside the head.
        float headDepthOffset = -0.05f;
        matrices.method_46416(0.0f, 0.0f, headDepthOffset);
        // Adds back that 0.05 so the far face still reaches the end point: a 10-block distance
        // gives a 10.05 box.
        double length = start.method_1022(end) - headDepthOffset;
        Matrix4f posMatrix = matrices.method_23760().method_23761();
        // field_20887 is the vertex format here, used with texture coordinates for LASER_TEXTURE.
        buffer.method_1328(class_293.class_5596.field_27382, class_290.field_20887);
        drawRectangularTube(buffer, posMatrix, length, thickness, r, g, b, alpha);
        class_289.method_1348().method_1350(); matrices.method_22909();
    }

    /**
     * Writes 24 vertices in groups of four: a box of half-width t in X and Y, running from z 0 to
     * z l. Each face maps the whole texture from 0 to 1.
     */
    private static void drawRectangularTube(class_287 buffer, Matrix4f posMatrix, double length, float thickness, float r, float g, float b, float a) {
        float t = thickness; float l = (float) length;
        // Top face at y = +t, then the bottom face at y = -t.
        buffer.method_22918(posMatrix, -t, t, 0).method_22915(r, g, b, a).method_22913(0, 0).method_1344();
        buffer.method_22918(posMatrix, -t, t, l).method_22915(r, g, b, a).method_22913(0, 1).method_1344();
        buffer.method_22918(posMatrix, t, t, l).method_22915(r, g, b, a).method_22913(1, 1).method_1344();
        buffer.method_22918(posMatrix, t, t, 0).method_22915(r, g, b, a).method_22913(1, 0).method_1344();
        buffer.method_22918(posMatrix, t, -t, 0).method_22915(r, g, b, a).method_22913(1, 0).method_1344();
        buffer.method_22918(posMatrix, t, -t, l).method_22915(r, g, b, a).method_22913(1, 1).method_1344();
        buffer.method_22918(posMatrix, -t, -t, l).method_22915(r, g, b, a).method_22913(0, 1).method_1344();
        buffer.method_22918(posMatrix, -t, -t, 0).method_22915(r, g, b, a).method_22913(0, 0).method_1344();
        // The two side faces at x = -t and x = +t.
        buffer.method_22918(posMatrix, -t, -t, 0).method_22915(r, g, b, a).method_22913(0, 0).method_1344();
        buffer.method_22918(posMatrix, -t, -t, l).method_22915(r, g, b, a).method_22913(0, 1).method_1344();
        buffer.method_22918(posMatrix, -t, t, l).method_22915(r, g, b, a).method_22913(1, 1).method_1344();
        buffer.method_22918(posMatrix, -t, t, 0).method_22915(r, g, b, a).method_22913(1, 0).method_1344();
        buffer.method_22918(posMatrix, t, t, 0).method_22915(r, g, b, a).method_22913(1, 0).method_1344();
        buffer.method_22918(posMatrix, t, t, l).method_22915(r, g, b, a).method_22913(1, 1).method_1344();
        buffer.method_22918(posMatrix, t, -t, l).method_22915(r, g, b, a).method_22913(0, 1).method_1344();
        buffer.method_22918(posMatrix, t, -t, 0).method_22915(r, g, b, a).method_22913(0, 0).method_1344();
        // The far end cap at z = l, then the near end cap at z = 0.
        buffer.method_22918(posMatrix, -t, t, l).method_22915(r, g, b, a).method_22913(0, 0).method_1344();
        buffer.method_22918(posMatrix, -t, -t, l).method_22915(r, g, b, a).method_22913(0, 1).method_1344();
        buffer.method_22918(posMatrix, t, -t, l).method_22915(r, g, b, a).method_22913(1, 1).method_1344();
        buffer.method_22918(posMatrix, t, t, l).method_22915(r, g, b, a).method_22913(1, 0).method_1344();
        buffer.method_22918(posMatrix, t, t, 0).method_22915(r, g, b, a).method_22913(0, 0).method_1344();
        buffer.method_22918(posMatrix, t, -t, 0).method_22915(r, g, b, a).method_22913(0, 1).method_1344();
        buffer.method_22918(posMatrix, -t, -t, 0).method_22915(r, g, b, a).method_22913(1, 1).method_1344();
        buffer.method_22918(posMatrix, -t, t, 0).method_22915(r, g, b, a).method_22913(1, 0).method_1344();
    }
}
