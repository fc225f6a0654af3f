// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.network.IPacket;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;

public class PlayerList {
    private final MinecraftServer server;
    private final List<ServerPlayerEntity> players = new ArrayList<>();
    private final Set<UUID> operators = new HashSet<>();

    public PlayerList(MinecraftServer server) {
        this.server = server;
    }

    public List<ServerPlayerEntity> getPlayers() {
        return players;
    }

    /** A player connects (offline mode): the join message, then the player is in the list and the world, then PlayerLoggedInEvent. */
    public ServerPlayerEntity login(String name, boolean operator) {
        GameProfile profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        server.func_152358_ax().addEntry(profile);
        // Operators here come only from the join flag and last for this run; Minecraft keeps them
        // in ops.json.
        if (operator) operators.add(profile.getId());
        ServerPlayerEntity player = new ServerPlayerEntity(server, server.getOverworld(), profile);
        // Every player starts at the fixed spawn here; Minecraft puts a returning player where
        // their saved data left them.
        player.func_70634_a(World.SPAWN.func_177958_n(), World.SPAWN.func_177956_o(), World.SPAWN.func_177952_p());
        func_232641_a_(new StringTextComponent(name + " joined the game").func_240699_a_(TextFormatting.YELLOW), ChatType.SYSTEM, Util.field_240973_b_);
        server.getOverworld().func_217376_c(player);
        addPlayer(player);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    /** The player disconnects: the leave message, PlayerLoggedOutEvent, then the player is gone. */
    public void logout(ServerPlayerEntity player) {
        func_232641_a_(new StringTextComponent(player.func_200200_C_().getString() + " left the game").func_240699_a_(TextFormatting.YELLOW), ChatType.SYSTEM, Util.field_240973_b_);
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        players.remove(player);
        player.func_70106_y();
    }

    public void addPlayer(ServerPlayerEntity player) {
        if (!players.contains(player)) players.add(player);
    }

    /** To every player and the console. */
    public void func_232641_a_(ITextComponent message, ChatType type, UUID sender) {
        System.out.println("[broadcast] " + message.getString());
        players.forEach(player -> player.getMessages().add(message));
    }

    public void func_148540_a(IPacket packet) {
        System.out.println("[broadcast] (packet) " + packet);
        players.forEach(player -> player.getPackets().add(packet));
    }

    public ServerPlayerEntity func_152612_a(String name) {
        return players.stream().filter(player -> player.func_146103_bH().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public ServerPlayerEntity func_177451_a(UUID id) {
        return players.stream().filter(player -> player.func_110124_au().equals(id)).findFirst().orElse(null);
    }

    public boolean func_152596_g(GameProfile profile) {
        return operators.contains(profile.getId());
    }
}
