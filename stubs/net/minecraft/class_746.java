// Stand-in for net.minecraft.client.network.ClientPlayerEntity (Minecraft 1.21.1, intermediary class_746): the client's player,
// following the server player's position and look.
package net.minecraft;

public class class_746 extends class_1657 {
    private final class_3222 serverPlayer;

    public class_746(class_638 world, class_3222 serverPlayer) {
        super(world, serverPlayer.getNameString());
        this.serverPlayer = serverPlayer;
        sync();
    }

    public class_3222 getServerPlayer() { return serverPlayer; }

    /** Copies the server player's position and look. */
    public void sync() {
        refreshPositionAndAngles(serverPlayer.method_23317(), serverPlayer.method_23318(), serverPlayer.method_23321(), serverPlayer.method_36454(), serverPlayer.method_36455());
        method_5847(serverPlayer.getHeadYaw());
    }

    @Override
    public boolean method_7337() { return serverPlayer.method_7337(); }

    @Override
    public boolean method_7325() { return serverPlayer.method_7325(); }
}
