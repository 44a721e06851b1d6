/*
 * Client-only subscriber on the mod event bus for the client setup event; the handler body is
 * empty, so client setup performs no work here.
 */
package com.zaldator.lasereyes.client;

import com.zaldator.lasereyes.LaserEyes;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = LaserEyes.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class LaserEyesClient {

    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {

    }
}
