// Stand-in for net.minecraft.text.Text (Minecraft 1.21.1, intermediary class_2561): chat/UI text; translatable keys resolve through TRANSLATIONS.
package net.minecraft;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.brigadier.Message;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface class_2561 extends Message, class_5348 {
    /** Translation key -> text (the en_us language); the host fills it from assets/[ns]/lang/en_us.json. */
    Map<String, String> TRANSLATIONS = new ConcurrentHashMap<>();

    static void loadTranslations(InputStream in) {
        JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        json.entrySet().forEach(e -> TRANSLATIONS.put(e.getKey(), e.getValue().getAsString()));
    }

    static class_5250 method_43470(String string) { // literal
        return class_5250.literal(string);
    }

    static class_5250 method_43471(String key) { // translatable
        return class_5250.translatable(key, new Object[0]);
    }

    static class_5250 translatable(String key, Object... args) {
        return class_5250.translatable(key, args);
    }

    static class_5250 empty() {
        return class_5250.literal("");
    }

    static class_2561 method_30163(String string) { // of
        return string != null ? method_43470(string) : empty();
    }

    class_2583 getStyle();

    List<class_2561> getSiblings();

    /** The text of this node alone, without siblings. */
    String getContentString();

    @Override
    default String getString() {
        StringBuilder sb = new StringBuilder(getContentString());
        for (class_2561 sibling : getSiblings()) sb.append(sibling.getString());
        return sb.toString();
    }

    default class_5250 copy() {
        return class_5250.copyOf(this);
    }
}
