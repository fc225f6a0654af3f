// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.inventory.IInventory;

public class ChestContainer extends Container {
    private final IInventory inventory;
    private final int rows;

    public ChestContainer(int windowId, PlayerInventory playerInventory, IInventory inventory, int rows) {
        super(windowId);
        this.inventory = inventory;
        this.rows = rows;
    }

    public static ChestContainer func_216992_a(int windowId, PlayerInventory playerInventory, IInventory inventory) {
        return new ChestContainer(windowId, playerInventory, inventory, 3);
    }

    public IInventory getLowerChestInventory() {
        return inventory;
    }

    @Override
    public boolean func_75145_c(PlayerEntity player) {
        // Always true here, whereas Minecraft asks the chest inventory whether the player may use
        // it.
        return true;
    }
}
