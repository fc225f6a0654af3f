// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.network.play.server;

import net.minecraft.entity.player.PlayerAbilities;
import net.minecraft.network.IPacket;

public class SPlayerAbilitiesPacket implements IPacket {
    public final boolean allowFlying;
    public final boolean flying;

    public SPlayerAbilitiesPacket(PlayerAbilities abilities) {
        // Only the two flight flags are kept; Minecraft's packet carries more abilities.
        this.allowFlying = abilities.field_75101_c;
        this.flying = abilities.field_75100_b;
    }

    @Override
    public String toString() {
        return "abilities: allowFlying " + allowFlying + ", flying " + flying;
    }
}
