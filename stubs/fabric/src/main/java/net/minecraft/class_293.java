// Stand-in for Minecraft 1.20.1's VertexFormat (intermediary class_293; Mode = class_5596).
package net.minecraft;

public record class_293(String name) {
    public enum class_5596 {
        field_27382("QUADS");

        final String label;

        class_5596(String label) { this.label = label; }
    }
}
