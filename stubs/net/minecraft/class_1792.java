// Stand-in for net.minecraft.item.Item (Minecraft 1.21.1, intermediary class_1792): an item type with its Settings.
package net.minecraft;

public class class_1792 implements class_1935 {
    protected final class_1793 settings;

    public class_1792(class_1793 settings) { this.settings = settings; }

    @Override
    public class_1792 method_8389() { return this; }

    public class_2960 getId() { return class_7923.field_41178.method_10221(this); }

    public String getTranslationKey() {
        class_2960 id = getId();
        return "item." + id.method_12836() + "." + id.method_12832().replace('/', '.');
    }

    public class_2561 method_7848() { return class_2561.method_43471(getTranslationKey()); }

    public int getMaxCount() { return settings.maxCount; }

    /** What using this item on a block does; the host's `use` console line calls it. Returns true when it acted. */
    public boolean useOnBlock(class_3222 player, class_3218 world, class_2338 pos, class_1799 stack) {
        // Plays the song and spends the disc without storing it; in Minecraft the base
        // Item.useOnBlock passes and the jukebox block itself takes the disc and keeps it.
        if (settings.jukeboxSong == null || !world.method_8320(pos).method_27852(class_2246.field_10223)) return false;
        class_9793 song = class_9793.load(settings.jukeboxSong);
        if (song == null) return false;
        world.method_8396(null, pos, song.soundEvent(), class_3419.field_15247, 4.0f, 1.0f);
        player.method_7353(class_2561.method_43470("Now Playing: " + song.description().getString()), true);
        stack.decrement(1);
        return true;
    }

    @Override
    public String toString() { return getId().method_12832(); }

    /** Item.Settings. */
    public static class class_1793 {
        int maxCount = 64;
        class_1814 rarity = class_1814.field_8906;
        class_5321<class_9793> jukeboxSong;

        public class_1793 method_7889(int maxCount) { this.maxCount = maxCount; return this; }

        public class_1793 method_7894(class_1814 rarity) { this.rarity = rarity; return this; }

        public class_1793 method_60745(class_5321<class_9793> song) { this.jukeboxSong = song; return this; }
    }
}
