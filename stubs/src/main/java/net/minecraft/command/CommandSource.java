// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.command;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Util;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.server.ServerWorld;

/** Who runs a command (the entity, null for the console) and who is told of it (the receiver, null for the console). */
public class CommandSource {
    private final MinecraftServer server;
    private final ServerWorld world;
    private final Entity entity;
    private final Entity receiver;

    public CommandSource(MinecraftServer server, ServerWorld world, Entity entity, Entity receiver) {
        this.server = server;
        this.world = world;
        this.entity = entity;
        this.receiver = receiver;
    }

    public Entity func_197022_f() {
        return entity;
    }

    public ServerPlayerEntity func_197035_h() throws CommandSyntaxException {
        if (entity instanceof ServerPlayerEntity) return (ServerPlayerEntity) entity;
        throw new CommandSyntaxException("A player is required to run this command here");
    }

    public Entity func_197027_g() throws CommandSyntaxException {
        if (entity != null) return entity;
        throw new CommandSyntaxException("An entity is required to run this command here");
    }

    public ServerWorld func_197023_e() {
        return world;
    }

    public MinecraftServer func_197028_i() {
        return server;
    }

    /** The same source acting as another entity; the feedback still goes to the same receiver. */
    public CommandSource func_197024_a(Entity entity) {
        return new CommandSource(server, world, entity, receiver);
    }

    /**
     * allowLogging is ignored here; in Minecraft a true value also relays the message to operators
     * and the server log.
     */
    public void func_197030_a(ITextComponent message, boolean allowLogging) {
        if (receiver != null) receiver.func_145747_a(message, Util.field_240973_b_);
        else System.out.println("[Server] " + message.getString());
    }

    public void func_197021_a(ITextComponent message) {
        func_197030_a(message.func_230532_e_().func_240699_a_(TextFormatting.RED), false);
    }
}
