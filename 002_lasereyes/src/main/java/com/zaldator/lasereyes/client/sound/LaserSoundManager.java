/*
 * Starts the laser sounds on the client by checking every player in the loaded world at the end of
 * each client tick. Two maps keyed by player UUID hold last tick's charging flag and past-delay
 * flag. Comparing against them finds the moments things change: charging starting begins a loop
 * sound, passing the delay begins the entry sound, and leaving past-delay firing plays the quit
 * sound once at the player. Each call to register adds another tick listener, so it is meant to be
 * called once.
 */
package com.zaldator.lasereyes.client.sound;

import com.zaldator.lasereyes.registry.LaserSounds;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_3419;
import net.minecraft.class_742;

@Environment(EnvType.CLIENT)
public class LaserSoundManager {
    private static final Map<UUID, Boolean> chargingStates = new HashMap<>();
    private static final Map<UUID, Boolean> firingStates = new HashMap<>();

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // With no world loaded, all remembered states are dropped. After rejoining, every
            // player counts as not charging, and sounds start afresh.
            if (client.field_1687 == null) {
                chargingStates.clear();
                firingStates.clear();
                return;
            }

            // Players that left the world lose their state, so they start afresh when they come back
            chargingStates.keySet().removeIf(id -> client.field_1687.method_18456().stream().noneMatch(p -> p.method_5667().equals(id)));
            // Both maps gain entries together at the end of the loop, so keeping only the ids
            // still in chargingStates removes exactly the departed players from firingStates.
            firingStates.keySet().retainAll(chargingStates.keySet());

            for (class_742 player : client.field_1687.method_18456()) {
                LaserTrackerPlayer laserPlayer = (LaserTrackerPlayer) player;
                UUID playerId = player.method_5667();
                
                float delayTicks = laserPlayer.getLaserDelay() * 20.0F;
                // Charging needs only the firing flag. Past-delay firing also needs chargeTicks at
                // or above the delay in ticks; for example, 0.5 s needs 10. With a delay of 0,
                // both become true on the same tick.
                boolean isCharging = laserPlayer.isFiringLaser();
                boolean isActuallyFiring = isCharging && laserPlayer.getChargeTicks() >= delayTicks;
                
                boolean wasCharging = chargingStates.getOrDefault(playerId, false);
                boolean wasActuallyFiring = firingStates.getOrDefault(playerId, false);

                // Trigger Charging Loop
                if (isCharging && !wasCharging) {
                    // A new instance is made each time charging begins; a released loop only fades
                    // and stops itself, so it is never reused.
                    client.method_1483().method_4873(new LaserLoopSoundInstance(player));
                }

                // Trigger Entry
                if (isActuallyFiring && !wasActuallyFiring) {
                    client.method_1483().method_4873(new LaserEntrySoundInstance(player));
                } 
                // Trigger Quit
                else if (!isActuallyFiring && wasActuallyFiring) {
                    client.field_1687.method_8486(player.method_23317(), player.method_23318() + player.method_5751(), player.method_23321(), 
                        LaserSounds.LASER_QUIT, class_3419.field_15248, 1.0f, 1.0f, false);
                }

                // Stored after the checks above, so the next tick compares against this tick's
                // values.
                chargingStates.put(playerId, isCharging);
                firingStates.put(playerId, isActuallyFiring);
            }
        });
    }
}
