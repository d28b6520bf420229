// Stand-in for net.minecraft.entity.damage.DamageSource (Minecraft 1.21.1, intermediary class_1282): what hurt an entity (type, direct source, attacker).
package net.minecraft;

public class class_1282 {
    private final String name;
    private final class_1297 source;
    private final class_1297 attacker;

    /** name: the damage type's message id (e.g. "mob", "player", "generic", "outOfWorld"). */
    public class_1282(String name, class_1297 source, class_1297 attacker) {
        this.name = name;
        this.source = source;
        this.attacker = attacker;
    }

    public class_1282(String name) {
        this(name, null, null);
    }

    public static class_1282 mobAttack(class_1297 attacker) { return new class_1282("mob", attacker, attacker); }

    public static class_1282 playerAttack(class_1297 player) { return new class_1282("player", player, player); }

    public static class_1282 generic() { return new class_1282("generic"); }

    public class_1297 method_5526() { return source; } // getSource

    public class_1297 method_5529() { return attacker; } // getAttacker

    public boolean method_60489() { return attacker == source; } // isDirect

    public String getName() { return name; }

    /** The vanilla English death message after the victim's name, e.g. "was slain by Stalker". */
    public String getDeathMessage() {
        if (attacker != null) return "was slain by " + attacker.method_5477().getString();
        return switch (name) {
            case "outOfWorld" -> "fell out of the world";
            case "fall" -> "hit the ground too hard";
            case "magic" -> "was killed by magic";
            case "inWall" -> "suffocated in a wall";
            case "drown" -> "drowned";
            case "lava" -> "tried to swim in lava";
            case "starve" -> "starved to death";
            case "genericKill" -> "was killed";
            default -> "died";
        };
    }

    @Override
    public String toString() { return "DamageSource (" + name + ")"; }
}
