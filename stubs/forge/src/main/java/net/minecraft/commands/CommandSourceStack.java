// Stand-in for Minecraft 1.20.1's CommandSourceStack: the server player; feedback is printed as chat (SRG members).
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.forge.Host;

public class CommandSourceStack {
    final ServerPlayer player;

    public CommandSourceStack(ServerPlayer player) { this.player = player; }

    public ServerPlayer m_81375_() { return player; }

    public void m_288197_(Supplier<Component> message, boolean log) {
        Host.print("chat: " + message.get().text().replaceAll("§.", ""));
    }
}
