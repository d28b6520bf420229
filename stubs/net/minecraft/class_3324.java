// Stand-in for net.minecraft.server.PlayerManager (Minecraft 1.21.1, intermediary class_3324): the connected players.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class class_3324 {
    private final List<class_3222> players = new ArrayList<>();

    public List<class_3222> method_14571() { return players; }

    public class_3222 method_14602(UUID uuid) {
        for (class_3222 p : players) if (p.method_5667().equals(uuid)) return p;
        return null;
    }

    public class_3222 getPlayer(String name) {
        for (class_3222 p : players) if (p.getNameString().equalsIgnoreCase(name)) return p;
        return null;
    }
}
