// Stand-in for Forge's DeferredRegister: entries go into the registry when the mod bus gets its RegisterEvent.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.eventbus.api.IEventBus;

@SuppressWarnings({"unchecked", "rawtypes"})
public class DeferredRegister<T> {
    final Map<ResourceLocation, T> registry;
    final String modid;
    final Map<RegistryObject, Supplier> entries = new LinkedHashMap<>();

    DeferredRegister(Map<ResourceLocation, T> registry, String modid) {
        this.registry = registry;
        this.modid = modid;
    }

    public static <T> DeferredRegister<T> create(Map<ResourceLocation, T> registry, String modid) { return new DeferredRegister<>(registry, modid); }

    public <I extends T> RegistryObject<I> register(String name, Supplier<? extends I> supplier) {
        RegistryObject<I> o = new RegistryObject<>(new ResourceLocation(modid, name));
        // A repeated name is kept twice and the later supplier wins; Forge throws on a duplicate
        // name.
        entries.put(o, supplier);
        return o;
    }

    public void register(IEventBus bus) {
        bus.addListener((RegisterEvent e) -> {
            if (e.registry == registry) entries.forEach((o, s) -> registry.put(o.id, (T) (o.value = s.get())));
        });
    }
}
