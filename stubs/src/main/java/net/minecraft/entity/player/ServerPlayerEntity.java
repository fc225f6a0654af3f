// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.command.CommandSource;
import net.minecraft.network.IPacket;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.play.ServerPlayNetHandler;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.GameType;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;

/** A connected player. What its client would be sent is kept (messages, packets, sounds) and printed to the console. */
public class ServerPlayerEntity extends PlayerEntity {
    public final ServerPlayNetHandler field_71135_a;

    private final MinecraftServer server;
    private GameType gameType = GameType.SURVIVAL;
    private final List<ITextComponent> messages = new ArrayList<>();
    private final List<IPacket> packets = new ArrayList<>();
    private final List<SoundEvent> sounds = new ArrayList<>();

    public ServerPlayerEntity(MinecraftServer server, ServerWorld world, GameProfile profile) {
        super(world, profile);
        this.server = server;
        this.field_71135_a = new ServerPlayNetHandler(this, new NetworkManager(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0)));
    }

    public CommandSource getCommandSource() {
        return new CommandSource(server, func_71121_q(), this, this);
    }

    public ServerWorld func_71121_q() {
        return (ServerWorld) field_70170_p;
    }

    public GameType getGameType() {
        return gameType;
    }

    public void func_71033_a(GameType gameType) {
        // This stub only stores the mode, whereas Minecraft also changes the player's abilities
        // and tells the client.
        this.gameType = gameType;
    }

    public void func_200619_a(ServerWorld world, double x, double y, double z, float yaw, float pitch) {
        if (world != field_70170_p) {
            field_70170_p.getEntities().remove(this);
            world.func_217376_c(this);
        }
        func_70634_a(x, y, z);
        field_70177_z = yaw;
        field_70125_A = pitch;
    }

    public List<ITextComponent> getMessages() {
        return messages;
    }

    public List<IPacket> getPackets() {
        return packets;
    }

    public List<SoundEvent> getSounds() {
        return sounds;
    }

    @Override
    public void func_145747_a(ITextComponent message, UUID sender) {
        messages.add(message);
        boolean error = message.getStyle().getColor() == TextFormatting.RED;
        System.out.println("[" + func_200200_C_().getString() + "] " + (error ? "(error) " : "") + message.getString());
    }

    public void func_213823_a(SoundEvent sound, SoundCategory category, float volume, float pitch) {
        sounds.add(sound);
        System.out.println("[" + func_200200_C_().getString() + "] (sound) " + sound);
    }

    /** Back at the world's spawn, whole again, as after pressing Respawn. */
    @Override
    protected void onDied() {
        // Minecraft replaces a dead player with a new entity on respawn, while this stub resets
        // and moves the same one and leaves its inventory as it was.
        func_184210_p();
        getActivePotionEffects().clear();
        func_70066_B();
        resetFoodStats();
        func_70606_j(func_110138_aP());
        func_70634_a(World.SPAWN.func_177958_n(), World.SPAWN.func_177956_o(), World.SPAWN.func_177952_p());
    }

    /** The open container closes once the player may no longer use it. */
    @Override
    public void func_70071_h_() {
        super.func_70071_h_();
        if (getOpenContainer() != null && !getOpenContainer().func_75145_c(this)) closeScreen();
    }
}
