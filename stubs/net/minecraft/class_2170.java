// Stand-in for net.minecraft.server.command.CommandManager (Minecraft 1.21.1, intermediary class_2170): the Brigadier dispatcher, with
// the vanilla commands the runs need (/setblock, /fill, /tp, /gamemode, /time set, /summon); execute() reports errors to the source.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.ParseResults;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2170 {
    private final CommandDispatcher<class_2168> dispatcher = new CommandDispatcher<>();

    public class_2170() {
        registerVanilla();
    }

    public CommandDispatcher<class_2168> getDispatcher() { return dispatcher; }

    public static LiteralArgumentBuilder<class_2168> method_9247(String literal) { return LiteralArgumentBuilder.literal(literal); }

    public static <T> RequiredArgumentBuilder<class_2168, T> method_9244(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** Parses and runs a command line (without its leading slash). */
    public void executeWithPrefix(class_2168 source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        method_9249(dispatcher.parse(line, source), line);
    }

    public void method_9249(ParseResults<class_2168> parseResults, String command) {
        class_2168 source = parseResults.getContext().getSource();
        try {
            dispatcher.execute(parseResults);
        } catch (CommandSyntaxException e) { // as vanilla: the message, then the input up to the error and <--[HERE]
            source.method_9213(class_2561.method_43470(e.getRawMessage().getString()));
            if (e.getInput() != null && e.getCursor() >= 0) {
                int i = Math.min(e.getInput().length(), e.getCursor());
                source.method_9213(class_2561.method_43470((i > 10 ? "..." : "") + e.getInput().substring(Math.max(0, i - 10)) + "<--[HERE]"));
            }
        }
    }

    public enum class_5364 {
        field_25419, // ALL
        field_25420, // DEDICATED
        field_25421  // INTEGRATED
    }

    // --- the vanilla commands ---
    private static final SimpleCommandExceptionType BAD_BLOCK = new SimpleCommandExceptionType(class_2561.method_43470("Unknown block"));
    private static final SimpleCommandExceptionType BAD_ENTITY = new SimpleCommandExceptionType(class_2561.method_43470("Unknown entity"));

    /** A word up to the next space: a number, a block state like oak_door[open=true], an id or a name. */
    private static final ArgumentType<String> WORD = reader -> {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    };

    private void registerVanilla() {
        dispatcher.register(method_9247("setblock").requires(s -> s.method_9259(2))
                .then(pos("x").then(pos("y").then(pos("z").then(method_9244("block", WORD).executes(c -> {
                    class_2338 p = blockPos(c, "x", "y", "z");
                    c.getSource().method_9225().method_8652(p, parseState(c.getArgument("block", String.class)), 3);
                    // Reports success even when the block already had that state; Minecraft's
                    // /setblock fails then with Could not set the block.
                    c.getSource().method_45068(class_2561.method_43470("Changed the block at " + p.method_23854()));
                    return 1;
                }))))));
        dispatcher.register(method_9247("fill").requires(s -> s.method_9259(2))
                .then(pos("x1").then(pos("y1").then(pos("z1").then(pos("x2").then(pos("y2").then(pos("z2").then(method_9244("block", WORD).executes(c -> {
                    class_2338 a = blockPos(c, "x1", "y1", "z1"), b = blockPos(c, "x2", "y2", "z2");
                    class_2680 state = parseState(c.getArgument("block", String.class));
                    int n = 0;
                    for (int x = Math.min(a.method_10263(), b.method_10263()); x <= Math.max(a.method_10263(), b.method_10263()); x++)
                        for (int y = Math.min(a.method_10264(), b.method_10264()); y <= Math.max(a.method_10264(), b.method_10264()); y++)
                            for (int z = Math.min(a.method_10260(), b.method_10260()); z <= Math.max(a.method_10260(), b.method_10260()); z++)
                                if (c.getSource().method_9225().method_8652(new class_2338(x, y, z), state, 3)) n++;
                    // No volume limit and no failure on zero: Minecraft's /fill rejects regions
                    // past its block limit and fails with No blocks were filled.
                    c.getSource().method_45068(class_2561.method_43470("Successfully filled " + n + " block(s)"));
                    return n;
                })))))))));
        dispatcher.register(method_9247("tp").requires(s -> s.method_9259(2))
                .then(coord("x").then(coord("y").then(coord("z").executes(c -> teleport(c, null, null))
                        .then(coord("yaw").then(coord("pitch").executes(c -> teleport(c, (float) coordOf(c, "yaw"), (float) coordOf(c, "pitch")))))))));
        LiteralArgumentBuilder<class_2168> gamemode = method_9247("gamemode").requires(s -> s.method_9259(2));
        for (class_1934 mode : class_1934.values()) {
            gamemode.then(method_9247(mode.method_8381()).executes(c -> {
                if (!(c.getSource().method_9228() instanceof class_3222 player)) throw new SimpleCommandExceptionType(class_2561.method_43470("A player is required to run this command here")).create();
                // Feedback is sent whatever changeGameMode does; Minecraft sends it and counts a
                // success only when the mode actually changed.
                player.changeGameMode(mode);
                c.getSource().method_45068(class_2561.method_43470("Set own game mode to " + mode.method_8381().substring(0, 1).toUpperCase() + mode.method_8381().substring(1) + " Mode"));
                return 1;
            }));
        }
        dispatcher.register(gamemode);
        dispatcher.register(method_9247("time").requires(s -> s.method_9259(2)).then(method_9247("set")
                .then(method_9247("day").executes(c -> setTime(c.getSource(), 1000)))
                .then(method_9247("noon").executes(c -> setTime(c.getSource(), 6000)))
                .then(method_9247("night").executes(c -> setTime(c.getSource(), 13000)))
                .then(method_9247("midnight").executes(c -> setTime(c.getSource(), 18000)))
                .then(method_9244("time", IntegerArgumentType.integer(0)).executes(c -> setTime(c.getSource(), IntegerArgumentType.getInteger(c, "time"))))));
        dispatcher.register(method_9247("summon").requires(s -> s.method_9259(2)).then(method_9244("entity", WORD)
                .executes(c -> summon(c, c.getSource().getPosition()))
                .then(coord("x").then(coord("y").then(coord("z").executes(c -> summon(c, new class_243(coordOf(c, "x"), coordOf(c, "y"), coordOf(c, "z")))))))));
    }

    private static RequiredArgumentBuilder<class_2168, Integer> pos(String name) { return method_9244(name, IntegerArgumentType.integer()); }

    private static RequiredArgumentBuilder<class_2168, String> coord(String name) { return method_9244(name, WORD); }

    /** A number, or ~ / ~n relative to the source's position (x, y, z) or rotation (yaw, pitch). */
    private static double coordOf(CommandContext<class_2168> c, String name) throws CommandSyntaxException {
        String text = c.getArgument(name, String.class);
        class_2168 s = c.getSource();
        double base = switch (name) {
            case "x" -> s.getPosition().field_1352;
            case "y" -> s.getPosition().field_1351;
            case "z" -> s.getPosition().field_1350;
            case "yaw" -> s.method_9228() == null ? 0 : s.method_9228().method_36454();
            default -> s.method_9228() == null ? 0 : s.method_9228().method_36455();
        };
        try {
            // Numbers and ~ offsets only, so ~2 from x 3.0 gives 5.0; Minecraft's /tp and /summon
            // also take ^ and turn a whole x or z of 10 into 10.5.
            return text.startsWith("~") ? base + (text.length() > 1 ? Double.parseDouble(text.substring(1)) : 0) : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            throw new SimpleCommandExceptionType(class_2561.method_43470("Expected a number, found '" + text + "'")).create();
        }
    }

    private static class_2338 blockPos(CommandContext<class_2168> c, String x, String y, String z) {
        return new class_2338(IntegerArgumentType.getInteger(c, x), IntegerArgumentType.getInteger(c, y), IntegerArgumentType.getInteger(c, z));
    }

    /** A block state as id[prop=value,...]. */
    public static class_2680 parseState(String text) throws CommandSyntaxException {
        int bracket = text.indexOf('[');
        class_2960 id = class_2960.parse(bracket < 0 ? text : text.substring(0, bracket));
        if (!class_7923.field_41175.method_10250(id)) throw BAD_BLOCK.create();
        class_2680 state = class_7923.field_41175.method_10223(id).method_9564();
        if (bracket >= 0) {
            try {
                for (String pair : text.substring(bracket + 1, text.length() - 1).split(",")) {
                    String[] kv = pair.split("=");
                    state = state.withParsed(kv[0].trim(), kv[1].trim());
                }
            } catch (RuntimeException e) {
                throw new SimpleCommandExceptionType(class_2561.method_43470(String.valueOf(e.getMessage()))).create();
            }
        }
        return state;
    }

    private static int teleport(CommandContext<class_2168> c, Float yaw, Float pitch) throws CommandSyntaxException {
        class_1297 e = c.getSource().method_9228();
        if (e == null) throw new SimpleCommandExceptionType(class_2561.method_43470("An entity is required to run this command here")).create();
        double x = coordOf(c, "x"), y = coordOf(c, "y"), z = coordOf(c, "z");
        e.refreshPositionAndAngles(x, y, z, yaw != null ? yaw : e.method_36454(), pitch != null ? pitch : e.method_36455());
        e.method_5847(e.method_36454());
        c.getSource().method_45068(class_2561.method_43470(String.format(java.util.Locale.ROOT, "Teleported %s to %.2f, %.2f, %.2f", e.method_5477().getString(), x, y, z)));
        return 1;
    }

    private static int setTime(class_2168 source, int time) {
        for (class_3218 w : source.method_9211().method_3738()) w.method_29199(time);
        source.method_45068(class_2561.method_43470("Set the time to " + time));
        // Returns the time as given; Minecraft returns the resulting time of day modulo 24000, so
        // /time set 30000 yields 6000 there.
        return time;
    }

    private static int summon(CommandContext<class_2168> c, class_243 at) throws CommandSyntaxException {
        class_2960 id = class_2960.parse(c.getArgument("entity", String.class));
        // Any registered entity type is accepted; Minecraft's /summon allows only summonable types
        // and fails for a position outside the world.
        class_1299<?> type = class_7923.field_41177.method_10250(id) ? class_7923.field_41177.method_10223(id) : null;
        class_1297 e = type == null ? null : type.create(c.getSource().method_9225());
        if (e == null) throw BAD_ENTITY.create();
        e.refreshPositionAndAngles(at.field_1352, at.field_1351, at.field_1350, 0f, 0f);
        if (e instanceof class_1308 mob) mob.method_5943(c.getSource().method_9225(), new class_1266(c.getSource().method_9225().method_8407(), c.getSource().method_9225().method_8532(), 0L, 0f), class_3730.field_16462, null);
        c.getSource().method_9225().method_8649(e);
        c.getSource().method_45068(class_2561.method_43470("Summoned new " + e.method_5477().getString()));
        return 1;
    }
}
