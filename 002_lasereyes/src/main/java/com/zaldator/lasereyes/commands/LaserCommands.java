/*
 * Registers a server command tree under "viltrumite laser" with seven subcommands. Each takes one
 * argument and changes one laser setting on the player taken from the command source by
 * method_9207. Every branch passes exactly one non-null value to updateConfig, then sends a
 * feedback message echoing that value. The settings are stored through the tracked entries that
 * PlayerEntityMixin sets up, and the delay set here is the one the sound classes convert into
 * ticks.
 */
package com.zaldator.lasereyes.commands;

import com.zaldator.lasereyes.util.LaserTrackerPlayer;
import com.mojang.brigadier.arguments.FloatArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.class_2170;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public class LaserCommands {
    public static void register() {
        // The callback supplies dispatcher, registryAccess and environment; only the dispatcher is
        // used, and the whole tree is built in one register call.
        CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
            dispatcher.register(class_2170.method_9247("viltrumite")
                    .then(class_2170.method_9247("laser")

                            // COLOR: /viltrumite laser color #RRGGBB
                            .then(class_2170.method_9247("color")
                                    .then(class_2170.method_9244("hex", StringArgumentType.greedyString())
                                            .executes(context -> {
                                                // greedyString takes the rest of the line, spaces
                                                // included, and double quotes are stripped. A quoted
                                                // "#00FF00" is therefore stored as #00FF00, and the
                                                // text is otherwise passed on as typed.
                                                String hex = StringArgumentType.getString(context, "hex").replace("\"", "");
                                                // Only the color argument is non-null, so
                                                // updateConfig changes the color and leaves the
                                                // other six settings as they were.
                                                updateConfig(context.getSource().method_9207(), hex, null, null, null, null, null, null);
                                                // §f and §e are formatting codes that show the label
                                                // in white and the value in yellow.
                                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser color updated to: §e" + hex), false);
                                                // Returning 1 reports one success to the dispatcher.
                                                return 1;
                                            })))

                            // WIDTH: /viltrumite laser width 0.05
                            .then(class_2170.method_9247("width")
                                    .then(class_2170.method_9244("val", FloatArgumentType.floatArg())
                                            .executes(context -> {
                                                float val = FloatArgumentType.getFloat(context, "val");
                                                updateConfig(context.getSource().method_9207(), null, val, null, null, null, null, null);
                                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser width updated to: §e" + val), false);
                                                return 1;
                                            })))

                            // OFFSET: /viltrumite laser offset -2.0
                            .then(class_2170.method_9247("offset")
                                    .then(class_2170.method_9244("val", FloatArgumentType.floatArg())
                                            .executes(context -> {
                                                // Also unbounded, so negative offsets such as the
                                                // default -3.5 can be set.
                                                float val = FloatArgumentType.getFloat(context, "val");
                                                updateConfig(context.getSource().method_9207(), null, null, val, null, null, null, null);
                                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser Y offset updated to: §e" + val), false);
                                                return 1;
                                            })))

                            // GAP: /viltrumite laser gap 1.0
                            .then(class_2170.method_9247("gap")
                                    .then(class_2170.method_9244("val", FloatArgumentType.floatArg())
                                            .executes(context -> {
                                                float val = FloatArgumentType.getFloat(context, "val");
                                                updateConfig(context.getSource().method_9207(), null, null, null, val, null, null, null);
                                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser eye gap updated to: §e" + val), false);
                                                return 1;
                                            })))

                            // STRENGTH: /viltrumite laser strength 1.0
                            .then(class_2170.method_9247("strength")
                                    .then(class_2170.method_9244("val", FloatArgumentType.floatArg())
                                            .executes(context -> {
                                                // Strength has no bounds either and is stored as
                                                // given.
                                                float val = FloatArgumentType.getFloat(context, "val");
                                                updateConfig(context.getSource().method_9207(), null, null, null, null, val, null, null);
                                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser strength updated to: §e" + val), false);
                                                return 1;
                                            })))

                            // DELAY: /viltrumite laser delay 1.0
                            .then(class_2170.method_9247("delay")
                                    .then(class_2170.method_9244("val", FloatArgumentType.floatArg(0.0f))
                                            .executes(context -> {
                                                float val = FloatArgumentType.getFloat(context, "val");
                                                updateConfig(context.getSource().method_9207(), null, null, null, null, null, val, null);
                                                // Reported in seconds. The sound code multiplies it
                                                // by 20 to compare it with chargeTicks, so 1.5 means
                                                // charging must last 30 ticks before the entry sound
                                                // plays.
                                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser charge delay updated to: §e" + val + "s"), false);
                                                return 1;
                                            })))

                            // DISTANCE: /viltrumite laser distance 50.0
                            .then(class_2170.method_9247("distance")
                                    .then(class_2170.method_9244("val", FloatArgumentType.floatArg(1.0f))
                                            .executes(context -> {
                                                float val = FloatArgumentType.getFloat(context, "val");
                                                updateConfig(context.getSource().method_9207(), null, null, null, null, null, null, val);
                                                context.getSource().method_9226(() -> class_2561.method_43470("§fLaser distance updated to: §e" + val + " blocks"), false);
                                                return 1;
                                            }))))
            );
        });
    }

    /**
     * Applies each non-null argument through its LaserTrackerPlayer setter and skips the nulls, so
     * one helper serves every subcommand. The boxed Float parameters let null mean "leave
     * unchanged". The cast relies on the player object implementing LaserTrackerPlayer, which
     * PlayerEntityMixin adds to its target class.
     */
    private static void updateConfig(class_3222 player, String color, Float width, Float yOffset, Float gap, Float strength, Float delay, Float distance) {
        LaserTrackerPlayer lp = (LaserTrackerPlayer) player;
        if (color != null) lp.setLaserColor(color);
        if (width != null) lp.setLaserWidth(width);
        if (yOffset != null) lp.setLaserYOffset(yOffset);
        if (gap != null) lp.setLaserEyeGap(gap);
        if (strength != null) lp.setLaserStrength(strength);
        if (delay != null) lp.setLaserDelay(delay);
        if (distance != null) lp.setLaserDistance(distance);
    }
}
