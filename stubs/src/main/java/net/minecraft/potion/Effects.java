// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.potion;

public class Effects {
    public static final Effect field_76441_p = new Effect("invisibility");
    public static final Effect field_188423_x = new Effect("glowing");
    public static final Effect field_188424_y = new Effect("levitation");
}
