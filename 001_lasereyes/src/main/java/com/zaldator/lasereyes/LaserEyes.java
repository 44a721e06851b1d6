/*
 * Registers the laser eyes ability with the shared ability registry when the mod is constructed,
 * hooks sound registration into the mod event bus, and defers network channel setup to common
 * setup. The ability entry supplies its icon, name and tooltip text, plus a predicate that reports
 * when the ability is unavailable.
 */
package com.zaldator.lasereyes;

import com.zaldator.lasereyes.network.LaserNetwork;
import com.zaldator.lasereyes.registry.LaserSounds;
import com.zaldator.viltrumitecore.ability.ViltrumiteAbilities;
import com.zaldator.viltrumitecore.ability.ViltrumiteAbility;
import com.zaldator.viltrumitecore.util.ViltrumiteCorePlayer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod(LaserEyes.MOD_ID)
public class LaserEyes {
    public static final String MOD_ID = "lasereyes";

    public LaserEyes() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        LaserSounds.register(modEventBus);
        modEventBus.addListener(this::setup);
        MinecraftForge.EVENT_BUS.register(this);

        // The key "viltrumite:laser" is the same string the client key handler passes to
        // AbilityInputManager, so the two must stay in sync.
        ViltrumiteAbilities.REGISTRY.put("viltrumite:laser", new ViltrumiteAbility(
                "viltrumite:laser",
                new ResourceLocation(MOD_ID, "textures/gui/ability/laser.png"),
                "<yellow>Laser Eyes",
                "<grey>Cooldown: <lime>-\n" +
                        "<grey>Type: <red>Hold\n\n" +
                        "<grey>Fire a devastating beam of pure heat from your eyes.\n" +
                        "<grey>Instantly melts blocks, vaporizes water, and burns enemies.\n\n" +
                        "<red>Cannot be used while punching, blocking or using Thunderclap.\n\n" +
                        "<blue>Laser Eyes Addon",
                0,
                // The ability is unavailable while any of these actions is in progress
                player -> {
                    // Only players implementing ViltrumiteCorePlayer can be blocked; any positive
                    // chop, punch or thunderclap tick count, or blocking, makes the predicate
                    // return true.
                    if (player instanceof ViltrumiteCorePlayer corePlayer) {
                        return corePlayer.getChopTicks() > 0 ||
                                corePlayer.getPunchTicks() > 0 ||
                                corePlayer.isBlocking() ||
                                corePlayer.getThunderclapTicks() > 0;
                    }
                    return false;
                }
        ));
    }

    private void setup(final FMLCommonSetupEvent event) {
        // enqueueWork runs the registration on the main thread after the parallel setup phase
        // instead of on a worker thread.
        event.enqueueWork(LaserNetwork::register);
    }
}
