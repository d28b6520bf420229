// Stand-in for net.minecraft.client.world.ClientWorld (Minecraft 1.21.1, intermediary class_638): the client's view of a server world
// in the same process (it reads the server world's blocks, light, clock and entities).
package net.minecraft;

import net.minecraft.server.MinecraftServer;

public class class_638 extends class_1937 {
    private final class_3218 shown;

    public class_638(class_3218 shown) {
        super(shown.method_27983(), true, shown.content(), 0L);
        this.shown = shown;
    }

    public class_3218 getServerWorld() { return shown; }

    @Override
    public MinecraftServer method_8503() { return null; }

    public Iterable<class_1297> method_18112() { return new java.util.ArrayList<>(allEntities()); }
}
