package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Collection;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;

/**
 * This class represents the /feed command that allows a player or a list of players to have their hunger restored.
 */
public class FeedCommand {

    /**
     * Registers the /feed command to the command dispatcher.
     * <p>
     * When executed, this command will restore the hunger of the target player.
     * If no target player is specified, the source player will be fed.
     *
     * @param dispatcher The command dispatcher.
     */
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        // The two feedPlayer overloads are picked by argument type: the method reference takes the
        // context overload, and the bare literal calls the source overload. Keep both signatures
        // distinct.
        dispatcher.register(Commands.func_197057_a("feed")
                .then(Commands.func_197056_a("player", EntityArgument.func_197094_d())
                        .executes(FeedCommand::feedPlayer))
                .executes(ctx -> feedPlayer(ctx.getSource())));
    }

    /**
     * Restores the hunger of the provided target players.
     *
     * @param context The command context.
     * @return 1, if the command executed successfully.
     * @throws CommandSyntaxException If an error occurs while parsing the command.
     */
    private static int feedPlayer(CommandContext<CommandSource> context) throws CommandSyntaxException {
        CommandSource src = context.getSource();

        // Reads the "player" argument, so this overload only works under the argument node; the
        // bare literal must keep calling the source overload.
        Collection<ServerPlayerEntity> playerCollection = EntityArgument.func_197090_e(context, "player");
        for(ServerPlayerEntity entity : playerCollection) {
            // The 20 and 20F here match the values in the source-only overload; change both
            // together or the two forms of /feed will differ.
            entity.func_71024_bL().func_75122_a(20, 20F);
        }
        int i = playerCollection.size();
        // Reports the collection size: 1 gives "player!", any other count gives "players!".
        src.func_197030_a(new StringTextComponent("You have fed " + i + (i == 1 ? " player!" : " players!")).func_240699_a_(TextFormatting.GREEN), true);
        return 1;
    }

    /**
     * Restores the hunger of the provided source player.
     * <p>
     * This command can only be executed by a player.
     *
     * @param src The command source.
     * @return 1, if the command executed successfully.
     * @throws CommandSyntaxException If an error occurs while parsing the command.
     */
    private static int feedPlayer(CommandSource src) throws CommandSyntaxException {
        // Unlike the targeted form, this reports no count and sends "You have been fed!" to the
        // source.
        PlayerEntity playerEntity = src.func_197035_h();
        playerEntity.func_71024_bL().func_75122_a(20, 20F);
        src.func_197030_a(new StringTextComponent("You have been fed!").func_240699_a_(TextFormatting.GREEN), true);
        return 1;
    }
}
