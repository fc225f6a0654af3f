/*
 * Provides /rename, which checks that the caller is holding an item and that the typed name is at
 * most 50 characters, then runs the text through MessageEventHandler.addColorCodes and sets the
 * result as the item's custom name.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

import uk.belrirel.serverutils.server.handlers.MessageEventHandler;

public class RenameCommand {

    /**
     * The name argument is greedy, so everything after "rename", spaces included, becomes the new
     * name.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("rename")
                .then(Commands.func_197056_a("name", StringArgumentType.greedyString())
                        .executes(context -> {
                            String newName = StringArgumentType.getString(context, "name");
                            return renameItem(context.getSource(), newName);
                        })
                )
        );
    }

    /**
     * Returns 0 and changes nothing when the held stack is empty or the name is too long;
     * otherwise it changes the held stack in place and returns 1.
     */
    private static int renameItem(CommandSource source, String newName) throws CommandSyntaxException {
        ServerPlayerEntity player = source.func_197035_h();
        ItemStack itemInHand = player.func_184614_ca();

        if (itemInHand.func_190926_b()) {
            source.func_197021_a(new StringTextComponent("You must be holding an item to rename it."));
            return 0;
        }

        // The limit is checked on the raw typed text before addColorCodes runs, so 50 characters
        // pass and 51 fail, whatever length the formatted name ends up with.
        if (newName.length() > 50) {
            source.func_197021_a(new StringTextComponent("Name can't be longer than 50 characters!"));
            return 0;
        }

        String formattedName = MessageEventHandler.addColorCodes(newName);
        ITextComponent customName = new StringTextComponent(formattedName);
        itemInHand.func_200302_a(customName);
        source.func_197030_a(new StringTextComponent("Item renamed to: " + formattedName).func_240699_a_(TextFormatting.GREEN), false);

        return 1;
    }
}
