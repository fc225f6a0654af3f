// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.item;

import java.util.List;

public class Items {
    public static final Item AIR = new Item("air", 64, 0);
    public static final Item STONE = new Item("stone", 64, 0);
    public static final Item DIAMOND_SWORD = new Item("diamond_sword", 1, 1561);
    public static final Item field_196184_dx = new Item("player_head", 64, 0);

    public static Item byName(String name) {
        return List.of(STONE, DIAMOND_SWORD, field_196184_dx).stream().filter(item -> item.getName().equals(name)).findFirst().orElse(null);
    }
}
