// Stand-in for Minecraft 1.20.1's Frustum (intermediary class_4604): a view frustum from camera position, yaw, pitch, 70 deg FOV.
package net.minecraft;

import org.joml.Vector3d;

public class class_4604 {
    static final double TAN_V = Math.tan(Math.toRadians(35)), TAN_H = TAN_V * 16 / 9;
    final Vector3d eye, forward, right, up;

    public class_4604(class_243 pos, float yaw, float pitch) {
        eye = v(pos);
        forward = v(class_243.method_1030(pitch, yaw));
        right = v(class_243.method_1030(0, yaw + 90));
        up = right.cross(forward, new Vector3d()).normalize();
    }

    static Vector3d v(class_243 p) { return new Vector3d(p.field_1352, p.field_1351, p.field_1350); }

    public boolean isVisible(class_238 b) {
        // Five planes are tested and none lies at the far end, so distance alone never culls a
        // box; the game's Frustum also tests a far plane.
        Vector3d[] planes = {forward, forward.mul(TAN_H, new Vector3d()).sub(right), forward.mul(TAN_H, new Vector3d()).add(right),
                forward.mul(TAN_V, new Vector3d()).sub(up), forward.mul(TAN_V, new Vector3d()).add(up)};
        for (Vector3d n : planes) {
            double x = n.x > 0 ? b.x1 : b.x0, y = n.y > 0 ? b.y1 : b.y0, z = n.z > 0 ? b.z1 : b.z0;
            if (n.dot(x - eye.x, y - eye.y, z - eye.z) < 0) return false;
        }
        return true;
    }
}
