// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.util.math.vector;

/**
 * No equals in this stub; the game's vectors compare by coordinates.
 */
public class Vector3d {
    public final double field_72450_a;
    public final double field_72448_b;
    public final double field_72449_c;

    public Vector3d(double x, double y, double z) {
        this.field_72450_a = x;
        this.field_72448_b = y;
        this.field_72449_c = z;
    }

    @Override
    public String toString() {
        return field_72450_a + " " + field_72448_b + " " + field_72449_c;
    }
}
