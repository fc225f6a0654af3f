// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.nbt;

import com.mojang.authlib.GameProfile;

public class NBTUtil {
    public static CompoundNBT func_180708_a(CompoundNBT tag, GameProfile profile) {
        tag.func_218657_a("Name", StringNBT.func_229705_a_(profile.getName()));
        // Id is kept as a string here; Minecraft writes the UUID as an int array.
        tag.func_218657_a("Id", StringNBT.func_229705_a_(profile.getId().toString()));
        return tag;
    }
}
