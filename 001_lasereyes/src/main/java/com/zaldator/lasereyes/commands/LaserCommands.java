/*
 * Builds a command tree rooted at viltrumite laser with nine subcommands, each taking one argument
 * and storing it as a laser setting on the player running it. Each executor reads its argument and
 * passes it to updateConfig in its own positional slot, with the other eight set to null. It then
 * sends a confirmation message back to the command source. updateConfig casts the player to
 * LaserTrackerPlayer and calls only the setters whose values are non-null, so each command changes
 * exactly one setting. This class keeps no state of its own; the settings live on the player
 * object.
 */
package com.zaldator.lasereyes.commands;

import com.zaldator.lasereyes.util.LaserTrackerPlayer;
import com.mojang.brigadier.arguments.BoolArgumentType;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class LaserCommands {
    /**
     * Only adds a listener to the Fabric command registration event; the tree is built when that
     * event fires, so this must be called before commands are registered. Each call adds one more
     * listener.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            // Each then() nests a child node, so the full syntax is viltrumite laser <setting>
            // <value>; every leaf has its own executes handler.
            dispatcher.register(class_2170.method_9247("viltrumite")
                .then(class_2170.method_9247("laser")
                    .then(class_2170.method_9247("color")
                        .then(class_2170.method_9244("hex", StringArgumentType.greedyString())
                            .executes(context -> {
                                // The greedy string takes the rest of the input, spaces included.
                                // Double quotes are removed anywhere in it, so a quoted "#ff0000"
                                // and a bare #ff0000 both store #ff0000; no other checking happens
                                // here.
                                String color = StringArgumentType.getString(context, "hex").replace("\"", "");
                                // Color is the first of the nine positional arguments; each
                                // handler below puts its value in a different slot, and a shifted
                                // slot would write to the wrong setting.
                                updateConfig(context.getSource().method_9207(), color, null, null, null, null, null, null, null, null);
                                // The message is passed as a supplier lambda, and the § codes set
                                // the text colors (white label, yellow value).
                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser color updated to: §e" + color), false);
                                // Returning 1 gives Brigadier a success count of one for the
                                // command.
                                return 1;
                            }))
                    )
                    .then(class_2170.method_9247("width")
                        .then(class_2170.method_9244("val", FloatArgumentType.floatArg())
                            .executes(context -> {
                                // floatArg() has no bounds, so negative widths reach the setter
                                // unchanged.
                                float val = FloatArgumentType.getFloat(context, "val");
                                // Width goes in the second slot.
                                updateConfig(context.getSource().method_9207(), null, val, null, null, null, null, null, null, null);
                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser width updated to: §e" + val), false);
                                return 1;
                            }))
                    )
                    .then(class_2170.method_9247("offset")
                        .then(class_2170.method_9244("val", FloatArgumentType.floatArg())
                            .executes(context -> {
                                float val = FloatArgumentType.getFloat(context, "val");
                                // The Y offset goes in the third slot, the one updateConfig names
                                // yOffset; the argument has no bounds, so it may be negative.
                                updateConfig(context.getSource().method_9207(), null, null, val, null, null, null, null, null, null);
                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser Y offset updated to: §e" + val), false);
                                return 1;
                            }))
                    )
                    .then(class_2170.method_9247("gap")
                        .then(class_2170.method_9244("val", FloatArgumentType.floatArg())
                            .executes(context -> {
                                float val = FloatArgumentType.getFloat(context, "val");
                                // The gap goes in the fourth slot.
                                updateConfig(context.getSource().method_9207(), null, null, null, val, null, null, null, null, null);
                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser eye gap updated to: §e" + val), false);
                                return 1;
                            }))
                    )
                    .then(class_2170.method_9247("damage")
                        .then(class_2170.method_9244("val", FloatArgumentType.floatArg())
                            .executes(context -> {
                                float val = FloatArgumentType.getFloat(context, "val");
                                // Damage goes in the fifth slot, with no lower bound enforced
                                // here.
                                updateConfig(context.getSource().method_9207(), null, null, null, null, val, null, null, null, null);
                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser damage updated to: §e" + val), false);
                                return 1;
                            }))
                    )
                    .then(class_2170.method_9247("breakspeed")
                        .then(class_2170.method_9244("val", FloatArgumentType.floatArg())
                            .executes(context -> {
                                float val = FloatArgumentType.getFloat(context, "val");
                                // Break speed goes in the sixth slot.
                                updateConfig(context.getSource().method_9207(), null, null, null, null, null, val, null, null, null);
                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser break speed updated to: §e" + val), false);
                                return 1;
                            }))
                    )
                    .then(class_2170.method_9247("delay")
                        .then(class_2170.method_9244("val", FloatArgumentType.floatArg(0))
                            .executes(context -> {
                                // floatArg(0) makes Brigadier reject any value below 0 before this
                                // runs, so val is at least 0; the feedback labels it in seconds.
                                float val = FloatArgumentType.getFloat(context, "val");
                                updateConfig(context.getSource().method_9207(), null, null, null, null, null, null, val, null, null);
                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser charge delay updated to: §e" + val + "s"), false);
                                return 1;
                            }))
                    )
                    .then(class_2170.method_9247("range")
                        .then(class_2170.method_9244("val", FloatArgumentType.floatArg(1))
                            .executes(context -> {
                                // floatArg(1) sets a minimum of 1, so an input of 0.5 is rejected
                                // while parsing and never reaches updateConfig; the value is
                                // stored through setLaserDistance.
                                float val = FloatArgumentType.getFloat(context, "val");
                                updateConfig(context.getSource().method_9207(), null, null, null, null, null, null, null, val, null);
                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser range updated to: §e" + val + " blocks"), false);
                                return 1;
                            }))
                    )
                    .then(class_2170.method_9247("burnblocks")
                        .then(class_2170.method_9244("val", BoolArgumentType.bool())
                            .executes(context -> {
                                // BoolArgumentType accepts only true or false; this goes in the
                                // ninth and last slot.
                                boolean val = BoolArgumentType.getBool(context, "val");
                                updateConfig(context.getSource().method_9207(), null, null, null, null, null, null, null, null, val);
                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser block burning updated to: §e" + val), false);
                                return 1;
                            }))
                    )
                )
            );
        });
    }

    // Only non-null values are applied; null leaves the player's current setting unchanged.
    private static void updateConfig(class_3222 player, String color, Float width, Float yOffset, Float gap, Float damage, Float breakSpeed, Float delay, Float distance, Boolean burnBlocks) {
        // The cast assumes the player object implements LaserTrackerPlayer; otherwise it throws
        // ClassCastException before any setter runs.
        LaserTrackerPlayer lp = (LaserTrackerPlayer) player;
        // The boxed parameters let null mean "not given"; a primitive float could not tell an
        // omitted value apart from 0.
        if (color != null) lp.setLaserColor(color);
        if (width != null) lp.setLaserWidth(width);
        if (yOffset != null) lp.setLaserYOffset(yOffset);
        if (gap != null) lp.setLaserEyeGap(gap);
        if (damage != null) lp.setLaserDamage(damage);
        if (breakSpeed != null) lp.setLaserBreakSpeed(breakSpeed);
        if (delay != null) lp.setLaserDelay(delay);
        if (distance != null) lp.setLaserDistance(distance);
        if (burnBlocks != null) lp.setBurnBlocks(burnBlocks);
    }
}
