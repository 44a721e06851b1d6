// Stand-in for Minecraft 1.20.1's GameRenderer: the main camera and the core shaders (SRG members).
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;

public class GameRenderer {
    static final ShaderInstance POSITION_COLOR = new ShaderInstance("position_color"), POSITION_COLOR_TEX = new ShaderInstance("position_color_tex");
    final Camera mainCamera = new Camera();

    public Camera m_109153_() { return mainCamera; }

    public static ShaderInstance m_172811_() { return POSITION_COLOR; }

    public static ShaderInstance m_172814_() { return POSITION_COLOR_TEX; }
}
