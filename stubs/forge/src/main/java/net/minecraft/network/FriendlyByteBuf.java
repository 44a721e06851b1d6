// Stand-in for Minecraft 1.20.1's FriendlyByteBuf, delegating to a Netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

public class FriendlyByteBuf {
    public final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) { this.source = source; }

    public boolean readBoolean() { return source.readBoolean(); }
    public double readDouble() { return source.readDouble(); }
    public void writeBoolean(boolean b) { source.writeBoolean(b); }
    public void writeDouble(double d) { source.writeDouble(d); }
}
