// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.entity.player;

public class PlayerAbilities {
    public boolean field_75100_b;
    public boolean field_75101_c;
}
