// Stand-in for net.minecraft.sound.SoundEvent (Minecraft 1.21.1, intermediary class_3414): a sound, named by its id.
package net.minecraft;

public class class_3414 {
    private final class_2960 id;
    private final float distanceToTravel;
    private final boolean staticDistance;

    private class_3414(class_2960 id, float distanceToTravel, boolean staticDistance) {
        this.id = id;
        this.distanceToTravel = distanceToTravel;
        this.staticDistance = staticDistance;
    }

    public static class_3414 method_47908(class_2960 id) { // of: heard within 16 blocks times the volume
        return new class_3414(id, 16.0F, false);
    }

    public static class_3414 of(class_2960 id, float distanceToTravel) {
        return new class_3414(id, distanceToTravel, true);
    }

    public class_2960 method_14833() { return id; } // getId

    @Override
    public String toString() { return id.toString(); }
}
