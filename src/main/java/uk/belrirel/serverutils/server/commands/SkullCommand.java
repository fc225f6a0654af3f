/*
 * Registers /skull <playerName>, which rewrites the owner of the player head the caller is
 * holding. The name is looked up in the server's profile cache, and the profile is passed through
 * the skull helper. The result is written into a compound tag, which is stored under "SkullOwner"
 * on the held stack's tag. Name suggestions reuse the player-selector suggestions, but the
 * argument itself is a single word that is only ever treated as a name.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.NBTUtil;
import net.minecraft.tileentity.SkullTileEntity;
import net.minecraft.util.text.StringTextComponent;

public class SkullCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("skull")

                .then(Commands.func_197056_a("playerName", StringArgumentType.word())
                        .suggests((commandContext, suggestionsBuilder) -> EntityArgument.func_197096_c()
                                .listSuggestions(commandContext, suggestionsBuilder))

                        .executes(SkullCommand::giveSkull)
                )

        );
    }

    private static int giveSkull(CommandContext<CommandSource> context) throws CommandSyntaxException {
        CommandSource source = context.getSource();
        // This call is what can throw the declared CommandSyntaxException, when the command source
        // is not a player.
        ServerPlayerEntity player = source.func_197035_h();
        String targetName = StringArgumentType.getString(context, "playerName");
        ItemStack stack = player.func_184614_ca();

        // Only the item type is compared, so a head that already has an owner is accepted and its
        // owner is overwritten.
        if (stack.func_77973_b().equals(Items.field_196184_dx)) {
            CompoundNBT skullTag = new CompoundNBT();
            // A null profile means the name was not found; the stack is left untouched and 0 is
            // returned.
            GameProfile profile = source.func_197028_i().func_152358_ax().func_152655_a(targetName);

            if (profile != null) {
                // The looked-up profile is replaced by the skull helper's result, and that result
                // is what gets written to the tag.
                profile = SkullTileEntity.func_174884_b(profile);
                NBTUtil.func_180708_a(skullTag, profile);
                // The tag is set on the held stack itself, so the caller's head changes in place
                // without a new item being given.
                stack.func_196082_o().func_218657_a("SkullOwner", skullTag);
            } else {
                source.func_197021_a(new StringTextComponent("Unable to find player!"));
                return 0;
            }

            source.func_197030_a(new StringTextComponent("Applied new skull owner successfully"), false);
        } else {
            source.func_197021_a(new StringTextComponent("You are not holding a player head!"));
            return 0;
        }

        return 1;
    }
}
