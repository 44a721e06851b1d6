// Stand-in for Forge's PlayerEvent and PlayerEvent.Clone.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {
    final Player player;

    public PlayerEvent(Player player) { this.player = player; }

    public Player getEntity() { return player; }

    public static class Clone extends PlayerEvent {
        final Player original;

        /**
         * wasDeath is dropped here; Forge keeps it for isWasDeath().
         */
        public Clone(Player newPlayer, Player original, boolean wasDeath) {
            super(newPlayer);
            this.original = original;
        }

        public Player getOriginal() { return original; }
    }
}
