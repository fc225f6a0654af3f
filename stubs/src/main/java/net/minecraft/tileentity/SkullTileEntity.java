// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.tileentity;

import com.mojang.authlib.GameProfile;

public class SkullTileEntity {
    /** The game fills in the skin from Mojang's session service, which is not rebuilt: the profile comes back as it is. */
    public static GameProfile func_174884_b(GameProfile profile) {
        return profile;
    }
}
