// Stand-in for Minecraft 1.20.1's Tesselator (intermediary class_289): end() records the batch with the render state.
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;
import java.util.ArrayList;
import java.util.List;
import org.joml.Vector3f;
import org.joml.Vector4f;

public class class_289 {
    static final class_289 INSTANCE = new class_289();
    public static final List<Batch> batches = new ArrayList<>();
    final class_287 builder = new class_287();

    public record Batch(String mode, String format, String shader, class_2960 texture, String blend, List<Vector3f> positions, List<Vector4f> colors) {}

    public static class_289 method_1348() { return INSTANCE; }
    public class_287 method_1349() { return builder; }

    /**
     * Records the batch with the current shader, texture and blend mode instead of drawing it.
     */
    public void method_1350() {
        String blend = !RenderSystem.blend ? "off" : RenderSystem.additive ? "additive" : "default";
        batches.add(new Batch(builder.mode.label, builder.format.name(), RenderSystem.shader.name(), RenderSystem.texture, blend, builder.positions, builder.colors));
    }
}
