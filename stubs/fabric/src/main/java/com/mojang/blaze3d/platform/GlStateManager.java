// Stand-in for Blaze3D's GlStateManager (Minecraft 1.20.1): the blend factor enums (SourceFactor class_4535, DestFactor class_4534).
package com.mojang.blaze3d.platform;

public class GlStateManager {
    /**
     * Only the factors in use; the real enums list every GL blend factor.
     */
    public enum class_4535 { SRC_ALPHA }
    public enum class_4534 { ONE }
}
