// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.util.math;

import net.minecraft.util.math.vector.Vector3d;

public class AxisAlignedBB {
    public final double minX, minY, minZ, maxX, maxY, maxZ;

    public AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        this.minX = minX;
        this.minY = minY;
        this.minZ = minZ;
        this.maxX = maxX;
        this.maxY = maxY;
        this.maxZ = maxZ;
    }

    public AxisAlignedBB func_186662_g(double value) {
        return new AxisAlignedBB(minX - value, minY - value, minZ - value, maxX + value, maxY + value, maxZ + value);
    }

    /**
     * Max edges count as inside here; Minecraft's contains excludes them (x < maxX).
     */
    public boolean contains(Vector3d pos) {
        return pos.field_72450_a >= minX && pos.field_72450_a <= maxX && pos.field_72448_b >= minY && pos.field_72448_b <= maxY
                && pos.field_72449_c >= minZ && pos.field_72449_c <= maxZ;
    }
}
