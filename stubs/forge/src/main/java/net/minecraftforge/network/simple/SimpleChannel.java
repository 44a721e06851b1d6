// Stand-in for Forge's SimpleChannel: messages by index; sendToServer queues the encoded bytes for the host to deliver.
package net.minecraftforge.network.simple;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import java.util.*;
import java.util.function.*;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

@SuppressWarnings({"unchecked", "rawtypes"})
public class SimpleChannel {
    record Message(int index, BiConsumer encoder, Function decoder, BiConsumer handler) {}

    public final String version;
    public final Map<Class<?>, Message> messages = new HashMap<>();
    public final List<byte[]> toServer = new ArrayList<>();

    public SimpleChannel(String version) { this.version = version; }

    // Returns nothing here; Forge's registerMessage returns a message handler.
    public <M> void registerMessage(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder, Function<FriendlyByteBuf, M> decoder,
                                    BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        messages.put(type, new Message(index, encoder, decoder, handler));
    }

    public <M> void sendToServer(M msg) {
        Message m = messages.get(msg.getClass());
        ByteBuf b = Unpooled.buffer();
        b.writeByte(m.index);
        m.encoder.accept(msg, new FriendlyByteBuf(b));
        byte[] bytes = new byte[b.readableBytes()];
        b.readBytes(bytes);
        toServer.add(bytes);
    }

    public void deliver(ServerPlayer sender, Consumer<Runnable> serverQueue) {
        for (byte[] bytes : new ArrayList<>(toServer)) {
            ByteBuf b = Unpooled.wrappedBuffer(bytes);
            int index = b.readUnsignedByte();
            Message m = messages.values().stream().filter(x -> x.index == index).findFirst().orElseThrow();
            NetworkEvent.Context ctx = new NetworkEvent.Context(sender, serverQueue);
            // Handlers run at once on the calling thread; Forge calls them on the network thread.
            m.handler.accept(m.decoder.apply(new FriendlyByteBuf(b)), (Supplier<NetworkEvent.Context>) () -> ctx);
        }
        toServer.clear();
    }
}
