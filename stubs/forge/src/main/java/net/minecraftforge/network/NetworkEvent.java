// Stand-in for Forge's NetworkEvent.Context: the sender, and work queued for the server's turn.
package net.minecraftforge.network;

import java.util.function.Consumer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        final ServerPlayer sender;
        final Consumer<Runnable> queue;
        public boolean handled;

        public Context(ServerPlayer sender, Consumer<Runnable> queue) {
            this.sender = sender;
            this.queue = queue;
        }

        /**
         * Returns nothing here; Forge's version returns a CompletableFuture.
         */
        public void enqueueWork(Runnable r) { queue.accept(r); }
        public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean b) { handled = b; }
    }
}
