/*
 * Declares three laser sound events under the lasereyes namespace and hands their deferred
 * register to an event bus.
 */
package com.zaldator.lasereyes.registry;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class LaserSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(ForgeRegistries.SOUND_EVENTS, "lasereyes");

    public static final RegistryObject<SoundEvent> LASER_ENTRY = register("laser_entry");
    public static final RegistryObject<SoundEvent> LASER_LOOP = register("laser_loop");
    public static final RegistryObject<SoundEvent> LASER_QUIT = register("laser_quit");

    /**
     * The registry name and the sound's resource location share the given name, so "laser_loop"
     * becomes lasereyes:laser_loop.
     */
    private static RegistryObject<SoundEvent> register(String name) {
        // RegistryObject ensures it's only created when the registry is ready
        return SOUNDS.register(name, () -> SoundEvent.m_262824_(new ResourceLocation("lasereyes", name)));
    }

    /**
     * Must be given the mod event bus during setup. Until then, the RegistryObject fields above
     * cannot be resolved.
     */
    public static void register(IEventBus eventBus) {
        SOUNDS.register(eventBus);
    }
}
