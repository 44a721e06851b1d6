// Stand-in for Minecraft 1.20.1's FriendlyByteBuf (intermediary class_2540), wrapping a netty ByteBuf.
package net.minecraft;

import io.netty.buffer.ByteBuf;

public class class_2540 {
    public final ByteBuf buf;

    public class_2540(ByteBuf buf) { this.buf = buf; }

    public boolean readBoolean() { return buf.readBoolean(); }
    public double readDouble() { return buf.readDouble(); }
    public ByteBuf writeBoolean(boolean v) { return buf.writeBoolean(v); }
    public ByteBuf writeDouble(double v) { return buf.writeDouble(v); }
}
