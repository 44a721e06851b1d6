// Stand-in for Fabric API's ClientPlayNetworking: sent packets wait as bytes until the host delivers them.
package net.fabricmc.fabric.api.client.networking.v1;

import io.netty.buffer.ByteBufUtil;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import net.minecraft.class_2540;
import net.minecraft.class_2960;

public class ClientPlayNetworking {
    public static final List<Map.Entry<class_2960, byte[]>> SENT = new ArrayList<>();

    public static void send(class_2960 channel, class_2540 buf) { SENT.add(Map.entry(channel, ByteBufUtil.getBytes(buf.buf))); }
}
