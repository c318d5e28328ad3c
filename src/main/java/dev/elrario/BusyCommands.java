/*
 * Registers the operator-only command tree under "elrario" (game master permission level) with
 * Brigadier. "reload" rereads the settings file, "config" alone prints the current settings as
 * JSON, and "config <key> <value>" changes one setting. Both changing branches first let Rules
 * replace its instance and only then call BusyServer.syncRules, so modded players receive the new
 * values rather than the old ones. Each executor returns 1 on success and 0 on failure.
 */
package dev.elrario;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;

/** {@code /elrario config} and {@code /elrario reload} for server operators. */
public final class BusyCommands {
    private BusyCommands() {}

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(
                Commands.literal("elrario")
                        .requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
                        .then(Commands.literal("reload")
                                .executes(c -> {
                                    // Replaces Rules.INSTANCE from disk, or with defaults when the
                                    // file is missing or broken, so the sync below sends whatever
                                    // is now in effect.
                                    Rules.load();
                                    BusyServer.syncRules(c.getSource().getServer());
                                    // Passing true also reports the reload to other operators and
                                    // the server log.
                                    c.getSource().sendSuccess(() -> Component.literal("Busy Bodies server settings reloaded."), true);
                                    return 1;
                                }))
                        .then(Commands.literal("config")
                                .executes(c -> {
                                    // Passing false keeps the JSON dump to the caller alone.
                                    c.getSource().sendSuccess(() -> Component.literal(Rules.INSTANCE.toJson()), false);
                                    return 1;
                                })
                                .then(Commands.argument("key", StringArgumentType.word())
                                        .then(Commands.argument("value", StringArgumentType.greedyString())
                                                .executes(c -> {
                                                    String key = StringArgumentType.getString(c, "key");
                                                    // The value is a greedy string taken from the rest
                                                    // of the line and parsed as JSON by Rules.set, so
                                                    // text must be quoted and lists bracketed; an
                                                    // unknown key or unparsable value returns false and
                                                    // leaves Rules.INSTANCE as it was.
                                                    if (!Rules.set(key, StringArgumentType.getString(c, "value"))) {
                                                        c.getSource().sendFailure(Component.literal(
                                                                "Unknown setting or wrong value: " + key
                                                                        + ". Text values need quotes, lists need [ ]."));
                                                        // Returning 0 marks the command as failed and skips
                                                        // the sync, since nothing changed.
                                                        return 0;
                                                    }
                                                    // Only reached after Rules.set has saved the new
                                                    // instance, so clients get the updated rules.
                                                    BusyServer.syncRules(c.getSource().getServer());
                                                    c.getSource().sendSuccess(() -> Component.literal(
                                                            "Busy Bodies: set " + key + "."), true);
                                                    return 1;
                                                })))));
    }
}
