/*
 * Registers a command tree under viltrumite laser with one subcommand per laser property, each
 * taking a single argument. Every executor parses its argument and passes it to updateConfig in
 * that property's slot, with null in the other eight. It then sends the caller a colored
 * confirmation. updateConfig applies only the non-null value through a LaserTrackerPlayer setter,
 * so one command changes one property and leaves the rest as they were.
 */
package com.zaldator.lasereyes.command;

import com.zaldator.lasereyes.util.LaserTrackerPlayer;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Handles the registration of mod-related commands.
 * <p>
 * This class provides commands for players to configure their laser's appearance,
 * behavior, and other properties through the chat interface.
 */
@Mod.EventBusSubscriber
public class LaserCommands {

    /**
     * The class-level EventBusSubscriber annotation registers this static handler for
     * RegisterCommandsEvent, so it needs no manual wiring.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        CommandDispatcher<CommandSourceStack> dispatcher = event.getDispatcher();

        // Each property node is a literal followed by one required argument, and the literals
        // carry no executes. Typing viltrumite laser width without a value therefore fails to
        // parse and changes nothing.
        dispatcher.register(Commands.m_82127_("viltrumite")
                .then(Commands.m_82127_("laser")

                        // --- COLOR ---
                        .then(Commands.m_82127_("color")
                                .then(Commands.m_82129_("hex", StringArgumentType.greedyString())
                                        .executes(context -> {
                                            // greedyString takes everything to the end of the
                                            // input, spaces included, and every double-quote
                                            // character is then removed. For example, color
                                            // "#33CCFF" stores #33CCFF, and the text goes to
                                            // setLaserColor otherwise unchanged.
                                            String hex = StringArgumentType.getString(context, "hex").replace("\"", "");
                                            // m_81375_ supplies the ServerPlayer. The color fills
                                            // the first slot of updateConfig, and the remaining
                                            // slots are null.
                                            updateConfig(context.getSource().m_81375_(), hex, null, null, null, null, null, null, null, null);
                                            // The feedback shows the quote-stripped text, so it
                                            // matches what was stored.
                                            context.getSource().m_288197_(() -> Component.m_237113_("§fLaser color updated to: §e" + hex), false);
                                            // Returning 1 reports one successful execution to
                                            // Brigadier, and every branch below does the same.
                                            return 1;
                                        })
                                )
                        )

                        // --- WIDTH ---
                        .then(Commands.m_82127_("width")
                                .then(Commands.m_82129_("val", FloatArgumentType.floatArg())
                                        .executes(context -> {
                                            // floatArg() has no bounds, so width, offset, gap,
                                            // damage and break speed all accept zero and negative
                                            // values and pass them on unchanged.
                                            float val = FloatArgumentType.getFloat(context, "val");
                                            // Width goes in the second slot. Slots follow
                                            // updateConfig's parameter order, and shifting a value
                                            // by one would set a different property.
                                            updateConfig(context.getSource().m_81375_(), null, val, null, null, null, null, null, null, null);
                                            context.getSource().m_288197_(() -> Component.m_237113_("§fLaser width updated to: §e" + val), false);
                                            return 1;
                                        })
                                )
                        )

                        // --- Y OFFSET ---
                        .then(Commands.m_82127_("offset")
                                .then(Commands.m_82129_("val", FloatArgumentType.floatArg())
                                        .executes(context -> {
                                            float val = FloatArgumentType.getFloat(context, "val");
                                            updateConfig(context.getSource().m_81375_(), null, null, val, null, null, null, null, null, null);
                                            context.getSource().m_288197_(() -> Component.m_237113_("§fLaser Y offset updated to: §e" + val), false);
                                            return 1;
                                        })
                                )
                        )

                        // --- EYE GAP ---
                        .then(Commands.m_82127_("gap")
                                .then(Commands.m_82129_("val", FloatArgumentType.floatArg())
                                        .executes(context -> {
                                            float val = FloatArgumentType.getFloat(context, "val");
                                            // Gap is the fourth slot; damage and break speed
                                            // follow in the fifth and sixth.
                                            updateConfig(context.getSource().m_81375_(), null, null, null, val, null, null, null, null, null);
                                            context.getSource().m_288197_(() -> Component.m_237113_("§fLaser eye gap updated to: §e" + val), false);
                                            return 1;
                                        })
                                )
                        )

                        // --- DAMAGE ---
                        .then(Commands.m_82127_("damage")
                                .then(Commands.m_82129_("val", FloatArgumentType.floatArg())
                                        .executes(context -> {
                                            float val = FloatArgumentType.getFloat(context, "val");
                                            updateConfig(context.getSource().m_81375_(), null, null, null, null, val, null, null, null, null);
                                            context.getSource().m_288197_(() -> Component.m_237113_("§fLaser damage updated to: §e" + val), false);
                                            return 1;
                                        })
                                )
                        )

                        // --- BREAK SPEED ---
                        .then(Commands.m_82127_("breakspeed")
                                .then(Commands.m_82129_("val", FloatArgumentType.floatArg())
                                        .executes(context -> {
                                            float val = FloatArgumentType.getFloat(context, "val");
                                            updateConfig(context.getSource().m_81375_(), null, null, null, null, null, val, null, null, null);
                                            context.getSource().m_288197_(() -> Component.m_237113_("§fLaser break speed updated to: §e" + val), false);
                                            return 1;
                                        })
                                )
                        )

                        // --- DELAY ---
                        .then(Commands.m_82127_("delay")
                                .then(Commands.m_82129_("val", FloatArgumentType.floatArg(0.0f)) // Min 0s
                                        .executes(context -> {
                                            // The 0 bound is enforced while parsing, so executes
                                            // never sees a negative delay. The sound classes
                                            // multiply this value by 20, so 0.5 here means firing
                                            // starts at a charge count of 10.
                                            float val = FloatArgumentType.getFloat(context, "val");
                                            updateConfig(context.getSource().m_81375_(), null, null, null, null, null, null, val, null, null);
                                            context.getSource().m_288197_(() -> Component.m_237113_("§fLaser charge delay updated to: §e" + val + "s"), false);
                                            return 1;
                                        })
                                )
                        )

                        // --- DISTANCE ---
                        .then(Commands.m_82127_("range")
                                .then(Commands.m_82129_("val", FloatArgumentType.floatArg(1.0f)) // Min 1 block
                                        .executes(context -> {
                                            // Brigadier rejects values below 1 during parsing. The
                                            // value goes in the eighth slot, and the feedback
                                            // appends blocks as its unit.
                                            float val = FloatArgumentType.getFloat(context, "val");
                                            updateConfig(context.getSource().m_81375_(), null, null, null, null, null, null, null, val, null);
                                            context.getSource().m_288197_(() -> Component.m_237113_("§fLaser range updated to: §e" + val + " blocks"), false);
                                            return 1;
                                        })
                                )
                        )

                        // --- BURN BLOCKS ---
                        .then(Commands.m_82127_("burnblocks")
                                .then(Commands.m_82129_("val", BoolArgumentType.bool())
                                        .executes(context -> {
                                            // bool() accepts only true or false, and the result is
                                            // boxed into the ninth and last slot.
                                            boolean val = BoolArgumentType.getBool(context, "val");
                                            updateConfig(context.getSource().m_81375_(), null, null, null, null, null, null, null, null, val);
                                            context.getSource().m_288197_(() -> Component.m_237113_("§fLaser block burning updated to: §e" + val), false);
                                            return 1;
                                        })
                                )
                        )
                )
        );
    }

    /**
     * Applies a partial update: each non-null argument is unboxed and passed to its setter, each
     * null is skipped, and setters run in parameter order. Seven slots share the Float type, so
     * the compiler cannot catch a value placed one slot off. If every argument is null, nothing
     * changes.
     */
    private static void updateConfig(ServerPlayer player, String color, Float width, Float yOffset, Float gap, Float damage, Float breakSpeed, Float delay, Float distance, Boolean burnBlocks) {
        // The cast assumes the ServerPlayer implements LaserTrackerPlayer; if it does not, a
        // ClassCastException is thrown before any setter runs.
        LaserTrackerPlayer lp = (LaserTrackerPlayer) player;
        if (color != null) lp.setLaserColor(color);
        if (width != null) lp.setLaserWidth(width);
        if (yOffset != null) lp.setLaserYOffset(yOffset);
        if (gap != null) lp.setLaserEyeGap(gap);
        if (damage != null) lp.setLaserDamage(damage);
        if (breakSpeed != null) lp.setLaserBreakSpeed(breakSpeed);
        // The delay is stored in seconds, and its 0 minimum comes only from the command parser,
        // not from this method.
        if (delay != null) lp.setLaserDelay(delay);
        if (distance != null) lp.setLaserDistance(distance);
        if (burnBlocks != null) lp.setBurnBlocks(burnBlocks);
    }
}
