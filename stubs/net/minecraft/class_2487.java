// Stand-in for net.minecraft.nbt.NbtCompound (Minecraft 1.21.1, intermediary class_2487): named NBT values, saved by the host as JSON.
package net.minecraft;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 implements class_2520 {
    // Values: Boolean, Integer, Long, Double, String or a nested class_2487 (a boolean is a byte in the game).
    private final Map<String, Object> entries = new LinkedHashMap<>();

    public Set<String> method_10541() { return entries.keySet(); } // getKeys

    public boolean method_10545(String key) { return entries.containsKey(key); } // contains

    public boolean isEmpty() { return entries.isEmpty(); }

    public void remove(String key) { entries.remove(key); }

    public class_2520 method_10566(String key, class_2520 element) { // put
        Object old = entries.put(key, element);
        // Returns null when the old value was a plain number, boolean or string, where the game
        // returns the replaced element of any type.
        return old instanceof class_2520 e ? e : null;
    }

    public void method_10569(String key, int value) { entries.put(key, value); } // putInt

    public void method_10556(String key, boolean value) { entries.put(key, value); } // putBoolean

    public void putDouble(String key, double value) { entries.put(key, value); }

    public void putString(String key, String value) { entries.put(key, value); }

    public int method_10550(String key) { // getInt
        Object v = entries.get(key);
        return v instanceof Number n ? n.intValue() : v instanceof Boolean b ? (b ? 1 : 0) : 0;
    }

    public boolean method_10577(String key) { // getBoolean
        Object v = entries.get(key);
        return v instanceof Boolean b ? b : v instanceof Number n && n.intValue() != 0;
    }

    public double getDouble(String key) {
        Object v = entries.get(key);
        // A value stored by putBoolean reads as 0.0 here, while the game stores it as a byte and
        // gives 1.0 for true.
        return v instanceof Number n ? n.doubleValue() : 0.0;
    }

    public String getString(String key) {
        Object v = entries.get(key);
        return v instanceof String s ? s : "";
    }

    public class_2487 method_10562(String key) { // getCompound: an empty compound when missing
        Object v = entries.get(key);
        return v instanceof class_2487 c ? c : new class_2487();
    }

    @Override
    public class_2487 copy() {
        class_2487 copy = new class_2487();
        entries.forEach((k, v) -> copy.entries.put(k, v instanceof class_2487 c ? c.copy() : v));
        return copy;
    }

    public JsonObject toJsonObject() {
        JsonObject json = new JsonObject();
        entries.forEach((k, v) -> {
            if (v instanceof class_2487 c) json.add(k, c.toJsonObject());
            else if (v instanceof Boolean b) json.addProperty(k, b);
            else if (v instanceof Number n) json.addProperty(k, n);
            else json.addProperty(k, String.valueOf(v));
        });
        return json;
    }

    public String toJson() { return toJsonObject().toString(); }

    public static class_2487 fromJson(String json) {
        return fromJsonObject(JsonParser.parseString(json).getAsJsonObject());
    }

    public static class_2487 fromJsonObject(JsonObject json) {
        class_2487 nbt = new class_2487();
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                nbt.entries.put(e.getKey(), fromJsonObject(v.getAsJsonObject()));
            } else if (v.isJsonPrimitive()) {
                JsonPrimitive p = v.getAsJsonPrimitive();
                if (p.isBoolean()) nbt.entries.put(e.getKey(), p.getAsBoolean());
                else if (p.isString()) nbt.entries.put(e.getKey(), p.getAsString());
                else {
                    String s = p.getAsString();
                    if (s.contains(".") || s.contains("e") || s.contains("E")) nbt.entries.put(e.getKey(), p.getAsDouble());
                    else {
                        long l = p.getAsLong();
                        // On load a whole number that fits in an int comes back as an int, so a
                        // long's type is lost, unlike game NBT, which keeps its tag types.
                        nbt.entries.put(e.getKey(), l == (int) l ? (Object) (int) l : (Object) l);
                    }
                }
            }
        }
        return nbt;
    }

    @Override
    public boolean equals(Object o) {
        return this == o || o instanceof class_2487 c && entries.equals(c.entries);
    }

    @Override
    public int hashCode() { return entries.hashCode(); }

    @Override
    public String toString() { return toJson(); }
}
