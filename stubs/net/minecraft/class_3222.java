// Stand-in for net.minecraft.server.network.ServerPlayerEntity (Minecraft 1.21.1, intermediary class_3222): the server's player,
// with its game mode, network handler, chat and permission level 4 (single player with cheats).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final class_3225 field_13974 = new class_3225();
    public final class_3244 field_13987 = new class_3244(this);
    private final MinecraftServer server;

    public class_3222(MinecraftServer server, class_3218 world, String name) {
        super(world, name);
        this.server = server;
    }

    @Override
    public MinecraftServer method_5682() { return server; }

    public class_3218 method_51469() { return (class_3218) method_37908(); }

    @Override
    public boolean method_7337() { return field_13974.method_14257() == class_1934.field_9220; }

    @Override
    public boolean method_7325() { return field_13974.method_14257() == class_1934.field_9219; }

    public void changeGameMode(class_1934 mode) { field_13974.setGameMode(mode); }

    @Override
    public void method_7353(class_2561 message, boolean overlay) { System.out.println((overlay ? "[actionbar] " : "[chat] ") + message.getString().replaceAll("§.", "")); }

    @Override
    public boolean method_5643(class_1282 source, float amount) {
        if (method_7337() || method_7325()) return false;
        return super.method_5643(source, amount);
    }

    /** Vanilla's death: the message; the player stays where it died with no health until its client asks to respawn. */
    @Override
    public void method_6078(class_1282 source) {
        System.out.println("[chat] " + method_5477().getString() + " " + source.getDeathMessage());
    }

    /** The respawn that the death screen asks for: full health, no effects, at the overworld's spawn. */
    public void respawn() {
        setHealth(getMaxHealth());
        deathTime = 0;
        getActiveStatusEffects().clear();
        class_3218 overworld = server.method_30002();
        class_2338 spawn = overworld.method_43126();
        method_5731(new class_5454(overworld, class_243.method_24955(spawn), class_243.field_1353, 0f, 0f, e -> { }));
    }
}
