// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.block;

public class Blocks {
    public static final Block field_150350_a = new Block("air");
    public static final Block STONE = new Block("stone");
}
