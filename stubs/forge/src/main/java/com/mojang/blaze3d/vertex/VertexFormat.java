// Stand-in for Blaze3D's VertexFormat (a named format) and its draw modes.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {
    public enum Mode { QUADS }
}
