// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.network.play.server;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;

public class SPlayerListItemPacket implements IPacket {
    public final Action action;
    public final List<String> players;

    public SPlayerListItemPacket(Action action, ServerPlayerEntity... players) {
        this.action = action;
        // Keeps only names, whereas Minecraft's packet carries each player's profile, ping and
        // game mode.
        this.players = Arrays.stream(players).map(player -> player.func_200200_C_().getString()).collect(Collectors.toList());
    }

    @Override
    public String toString() {
        return "player list: " + action + " " + players;
    }

    public enum Action {
        ADD_PLAYER, REMOVE_PLAYER
    }
}
