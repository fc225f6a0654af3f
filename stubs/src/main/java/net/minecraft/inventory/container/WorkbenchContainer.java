// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.PlayerInventory;
import net.minecraft.util.IWorldPosCallable;

public class WorkbenchContainer extends Container {
    private final IWorldPosCallable worldPos;

    public WorkbenchContainer(int windowId, PlayerInventory playerInventory, IWorldPosCallable worldPos) {
        super(windowId);
        this.worldPos = worldPos;
    }

    /** Usable only beside a crafting table, and the flat world has none. */
    @Override
    public boolean func_75145_c(PlayerEntity player) {
        return false;
    }
}
