// Stand-in for net.minecraft.component.type.MapIdComponent (Minecraft 1.21.1, intermediary class_9209): the number of a filled map.
package net.minecraft;

public record class_9209(int comp_2315) { // id
    public String asString() { return "map_" + comp_2315; }
}
