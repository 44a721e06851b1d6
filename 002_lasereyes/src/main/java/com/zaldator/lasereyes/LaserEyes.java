/*
 * Sets up the common side of the addon: the server starts accepting the laser sync packet,
 * commands and sounds are registered, and a laser ability is added to the shared
 * ViltrumiteAbilities registry. Its key "viltrumite:laser" is the same id the client keybind
 * handler asks AbilityInputManager about, so the two must stay equal.
 */
package com.zaldator.lasereyes;

import com.zaldator.lasereyes.commands.LaserCommands;
import com.zaldator.lasereyes.network.packet.LaserSyncC2SPacket;
import com.zaldator.lasereyes.registry.LaserSounds;
import com.zaldator.viltrumitecore.ability.ViltrumiteAbilities;
import com.zaldator.viltrumitecore.ability.ViltrumiteAbility;
import com.zaldator.viltrumitecore.util.ViltrumiteCorePlayer;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.class_2960;

public class LaserEyes implements ModInitializer {
    public static final String MOD_ID = "lasereyes";

    @Override
    public void onInitialize() {
        ServerPlayNetworking.registerGlobalReceiver(LaserSyncC2SPacket.ID, LaserSyncC2SPacket::receive);
        LaserCommands.register();
        LaserSounds.init();

        ViltrumiteAbilities.REGISTRY.put("viltrumite:laser", new ViltrumiteAbility("viltrumite:laser",
                new class_2960(MOD_ID, "textures/gui/ability/laser.png"),
                "<yellow>Laser Eyes",
                "<grey>Cooldown: <lime>-\n" +
                        "<grey>Type: <red>Hold\n\n" +
                        "<grey>Fire a devastating beam of pure heat from your eyes.\n" +
                        "<grey>Instantly melts blocks, vaporizes water, and burns enemies.\n\n" +
                        "<blue>Laser Eyes Addon",
                0,
                player -> {
                    // The predicate answers true while the player has chop or punch ticks left or
                    // is blocking, states that also make the client stop firing; players that are
                    // not ViltrumiteCorePlayer always get false.
                    if (player instanceof ViltrumiteCorePlayer corePlayer) {
                        return corePlayer.getChopTicks() > 0 || corePlayer.getPunchTicks() > 0 || corePlayer.isBlocking();
                    }
                    return false;
                }));
    }
}
