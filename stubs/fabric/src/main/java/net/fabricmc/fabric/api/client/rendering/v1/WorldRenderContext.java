// Stand-in for Fabric API's WorldRenderContext.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.class_4184;
import net.minecraft.class_4587;

/**
 * Only camera and matrix stack; Fabric API's context offers many more.
 */
public interface WorldRenderContext {
    class_4184 camera();
    class_4587 matrixStack();
}
