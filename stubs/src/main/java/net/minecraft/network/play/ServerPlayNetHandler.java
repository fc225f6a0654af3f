// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.network.play;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.network.NetworkManager;
import net.minecraft.util.text.ITextComponent;

public class ServerPlayNetHandler {
    private final ServerPlayerEntity player;
    private final NetworkManager networkManager;
    private ITextComponent kickReason;

    public ServerPlayNetHandler(ServerPlayerEntity player, NetworkManager networkManager) {
        this.player = player;
        this.networkManager = networkManager;
    }

    public NetworkManager func_147298_b() {
        return networkManager;
    }

    public void func_147359_a(IPacket packet) {
        player.getPackets().add(packet);
        System.out.println("[" + player.func_200200_C_().getString() + "] (packet) " + packet);
    }

    public ITextComponent getKickReason() {
        return kickReason;
    }

    /** Kicks the player: the client is shown the reason, and the player logs out. */
    public void func_194028_b(ITextComponent reason) {
        kickReason = reason;
        System.out.println("[" + player.func_200200_C_().getString() + "] (kicked) " + reason.getString());
        player.func_184102_h().func_184103_al().logout(player);
    }
}
