/*
 * Blocks a command from a player unless one of the player's ranks grants that command. The
 * command's parsed node names are joined with dots into a permission key, and each of the player's
 * ranks is checked for it. Sources whose entity is not a PlayerEntity, and players passing the
 * func_211513_k(4) check, run commands without any rank lookup.
 */
package uk.belrirel.serverutils.server.handlers;

import com.mojang.brigadier.context.CommandContextBuilder;
import com.mojang.brigadier.context.ParsedCommandNode;

import java.util.List;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraftforge.event.CommandEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;

import uk.belrirel.serverutils.server.configs.RankConfig;

public class CommandEventHandler {
    @SubscribeEvent
    public void onCommand(CommandEvent event) {
        // The parse results already hold the matched nodes and the source, so no re-parsing is
        // needed here.
        CommandContextBuilder<CommandSource> contextBuilder = event.getParseResults().getContext();
        CommandSource source = contextBuilder.getSource();

        // A source whose entity is not a PlayerEntity is not checked and its command runs
        // unchanged.
        if (source.func_197022_f() instanceof PlayerEntity) {
            PlayerEntity player = (PlayerEntity) source.func_197022_f();

            // Players with permission level 4 bypass rank permissions
            if (!player.func_211513_k(4)) {
                RankConfig.PlayerData playerData = RankConfig.getPlayerData(player.func_110124_au());
                List<ParsedCommandNode<CommandSource>> nodes = contextBuilder.getNodes();

                // Node names are joined in parse order, so a command parsed into nodes tag,
                // targets and list gives the key tag.targets.list, which is the form the rank
                // permission lists use.
                String node = String.join(".", nodes.stream().map((n) -> n.getNode().getName()).toArray(String[]::new));
                LogManager.getLogger().debug("node: {}", node);

                // One granting rank is enough, but the loop does not stop early, so every rank is
                // looked up; with an empty rank set this stays false and the command is blocked.
                boolean hasPermission = false;
                for (String rankName : playerData.getRanks()) {
                    RankConfig.Rank rank = RankConfig.getRank(rankName);
                    if (rank.hasPermission(node)) {
                        hasPermission = true;
                    }
                }

                // Cancelling the event stops the command from running, and the message shows the
                // player the exact key that was refused.
                if (!hasPermission) {
                    player.func_145747_a(new StringTextComponent(String.format("You do not have permission to use this command. (%s)",node))
                            .func_240699_a_(TextFormatting.DARK_RED), player.func_110124_au());
                    event.setCanceled(true);
                }
            }
        }
    }
}
