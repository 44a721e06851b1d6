/*
 * Draws eye lasers, during a level render stage event, for each player in the client level that
 * implements LaserTrackerPlayer and reports firing. renderLasers compares the tracker's charge
 * ticks with its delay in ticks. Once charged, it raycasts from both eyes and draws an opaque core
 * prism plus two pulsing colored auras out to the hit point or the full range. Before that, it
 * stacks glow squares at the eyes that fade in with charge. In the case the code calls first
 * person, eye positions are rebuilt from the camera and written back to the tracker. Both branches
 * change shared render state and reset it at the end.
 */
package com.zaldator.lasereyes.client.render;

import com.zaldator.lasereyes.util.LaserRaycastUtil;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import net.minecraft.Util;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class LaserRenderer {
    /**
     * Bound to texture slot 0 only for the charged beam. drawRectangularTube runs v from 0 at the
     * start to 1 at the far end, so the image is stretched once over the whole beam length.
     */
    private static final ResourceLocation LASER_TEXTURE = new ResourceLocation("lasereyes", "textures/misc/laser_beam.png");

    static void renderLasers(RenderLevelStageEvent event) {
        Minecraft client = Minecraft.m_91087_();
        if (client.f_91073_ == null) return;

        Camera camera = event.getCamera();
        Vec3 cameraPos = camera.m_90583_();

        // Every player in the level is checked, and only those that implement LaserTrackerPlayer
        // and report firing are drawn, each with its own state changes.
        for (Player player : client.f_91073_.m_6907_()) {
            if (player instanceof LaserTrackerPlayer laserPlayer && laserPlayer.isFiringLaser()) {

                Vec3 lookDir = laserPlayer.getHeadLookVector();
                Vec3 leftEye = laserPlayer.getLeftEyePos();
                Vec3 rightEye = laserPlayer.getRightEyePos();

                // For the player matching client.f_91074_ when the m_90612_ check passes, the
                // stored eye data is replaced by points built from the camera, so the beam starts
                // at the viewer rather than at the tracked head positions.
                if (player == client.f_91074_ && client.f_91066_.m_92176_().m_90612_()) {
                    lookDir = player.m_20154_();

                    // The side vector comes from yaw plus 90 degrees. The gap is in sixteenths,
                    // e.g. an eye gap of 2 gives 0.125, and both eyes use that same offset on
                    // opposite sides of the camera, lowered by 0.05.
                    Vec3 rightVec = Vec3.m_82498_(0, player.m_146908_() + 90).m_82541_();
                    float gap = laserPlayer.getLaserEyeGap() / 16f;
                    leftEye = cameraPos.m_82546_(rightVec.m_82490_(gap)).m_82520_(0, -0.05, 0);
                    rightEye = cameraPos.m_82549_(rightVec.m_82490_(gap)).m_82520_(0, -0.05, 0);

                    // Written back so the tracker holds the same camera-based positions and
                    // direction that the raycast and drawing below use.
                    laserPlayer.setLeftEyePos(leftEye);
                    laserPlayer.setRightEyePos(rightEye);
                    laserPlayer.setHeadLookVector(lookDir);
                }
                // A player whose eye position still equals Vec3.f_82478_ is skipped rather than
                // drawn from that point.
                if (leftEye.equals(Vec3.f_82478_) || rightEye.equals(Vec3.f_82478_)) continue;

                float coreWidth = laserPlayer.getLaserWidth();
                // The delay is multiplied by 20 ticks per second, e.g. 1.5 gives 30 ticks. When
                // charge ticks reach it the beam is drawn, otherwise only the charge glow.
                float delayTicks = laserPlayer.getLaserDelay() * 20f;
                int chargeTicks = laserPlayer.getChargeTicks();

                if (chargeTicks >= delayTicks) {
                    double maxRange = laserPlayer.getLaserDistance();

                    // Each eye is raycast separately with the beam width, so the two beams can
                    // stop at different points. A MISS ends the beam at maxRange along lookDir.
                    HitResult hitLeft = LaserRaycastUtil.performRaycast(player, leftEye, lookDir, maxRange, coreWidth);
                    Vec3 endPointLeft = hitLeft.m_6662_() != HitResult.Type.MISS ? hitLeft.m_82450_() : leftEye.m_82549_(lookDir.m_82490_(maxRange));

                    HitResult hitRight = LaserRaycastUtil.performRaycast(player, rightEye, lookDir, maxRange, coreWidth);
                    Vec3 endPointRight = hitRight.m_6662_() != HitResult.Type.MISS ? hitRight.m_82450_() : rightEye.m_82549_(lookDir.m_82490_(maxRange));

                    // The color string may carry a leading # and is parsed as hex RGB, e.g. FF8000
                    // gives R 1.0, G 128/255 (about 0.50) and B 0.
                    String hex = laserPlayer.getLaserColor().replace("#", "");
                    int colorCode = Integer.parseInt(hex, 16);
                    float auraR = ((colorCode >> 16) & 0xFF) / 255.0f;
                    float auraG = ((colorCode >> 8) & 0xFF) / 255.0f;
                    float auraB = (colorCode & 0xFF) / 255.0f;

                    // Both pulses are sines in [-1, 1]. The outer aura therefore ranges from 3.2
                    // to 3.8 times the core width with alpha 0.10 to 0.20, the inner aura from 1.7
                    // to 1.9 times with alpha 0.30 to 0.50, and the core by plus or minus 5
                    // percent.
                    long time = Util.m_137550_();
                    float fastPulse = (float) Math.sin(time / 25.0);
                    float slowPulse = (float) Math.sin(time / 120.0);

                    float outerAuraWidth = coreWidth * 3.5f + (slowPulse * coreWidth * 0.3f);
                    float outerAuraAlpha = 0.15f + (fastPulse * 0.05f);

                    float innerAuraWidth = coreWidth * 1.8f + (fastPulse * coreWidth * 0.1f);
                    float innerAuraAlpha = 0.40f + (slowPulse * 0.10f);
                    float animatedCoreWidth = coreWidth + (fastPulse * coreWidth * 0.05f);

                    // Culling is off so every face of each prism is drawn whichever way it faces
                    // the camera.
                    RenderSystem.setShader(GameRenderer::m_172814_);
                    RenderSystem.setShaderTexture(0, LASER_TEXTURE);
                    RenderSystem.disableCull();

                    Tesselator tesselator = Tesselator.m_85913_();
                    BufferBuilder buffer = tesselator.m_85915_();
                    PoseStack poseStack = event.getPoseStack();

                    poseStack.m_85836_();
                    // Shifting by minus the camera position lets drawPrismLaser translate straight
                    // to world-space eye points. This push must stay paired with the pop below.
                    poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);

                    // The white opaque cores are drawn first with depth writes, so the auras drawn
                    // afterwards are depth-tested against them.
                    RenderSystem.depthMask(true);
                    RenderSystem.disableBlend();
                    drawPrismLaser(poseStack, buffer, rightEye, endPointRight, lookDir, 1.0f, 1.0f, 1.0f, 1.0f, animatedCoreWidth);
                    drawPrismLaser(poseStack, buffer, leftEye, endPointLeft, lookDir, 1.0f, 1.0f, 1.0f, 1.0f, animatedCoreWidth);

                    // Auras are blended without depth writes so the translucent layers do not hide
                    // each other. The wider, fainter outer aura goes before the inner one.
                    RenderSystem.depthMask(false);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();

                    drawPrismLaser(poseStack, buffer, rightEye, endPointRight, lookDir, auraR, auraG, auraB, outerAuraAlpha, outerAuraWidth);
                    drawPrismLaser(poseStack, buffer, leftEye, endPointLeft, lookDir, auraR, auraG, auraB, outerAuraAlpha, outerAuraWidth);

                    drawPrismLaser(poseStack, buffer, rightEye, endPointRight, lookDir, auraR, auraG, auraB, innerAuraAlpha, innerAuraWidth);
                    drawPrismLaser(poseStack, buffer, leftEye, endPointLeft, lookDir, auraR, auraG, auraB, innerAuraAlpha, innerAuraWidth);

                    poseStack.m_85849_();

                    // Puts the state changed above back to cull on, depth writes on and blend off,
                    // for whatever renders next in this stage.
                    RenderSystem.enableCull();
                    RenderSystem.depthMask(true);
                    RenderSystem.disableBlend();

                } else {
                    // With a delay of zero or less, or NaN, there is no charge fraction to
                    // compute, so nothing is drawn and the division below never sees zero.
                    if (!(delayTicks > 0)) continue;
                    String hex = laserPlayer.getLaserColor().replace("#", "");
                    int colorCode = Integer.parseInt(hex, 16);
                    float auraR = ((colorCode >> 16) & 0xFF) / 255.0f;
                    float auraG = ((colorCode >> 8) & 0xFF) / 255.0f;
                    float auraB = (colorCode & 0xFF) / 255.0f;

                    // The charge fraction scales every glow alpha, e.g. 15 of 30 ticks gives 0.5
                    // and alphas of 0.425, 0.125 and 0.05.
                    float progress = chargeTicks / delayTicks;

                    // The 0.02 floor keeps the glow visible for thin beams, e.g. width 0.01 would
                    // give only 0.017. Width 0.05 gives sizes 0.085, 0.1105 and 0.1275.
                    float innerGlowSize = Math.max(coreWidth * 1.7f, 0.02f);
                    float outerGlowSize = innerGlowSize * 1.3f;
                    float secondOuterGlowSize = innerGlowSize * 1.5f;

                    float innerAlpha = progress * 0.85f;
                    float outerAlpha = progress * 0.25f;
                    float secondOuterAlpha = progress * 0.10f;

                    RenderSystem.setShader(GameRenderer::m_172811_);
                    RenderSystem.disableCull();
                    RenderSystem.depthMask(false);
                    RenderSystem.enableBlend();
                    RenderSystem.defaultBlendFunc();

                    PoseStack poseStack = event.getPoseStack();
                    Tesselator tesselator = Tesselator.m_85913_();
                    BufferBuilder buffer = tesselator.m_85915_();

                    boolean isFirstPerson = player == client.f_91074_ && client.f_91066_.m_92176_().m_90612_();

                    if (isFirstPerson) {
                        // Yaw and pitch turn local +Z onto lookDir, so each glow square faces
                        // along the look direction. asin needs lookDir's y in [-1, 1], as for a
                        // unit vector.
                        float yaw = (float) Math.atan2(lookDir.f_82479_, lookDir.f_82481_);
                        float pitch = (float) -Math.asin(lookDir.f_82480_);

                        poseStack.m_85836_();
                        poseStack.m_85837_(-cameraPos.f_82479_, -cameraPos.f_82480_, -cameraPos.f_82481_);
                        // All six glow squares go into one buffer and one draw, largest and
                        // faintest first, so the brightest layer is blended last.
                        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

                        drawSimpleGlowQuad(poseStack, buffer, leftEye, yaw, pitch, auraR, auraG, auraB, secondOuterAlpha, secondOuterGlowSize);
                        drawSimpleGlowQuad(poseStack, buffer, rightEye, yaw, pitch, auraR, auraG, auraB, secondOuterAlpha, secondOuterGlowSize);

                        drawSimpleGlowQuad(poseStack, buffer, leftEye, yaw, pitch, auraR, auraG, auraB, outerAlpha, outerGlowSize);
                        drawSimpleGlowQuad(poseStack, buffer, rightEye, yaw, pitch, auraR, auraG, auraB, outerAlpha, outerGlowSize);

                        drawSimpleGlowQuad(poseStack, buffer, leftEye, yaw, pitch, auraR, auraG, auraB, innerAlpha, innerGlowSize);
                        drawSimpleGlowQuad(poseStack, buffer, rightEye, yaw, pitch, auraR, auraG, auraB, innerAlpha, innerGlowSize);

                        tesselator.m_85914_();
                        poseStack.m_85849_();
                    } else {
                        // Here vertices are placed by the head matrix alone, not the event's pose
                        // stack, with eye offsets in sixteenths mirrored as +gap and -gap.
                        Matrix4f headMat = laserPlayer.getHeadMatrix();

                        float localGap = laserPlayer.getLaserEyeGap() / 16f;
                        float localY = laserPlayer.getLaserYOffset() / 16f;
                        // Depth of the eye glow in front of the head, in head-local space
                        float localZ = -0.27249998f;

                        // Each eye gets three squares from outer to inner. With depth writes off,
                        // this order decides which blended color ends on top.
                        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);

                        drawMatrixGlowQuad(buffer, headMat, localGap, localY, localZ, auraR, auraG, auraB, secondOuterAlpha, secondOuterGlowSize);
                        drawMatrixGlowQuad(buffer, headMat, localGap, localY, localZ, auraR, auraG, auraB, outerAlpha, outerGlowSize);
                        drawMatrixGlowQuad(buffer, headMat, localGap, localY, localZ, auraR, auraG, auraB, innerAlpha, innerGlowSize);

                        drawMatrixGlowQuad(buffer, headMat, -localGap, localY, localZ, auraR, auraG, auraB, secondOuterAlpha, secondOuterGlowSize);
                        drawMatrixGlowQuad(buffer, headMat, -localGap, localY, localZ, auraR, auraG, auraB, outerAlpha, outerGlowSize);
                        drawMatrixGlowQuad(buffer, headMat, -localGap, localY, localZ, auraR, auraG, auraB, innerAlpha, innerGlowSize);

                        tesselator.m_85914_();
                    }

                    // Restores the same defaults as the charged branch.
                    RenderSystem.enableCull();
                    RenderSystem.depthMask(true);
                    RenderSystem.disableBlend();
                }
            }
        }
    }

    /**
     * Moves to start, turns +Z onto the look direction and nudges 0.001 along it, then writes one
     * square of half-size size in the local XY plane. The buffer must already be begun in QUADS
     * mode with a color format, and the caller ends it.
     */
    private static void drawSimpleGlowQuad(PoseStack poseStack, BufferBuilder buffer, Vec3 start, float yaw, float pitch, float r, float g, float b, float alpha, float size) {
        poseStack.m_85836_();
        poseStack.m_85837_(start.f_82479_, start.f_82480_, start.f_82481_);
        poseStack.m_252781_(new Quaternionf().rotateY(yaw));
        poseStack.m_252781_(new Quaternionf().rotateX(pitch));

        poseStack.m_252880_(0.0f, 0.0f, 0.001f);

        Matrix4f posMatrix = poseStack.m_85850_().m_252922_();

        buffer.m_252986_(posMatrix, -size, size, 0.0f).m_85950_(r, g, b, alpha).m_5752_();
        buffer.m_252986_(posMatrix, -size, -size, 0.0f).m_85950_(r, g, b, alpha).m_5752_();
        buffer.m_252986_(posMatrix, size, -size, 0.0f).m_85950_(r, g, b, alpha).m_5752_();
        buffer.m_252986_(posMatrix, size, size, 0.0f).m_85950_(r, g, b, alpha).m_5752_();

        poseStack.m_85849_();
    }

    /**
     * Writes one square of half-size size centered at (cx, cy, cz) in head-local space,
     * transformed by headMat, with the same corner order as drawSimpleGlowQuad.
     */
    private static void drawMatrixGlowQuad(BufferBuilder buffer, Matrix4f headMat, float cx, float cy, float cz, float r, float g, float b, float alpha, float size) {
        buffer.m_252986_(headMat, cx - size, cy + size, cz).m_85950_(r, g, b, alpha).m_5752_();
        buffer.m_252986_(headMat, cx - size, cy - size, cz).m_85950_(r, g, b, alpha).m_5752_();
        buffer.m_252986_(headMat, cx + size, cy - size, cz).m_85950_(r, g, b, alpha).m_5752_();
        buffer.m_252986_(headMat, cx + size, cy + size, cz).m_85950_(r, g, b, alpha).m_5752_();
    }

    /**
     * Unlike the glow helpers, this begins and ends its own buffer, so each beam layer is a
     * separate draw using the shader and state set by the caller.
     */
    private static void drawPrismLaser(PoseStack poseStack, BufferBuilder buffer, Vec3 start, Vec3 end, Vec3 lookDir, float r, float g, float b, float alpha, float thickness) {
        poseStack.m_85836_();
        poseStack.m_85837_(start.f_82479_, start.f_82480_, start.f_82481_);

        // For lookDir (1, 0, 0), yaw is pi/2 and pitch 0, and rotating about Y maps local +Z onto
        // world +X. lookDir (0, 1, 0) gives pitch -pi/2, which turns +Z straight up.
        float yaw = (float) Math.atan2(lookDir.f_82479_, lookDir.f_82481_);
        float pitch = (float) -Math.asin(lookDir.f_82480_);

        poseStack.m_252781_(new Quaternionf().rotateY(yaw));
        poseStack.m_252781_(new Quaternionf().rotateX(pitch));

        // The tube starts 0.05 behind the eye point along the beam, and length grows by the same
        // 0.05 so the far cap still lands at end. For example, a 10-block beam gets length 10.05.
        float headDepthOffset = -0.05f;
        poseStack.m_252880_(0.0f, 0.0f, headDepthOffset);

        double length = start.m_82554_(end) - headDepthOffset;

        Matrix4f posMatrix = poseStack.m_85850_().m_252922_();

        buffer.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85818_);
        drawRectangularTube(buffer, posMatrix, length, thickness, r, g, b, alpha);
        Tesselator.m_85913_().m_85914_();

        poseStack.m_85849_();
    }

    /**
     * Emits 24 vertices forming six quads: the y = t and y = -t faces, the x = -t and x = t faces,
     * then caps at z = l and z = 0. thickness is a half-width, so 0.05 draws a beam 0.1 across. U
     * runs across each face and V along the length.
     */
    private static void drawRectangularTube(BufferBuilder buffer, Matrix4f posMatrix, double length, float thickness, float r, float g, float b, float a) {
        float t = thickness;
        float l = (float) length;

        buffer.m_252986_(posMatrix, -t, t, 0).m_85950_(r, g, b, a).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(posMatrix, -t, t, l).m_85950_(r, g, b, a).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(posMatrix, t, t, l).m_85950_(r, g, b, a).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(posMatrix, t, t, 0).m_85950_(r, g, b, a).m_7421_(1, 0).m_5752_();
        buffer.m_252986_(posMatrix, t, -t, 0).m_85950_(r, g, b, a).m_7421_(1, 0).m_5752_();
        buffer.m_252986_(posMatrix, t, -t, l).m_85950_(r, g, b, a).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(posMatrix, -t, -t, l).m_85950_(r, g, b, a).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(posMatrix, -t, -t, 0).m_85950_(r, g, b, a).m_7421_(0, 0).m_5752_();

        buffer.m_252986_(posMatrix, -t, -t, 0).m_85950_(r, g, b, a).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(posMatrix, -t, -t, l).m_85950_(r, g, b, a).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(posMatrix, -t, t, l).m_85950_(r, g, b, a).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(posMatrix, -t, t, 0).m_85950_(r, g, b, a).m_7421_(1, 0).m_5752_();
        buffer.m_252986_(posMatrix, t, t, 0).m_85950_(r, g, b, a).m_7421_(1, 0).m_5752_();
        buffer.m_252986_(posMatrix, t, t, l).m_85950_(r, g, b, a).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(posMatrix, t, -t, l).m_85950_(r, g, b, a).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(posMatrix, t, -t, 0).m_85950_(r, g, b, a).m_7421_(0, 0).m_5752_();

        // The two caps close both ends, so the box is shut when seen along its axis.
        buffer.m_252986_(posMatrix, -t, t, l).m_85950_(r, g, b, a).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(posMatrix, -t, -t, l).m_85950_(r, g, b, a).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(posMatrix, t, -t, l).m_85950_(r, g, b, a).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(posMatrix, t, t, l).m_85950_(r, g, b, a).m_7421_(1, 0).m_5752_();
        buffer.m_252986_(posMatrix, t, t, 0).m_85950_(r, g, b, a).m_7421_(0, 0).m_5752_();
        buffer.m_252986_(posMatrix, t, -t, 0).m_85950_(r, g, b, a).m_7421_(0, 1).m_5752_();
        buffer.m_252986_(posMatrix, -t, -t, 0).m_85950_(r, g, b, a).m_7421_(1, 1).m_5752_();
        buffer.m_252986_(posMatrix, -t, t, 0).m_85950_(r, g, b, a).m_7421_(1, 0).m_5752_();
    }
}
