// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.entity.player;

import net.minecraft.inventory.Inventory;

/** 36 main slots (slot 0 is the held one), 4 armour slots (39 is the head), the off hand at 40. */
public class PlayerInventory extends Inventory {
    public PlayerInventory() {
        super(41);
    }
}
