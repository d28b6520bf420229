// Stand-in for net.minecraft.network.packet.s2c.play.PlaySoundS2CPacket (Minecraft 1.21.1, intermediary class_2767): tells a client to play a sound at a point.
package net.minecraft;

public class class_2767 implements class_2596<Object> {
    private final class_6880<class_3414> sound;
    private final class_3419 category;
    private final int fixedX, fixedY, fixedZ; // eighths of a block, as on the wire
    private final float volume;
    private final float pitch;
    private final long seed;

    public class_2767(class_6880<class_3414> sound, class_3419 category, double x, double y, double z, float volume, float pitch, long seed) {
        this.sound = sound;
        this.category = category;
        this.fixedX = (int) (x * 8.0);
        this.fixedY = (int) (y * 8.0);
        this.fixedZ = (int) (z * 8.0);
        this.volume = volume;
        this.pitch = pitch;
        this.seed = seed;
    }

    public class_3419 getCategory() { return category; }

    public double getX() { return fixedX / 8.0F; }

    public double getY() { return fixedY / 8.0F; }

    public double getZ() { return fixedZ / 8.0F; }

    public float getVolume() { return volume; }

    public float getPitch() { return pitch; }

    /**
     * This play_sound text is specific to this stub and feeds the host's packet log; the real
     * packet keeps Object's default toString.
     */
    @Override
    public String toString() {
        String id = sound.method_40230().map(k -> k.method_29177().toString()).orElseGet(() -> sound.value().method_14833().toString());
        return "play_sound " + id + " category=" + category.method_14840() + " at " + getX() + " " + getY() + " " + getZ()
                + " volume=" + volume + " pitch=" + pitch;
    }
}
