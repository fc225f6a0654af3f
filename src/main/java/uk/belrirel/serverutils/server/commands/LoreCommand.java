/*
 * Lets the sender append one line of lore to the item they hold. setLore checks the held stack and
 * hands it to addLore, which edits the stack's NBT display compound. Each call adds a line rather
 * than replacing existing lore.
 */
package uk.belrirel.serverutils.server.commands;

import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Command;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.util.Constants;

// /lore <lore>
public class LoreCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("lore")
                .then(Commands.func_197056_a("lore", StringArgumentType.greedyString())
                        .executes(LoreCommand::setLore)));
    }

    /**
     * The cast to ServerPlayerEntity assumes the source's entity is one. When the held-item check
     * fails, the sender gets an error and the result is 0.
     */
    private static int setLore(CommandContext<CommandSource> context) throws CommandSyntaxException {
        CommandSource source = context.getSource();
        ServerPlayerEntity player = (ServerPlayerEntity) source.func_197027_g();
        ItemStack heldItem = player.func_184614_ca();
        String lore = StringArgumentType.getString(context, "lore");

        if (!heldItem.func_190926_b()) {
            addLore(heldItem, lore);
            source.func_197030_a(new StringTextComponent("Added lore: \"" + lore + "\" to your item."), true);
            return Command.SINGLE_SUCCESS;
        } else {
            source.func_197021_a(new StringTextComponent("You are not holding any item."));
            return 0;
        }
    }

    private static void addLore(ItemStack heldItem, String lore) {
        CompoundNBT tag = heldItem.func_196082_o();
        // If display fails the compound-type check, a new empty compound is stored under that key,
        // and whatever was there before is discarded.
        if (!tag.func_150297_b("display", Constants.NBT.TAG_COMPOUND)) {
            tag.func_218657_a("display", new CompoundNBT());
        }
        CompoundNBT display = tag.func_74775_l("display");
        // An existing Lore key that is not a list is left untouched. In that case the call adds
        // nothing, while setLore still reports success.
        if (display.func_74764_b("Lore")) {
            if (display.func_150299_b("Lore") == Constants.NBT.TAG_LIST) {
                ListNBT loreList = display.func_150295_c("Lore", Constants.NBT.TAG_STRING);
                // Gson's JsonPrimitive writes the text as a quoted, escaped JSON string, so the
                // lore Sharp "edge" is stored as "Sharp \"edge\"". The list grows by one entry and
                // is then written back under Lore.
                loreList.add(StringNBT.func_229705_a_(new JsonPrimitive(lore).toString()));
                display.func_218657_a("Lore", loreList);
            }
        } else {
            ListNBT loreList = new ListNBT();
            loreList.add(StringNBT.func_229705_a_(new JsonPrimitive(lore).toString()));
            display.func_218657_a("Lore", loreList);
        }
    }
}
