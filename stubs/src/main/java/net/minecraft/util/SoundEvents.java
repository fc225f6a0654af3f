// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.util;

public class SoundEvents {
    public static final SoundEvent field_189107_dL = new SoundEvent(new ResourceLocation("block.note_block.pling"));
}
