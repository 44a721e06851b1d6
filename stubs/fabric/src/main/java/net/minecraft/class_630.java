// Stand-in for Minecraft 1.20.1's ModelPart (intermediary class_630).
package net.minecraft;

import org.joml.Quaternionf;

public class class_630 {
    public float x, y, z, xRot, yRot, zRot;

    public void method_22703(class_4587 pose) {
        pose.method_46416(x / 16, y / 16, z / 16);
        if (xRot != 0 || yRot != 0 || zRot != 0) pose.method_22907(new Quaternionf().rotationZYX(zRot, yRot, xRot));
    }
}
