// Stand-in for Forge's FMLJavaModLoadingContext: the mod's lifecycle (MOD) bus.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

public class FMLJavaModLoadingContext {
    /**
     * All mods share this; Forge has one each.
     */
    static final FMLJavaModLoadingContext INSTANCE = new FMLJavaModLoadingContext();
    final IEventBus modEventBus = new EventBus();

    public static FMLJavaModLoadingContext get() { return INSTANCE; }

    public IEventBus getModEventBus() { return modEventBus; }
}
