// Stand-in for Blaze3D's GlStateManager: the blend factors the mod names.
package com.mojang.blaze3d.platform;

public class GlStateManager {
    public enum SourceFactor { SRC_ALPHA }
    public enum DestFactor { ONE, ONE_MINUS_SRC_ALPHA }
}
