// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.server.management.PlayerList;
import net.minecraft.server.management.PlayerProfileCache;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/** The dedicated server: one world, the players, the commands, the profiles of those who joined. */
public class MinecraftServer {
    private final ServerWorld overworld = new ServerWorld(this, World.OVERWORLD);
    private final PlayerList playerList = new PlayerList(this);
    private final Commands commandManager = new Commands();
    private final PlayerProfileCache profileCache = new PlayerProfileCache();

    public PlayerList func_184103_al() {
        return playerList;
    }

    public String[] func_71213_z() {
        return playerList.getPlayers().stream().map(player -> player.func_146103_bH().getName()).toArray(String[]::new);
    }

    public ServerWorld getOverworld() {
        return overworld;
    }

    /** The world of that dimension, or null: this server has the overworld alone. */
    public ServerWorld func_71218_a(RegistryKey<World> dimension) {
        return overworld.func_234923_W_().equals(dimension) ? overworld : null;
    }

    public Commands func_195571_aL() {
        return commandManager;
    }

    public PlayerProfileCache func_152358_ax() {
        return profileCache;
    }

    /** 4 for an operator, else 0. */
    public int getPermissionLevel(GameProfile profile) {
        // The game takes the level stored with each operator, not a fixed 4.
        return playerList.func_152596_g(profile) ? 4 : 0;
    }

    /** The console's command source. */
    public CommandSource getCommandSource() {
        return new CommandSource(this, overworld, null, null);
    }
}
