package com.zaldator.lasereyes.client.sound;

import com.zaldator.lasereyes.registry.LaserSounds;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Manages the playing of sounds based on the state of the player's laser (charging or firing).
 * <p>
 * This class listens to client-side events to determine when a player starts or stops charging
 * their laser, and plays the appropriate looping and transient sound effects.
 */
@Mod.EventBusSubscriber(modid = "lasereyes", value = Dist.CLIENT)
public class LaserSoundManager {
    /**
     * Charging and firing state from the previous tick, per player UUID, used to detect the tick a
     * state turns on or off. Both maps hold the same keys.
     */
    private static final Map<UUID, Boolean> chargingStates = new HashMap<>();
    private static final Map<UUID, Boolean> firingStates = new HashMap<>();

    /**
     * Ticks the laser sound manager, checking player states and managing sound instances.
     *
     * @param event The client tick event.
     */
    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase, so the edge checks run once per client tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft client = Minecraft.m_91087_();
        // With no level loaded, all state is dropped so the next level starts with nobody
        // charging.
        if (client.f_91073_ == null) {
            chargingStates.clear();
            firingStates.clear();
            return;
        }

        // Players that left the level lose their state, so they start afresh when they come back
        chargingStates.keySet().removeIf(id -> client.f_91073_.m_6907_().stream().noneMatch(p -> p.m_20148_().equals(id)));
        // Keeps firingStates to the same players as chargingStates.
        firingStates.keySet().retainAll(chargingStates.keySet());

        for (AbstractClientPlayer player : client.f_91073_.m_6907_()) {
            LaserTrackerPlayer lp = (LaserTrackerPlayer) player;
            UUID id = player.m_20148_();
            float delayTicks = lp.getLaserDelay() * 20f;
            boolean currentlyCharging = lp.isFiringLaser();
            boolean currentlyFiring = currentlyCharging && lp.getChargeTicks() >= delayTicks;

            // A player not yet seen counts as idle, so one who is already charging gets a loop
            // sound on the first tick seen.
            boolean wasCharging = chargingStates.getOrDefault(id, false);
            boolean wasFiring = firingStates.getOrDefault(id, false);

            // 1. Start Charge Sound
            if (currentlyCharging && !wasCharging) {
                // No reference is kept; the loop instance stops itself once faded.
                client.m_91106_().m_120367_(new LaserLoopSoundInstance(player));
            }

            // 2. Laser Fires
            if (currentlyFiring && !wasFiring) {
                // Play the "Full Charge" / Firing sound
                client.m_91106_().m_120367_(new LaserEntrySoundInstance(player));
            }
            // 3. Laser Stops Firing
            else if (!currentlyFiring && wasFiring) {
                // Play the "Laser Off" sound using the SoundEvent from LaserSounds
                client.f_91073_.m_7785_(
                        player.m_20185_(),
                        player.m_20186_() + player.m_20192_(),
                        player.m_20189_(),
                        LaserSounds.LASER_QUIT.get(),
                        SoundSource.PLAYERS,
                        1.0f,
                        1.0f,
                        false
                );
            }

            // Stored after the sound checks so the next tick compares against this one. With a 0 s
            // delay, charging and firing begin on the same tick and both sounds start.
            chargingStates.put(id, currentlyCharging);
            firingStates.put(id, currentlyFiring);
        }
    }
}
