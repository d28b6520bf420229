// Stand-in for net.minecraft.network.packet.s2c.play.StopSoundS2CPacket (Minecraft 1.21.1, intermediary class_2770): tells a client to stop sounds (by id and/or category; null = all).
package net.minecraft;

public class class_2770 implements class_2596<Object> {
    private final class_2960 soundId;
    private final class_3419 category;

    public class_2770(class_2960 soundId, class_3419 category) {
        this.soundId = soundId;
        this.category = category;
    }

    public class_3419 getCategory() { return category; }

    @Override
    public String toString() {
        return "stop_sound " + (soundId == null ? "*" : soundId.toString()) + " category=" + (category == null ? "*" : category.method_14840());
    }
}
