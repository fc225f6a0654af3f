// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.nbt;

import java.util.ArrayList;

/**
 * Elements of different types can be mixed here; Minecraft's ListNBT refuses them.
 */
public class ListNBT extends ArrayList<INBT> implements INBT {
    @Override
    public byte getId() {
        return 9;
    }
}
