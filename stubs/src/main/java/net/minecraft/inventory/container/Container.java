// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.inventory.container;

import net.minecraft.entity.player.PlayerEntity;

public abstract class Container {
    public final int windowId;

    protected Container(int windowId) {
        this.windowId = windowId;
    }

    public abstract boolean func_75145_c(PlayerEntity player);
}
