// Stand-in for net.minecraft.block.jukebox.JukeboxSong (Minecraft 1.21.1, intermediary class_9793): a song read from data/<ns>/jukebox_song/<id>.json.
package net.minecraft;

public record class_9793(class_3414 soundEvent, class_2561 description, float lengthInSeconds, int comparatorOutput) {
    /** Reads the song file for a key from the class path, or null when there is none. */
    public static class_9793 load(class_5321<class_9793> key) {
        class_2960 id = key.method_29177();
        String path = "data/" + id.method_12836() + "/jukebox_song/" + id.method_12832() + ".json";
        try (java.io.InputStream in = class_9793.class.getClassLoader().getResourceAsStream(path)) {
            if (in == null) return null;
            com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(new java.io.InputStreamReader(in)).getAsJsonObject();
            com.google.gson.JsonElement sound = json.get("sound_event");
            String soundId = sound.isJsonObject() ? sound.getAsJsonObject().get("sound_id").getAsString() : sound.getAsString();
            com.google.gson.JsonElement desc = json.get("description");
            // A missing description, length or comparator output falls back to the id or 0, and an
            // object keeps only its translate or text string; Minecraft's codec rejects such
            // files.
            String text = desc == null ? id.toString() : desc.isJsonObject() ? desc.getAsJsonObject().get(desc.getAsJsonObject().has("translate") ? "translate" : "text").getAsString() : desc.getAsString();
            return new class_9793(class_3414.method_47908(class_2960.parse(soundId)), class_2561.method_43471(text),
                    json.has("length_in_seconds") ? json.get("length_in_seconds").getAsFloat() : 0f,
                    json.has("comparator_output") ? json.get("comparator_output").getAsInt() : 0);
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
