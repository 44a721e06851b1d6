// Stand-in for Minecraft 1.20.1's CommandSourceStack (intermediary class_2168): the server player, feedback printed.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import standin.fabric.Host;

public class class_2168 {
    final class_3222 player;

    public class_2168(class_3222 player) { this.player = player; }

    public class_3222 method_44023() { return player; }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
    /**
     * toOps is ignored, and the message is printed with formatting codes stripped.
     */
    public void method_9226(Supplier<class_2561> message, boolean toOps) { Host.print("chat: " + message.get().getString().replaceAll("§.", "")); }
}
