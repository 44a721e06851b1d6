// Stand-in for Fabric API's WorldRenderEvents.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

/**
 * Only LAST here; Fabric API also defines the earlier render stages.
 */
public final class WorldRenderEvents {
    public static final Event<Last> LAST = new Event<>(l -> context -> l.forEach(h -> h.onLast(context)));

    @FunctionalInterface
    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
