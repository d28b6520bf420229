// Stand-in for net.minecraft.server.network.ServerPlayNetworkHandler (Minecraft 1.21.1, intermediary class_3244): prints the packets it sends.
package net.minecraft;

public class class_3244 {
    private final class_3222 player;

    public class_3244(class_3222 player) { this.player = player; }

    public class_3222 method_32311() { return player; }

    public void method_14364(class_2596 packet) { System.out.println("[packet] " + packet); }
}
