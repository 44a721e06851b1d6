/*
 * Finds what one beam hits. A block raycast runs first, and its hit shortens the segment used for
 * entities, so entities behind that block are not reached. Entities whose boxes, widened by their
 * own margin plus laserWidth, cross the segment are compared, and the nearest wins over the block
 * result.
 */
package com.zaldator.lasereyes.util;

import java.util.Optional;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1937;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_3966;

public class LaserRaycastUtil {

    public static class_239 performRaycast(class_1297 shooter, class_243 startPos, class_243 lookDir, double maxRange, float laserWidth) {
        class_1937 world = shooter.method_37908();
        // lookDir is not normalized here, so endPos lies maxRange times its length away; the
        // packet handler stores it as a unit vector.
        class_243 endPos = startPos.method_1019(lookDir.method_1021(maxRange));

        class_3965 blockHit = world.method_17742(new class_3959(
                startPos, endPos, class_3959.class_3960.field_17559, class_3959.class_242.field_1347, shooter
        ));

        class_243 maxEntityEnd = endPos;
        // On a miss the full endPos stays the limit.
        if (blockHit.method_17783() != class_239.class_240.field_1333) {
            maxEntityEnd = blockHit.method_17784();
        }

        // The broad box pads the segment by laserWidth + 1, so width 0.5 pads 1.5 on every side;
        // the per-entity margin test below decides the actual hit.
        class_238 searchBox = new class_238(startPos, maxEntityEnd).method_1014(laserWidth + 1.0);

        class_3966 closestEntityHit = null;
        double closestDistance = Double.MAX_VALUE;

        for (class_1297 entity : world.method_8333(shooter, searchBox, e -> e instanceof class_1309 && !e.method_7325() && e.method_5805())) {
            float margin = entity.method_5871() + laserWidth;
            class_238 targetBox = entity.method_5829().method_1014(margin);

            Optional<class_243> hitPos = targetBox.method_992(startPos, maxEntityEnd);

            if (hitPos.isPresent()) {
                // Squared distance is enough to pick the nearest one.
                double distance = startPos.method_1025(hitPos.get());
                if (distance < closestDistance) {
                    closestDistance = distance;
                    closestEntityHit = new class_3966(entity, hitPos.get());
                }
            }
        }

        // Any entity hit is returned, since the segment already ends at the block.
        if (closestEntityHit != null) {
            return closestEntityHit;
        }

        return blockHit;
    }
}
