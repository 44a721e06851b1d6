// Stand-in for Blaze3D's DefaultVertexFormat (SRG members).
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    public static final VertexFormat f_85815_ = new VertexFormat("POSITION_COLOR");
    public static final VertexFormat f_85818_ = new VertexFormat("POSITION_COLOR_TEX");
}
