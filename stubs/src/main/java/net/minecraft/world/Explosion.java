// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.world;

import net.minecraft.util.math.vector.Vector3d;

/** An explosion as the world records it; no blocks are broken here. */
public class Explosion {
    public final Vector3d position;
    public final float power;
    public final Mode mode;

    public Explosion(Vector3d position, float power, Mode mode) {
        this.position = position;
        this.power = power;
        this.mode = mode;
    }

    @Override
    public String toString() {
        return "explosion at " + position + " power " + power + " " + mode;
    }

    public enum Mode {
        NONE, BREAK, DESTROY
    }
}
