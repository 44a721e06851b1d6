// Stand-in for Forge's RegisterEvent: posted by the loader on the mod bus, once per registry.
package net.minecraftforge.registries;

import java.util.Map;
import net.minecraftforge.eventbus.api.Event;

public class RegisterEvent extends Event {
    public final Map<?, ?> registry;

    public RegisterEvent(Map<?, ?> registry) { this.registry = registry; }
}
