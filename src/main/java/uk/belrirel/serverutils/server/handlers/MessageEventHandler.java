/*
 * Rewrites each player's chat line into a rank prefix, then "<", an optional title, the nickname,
 * and "> message". Nickname and title come from UsersConfig and ranks from RankConfig. Text with
 * '&' codes passes through addReset and addColorCodes, which turn '&' codes into section-sign
 * formatting codes. The message text also has online usernames highlighted, and those players hear
 * a sound. The static helpers are shared with the login and logout handler.
 */
package uk.belrirel.serverutils.server.handlers;

import java.util.SortedSet;
import java.util.UUID;

import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.SoundCategory;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.event.ClickEvent;
import net.minecraft.util.text.event.HoverEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.apache.logging.log4j.LogManager;

import uk.belrirel.serverutils.server.configs.ForgeConfig;
import uk.belrirel.serverutils.server.configs.RankConfig;
import uk.belrirel.serverutils.server.configs.UsersConfig;

public class MessageEventHandler {

    @SubscribeEvent
    public void onPlayerChat(ServerChatEvent event) {
        // The debug line is written only when the Forge config enables debug output.
        if (ForgeConfig.writeDebug()){
            LogManager.getLogger().debug("Hello World {}", event.getComponent());
        }

        if (event.getPlayer() instanceof ServerPlayerEntity) {
            PlayerEntity player = (event.getPlayer());
            UUID targetPlayerId = player.func_110124_au();
            // An empty stored nickname falls back to the plain text of func_200200_C_, with no
            // colour conversion; otherwise "&r" is appended before conversion so the nickname's
            // colours stop before the closing ">".
            String nickname = UsersConfig.loadNickname(targetPlayerId).isEmpty() ? player.func_200200_C_().getString() : addColorCodes(addReset(UsersConfig.loadNickname(targetPlayerId)));
            // "&r" is appended even to an empty title, and the trailing space is added only for a
            // non-empty one; title "&6VIP" becomes "§6VIP§r ", while an empty title becomes just
            // "§r".
            String title = addColorCodes(addReset(UsersConfig.loadTitle(targetPlayerId)) + (UsersConfig.loadTitle(targetPlayerId).isEmpty() ? "":" "));

            // Use the last of the player's ranks in sorted order
            SortedSet<String> rankSet = RankConfig.getPlayerData(targetPlayerId).getRanks();
            // last() takes the greatest element in the set's own order; under natural string
            // order, {admin, member} gives member.
            String rank = rankSet.isEmpty() ? "" : rankSet.last();
            // An empty rank string or a name RankConfig does not know gives no prefix at all.
            String displayRank = RankConfig.rankExists(rank) ? addColorCodes(addReset(RankConfig.getRank(rank).getDisplayName())) : "";

            // Modify the chat message
            event.setComponent(new StringTextComponent(String.format("%s<%s", displayRank, title))
                    .func_230529_a_(new StringTextComponent(nickname).func_240700_a_(style ->
                                    style.func_240716_a_(new HoverEvent(HoverEvent.Action.field_230550_a_, new StringTextComponent(player.func_200200_C_().getString())))
                                            .func_240715_a_(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/msg " + player.func_200200_C_().getString())))
                    ).func_240702_b_(String.format("> %s", addColorCodes(modifyPlayerName(event.getMessage(), player.func_184102_h()))))
            );
        }
    }

    /**
     * Appending "&r" lets addColorCodes later turn it into "§r", so formatting from s does not
     * carry into the following text.
     */
    public static String addReset(String s) {
        return s+"&r";
    }

    /**
     * Matching is by plain substring, so every occurrence is wrapped, including inside longer
     * words: with a player named Sam, "Samuel" becomes "&e&lSam&ruel". The '&' codes added here
     * are converted only because onPlayerChat passes the result through addColorCodes afterwards.
     */
    public static String modifyPlayerName(String message, MinecraftServer server) {
        // Get the list of player usernames on the server
        String[] usernames = server.func_71213_z();

        // Check if any player username is in the message
        for (String name : usernames) {
            if (message.contains(name)) {
                // Modify the message if the player's name is found
                message = message.replace(name, "&e&l" + name + "&r");

                // Play a sound to alert the player tagged in the message
                ServerPlayerEntity player = server.func_184103_al().func_152612_a(name);
                // The lookup by name can return null, which is guarded here; otherwise the tagged
                // player hears the sound at volume 1.0 and pitch 2.0 in the RECORDS category.
                if (player != null) {
                    player.func_213823_a(SoundEvents.field_189107_dL, SoundCategory.RECORDS, 1.0F, 2.0F);
                }
            }
        }

        // Return the message, each username found in it highlighted
        return message;
    }

    /**
     * Each listed code's '&' becomes '§' and the character is kept, so "&6Gold&r" becomes
     * "§6Gold§r". Only lowercase letters are listed, so "&A" is left as typed. Players' own chat
     * messages pass through here too, so they can use the same codes.
     */
    public static String addColorCodes(String message) {
        // Formatting codes written with '&'
        String[] colorCodes = { "&0", "&1", "&2", "&3", "&4", "&5", "&6", "&7",
                "&8", "&9", "&a", "&b", "&c", "&d", "&e", "&f",
                "&l", "&n", "&o", "&m", "&k", "&r" };

        // Replace each '&' code with its section sign equivalent
        for (String code : colorCodes) {
            // No listed code is part of another, so the order of replacement does not change the
            // result.
            message = message.replace(code, "§"+code.substring(1));
        }

        return message;
    }
}
