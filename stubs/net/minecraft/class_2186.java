// Stand-in for net.minecraft.command.argument.EntityArgumentType (Minecraft 1.21.1, intermediary class_2186): a player argument,
// a name or the selectors @s, @p, @r, @a (first found), resolved when the command runs.
package net.minecraft;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

public class class_2186 implements ArgumentType<String> {
    private static final SimpleCommandExceptionType PLAYER_NOT_FOUND = new SimpleCommandExceptionType(class_2561.method_43470("No player was found"));

    public static class_2186 method_9305() { return new class_2186(); }

    @Override
    public String parse(StringReader reader) {
        int start = reader.getCursor();
        while (reader.canRead() && reader.peek() != ' ') reader.skip();
        return reader.getString().substring(start, reader.getCursor());
    }

    public static class_3222 method_9315(CommandContext<class_2168> context, String name) throws CommandSyntaxException {
        String selector = context.getArgument(name, String.class);
        class_2168 source = context.getSource();
        class_3324 players = source.method_9211().method_3760();
        class_3222 found = switch (selector) {
            case "@s" -> source.method_9228() instanceof class_3222 p ? p : null;
            // @r and @a give the source's player, or else the first listed player, unlike the
            // game, where @r picks at random and @a fails when more than one player matches.
            case "@p", "@a", "@r" -> source.method_9228() instanceof class_3222 p ? p : players.method_14571().isEmpty() ? null : players.method_14571().get(0);
            default -> players.getPlayer(selector);
        };
        if (found == null) throw PLAYER_NOT_FOUND.create();
        return found;
    }
}
