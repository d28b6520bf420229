// Stand-in for net.minecraft.server.command.ServerCommandSource (Minecraft 1.21.1, intermediary class_2168): who runs a command,
// where, with what permission; its feedback is printed as [chat].
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3218 world;
    private final class_1297 entity;
    private final class_243 position;
    private final int level;
    private final String name;

    public class_2168(MinecraftServer server, class_3218 world, class_1297 entity, class_243 position, int level, String name) {
        this.server = server;
        this.world = world;
        this.entity = entity;
        this.position = position;
        this.level = level;
        this.name = name;
    }

    /** The source for a command a player types. */
    public static class_2168 of(class_3222 player) {
        // Gives every player level 4, whereas Minecraft gives a player the permission level of
        // their operator entry, 0 when they have none.
        return new class_2168(player.method_5682(), player.method_51469(), player, player.method_19538(), 4, player.getNameString());
    }

    public MinecraftServer method_9211() { return server; }

    public class_3218 method_9225() { return world; }

    public class_1297 method_9228() { return entity; }

    public class_243 getPosition() { return position; }

    public String getName() { return name; }

    public boolean method_9259(int level) { return this.level >= level; }

    public void method_45068(class_2561 message) { System.out.println("[chat] " + message.getString().replaceAll("§.", "")); }

    public void method_9213(class_2561 message) { System.out.println("[chat] (error) " + message.getString().replaceAll("§.", "")); }
}
