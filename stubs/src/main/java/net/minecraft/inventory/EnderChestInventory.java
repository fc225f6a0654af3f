// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.inventory;

public class EnderChestInventory extends Inventory {
    public EnderChestInventory() {
        super(27);
    }
}
