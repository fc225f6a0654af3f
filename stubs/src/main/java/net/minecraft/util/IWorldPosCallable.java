// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.util;

import net.minecraft.util.math.BlockPos;
import net.minecraft.world.World;

/** Where a container's block stands. */
public final class IWorldPosCallable {
    public final World world;
    public final BlockPos pos;

    private IWorldPosCallable(World world, BlockPos pos) {
        this.world = world;
        this.pos = pos;
    }

    /**
     * The game's IWorldPosCallable is an interface that does not expose world and pos as fields.
     */
    public static IWorldPosCallable func_221488_a(World world, BlockPos pos) {
        return new IWorldPosCallable(world, pos);
    }
}
