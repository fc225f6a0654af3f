/*
 * Keeps per-player records on join and leave. On the first login a record is saved with the
 * player's name and IP address. On later logins the stored nickname is applied and any stored
 * login message is broadcast. On logout any stored logout message is broadcast.
 * @Mod.EventBusSubscriber registers the static handlers, so both methods must stay static.
 */
package uk.belrirel.serverutils.server.handlers;

import java.net.InetSocketAddress;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.Util;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import uk.belrirel.serverutils.server.configs.UsersConfig;

@Mod.EventBusSubscriber
public class PlayerEventHandler {

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        // The connection's address is cast to InetSocketAddress, and getHostAddress gives the IP
        // as text.
        String ipAddress = ((InetSocketAddress) player.field_71135_a.func_147298_b().func_74430_c()).getAddress().getHostAddress();

        // Load or create player data
        UsersConfig.PlayerData playerData = UsersConfig.loadUserData(player.func_110124_au());
        // A null record means the player has none yet: a record is saved, the name is passed for
        // two fields, and no nickname or message is applied during this session.
        if (playerData == null) {
            UsersConfig.saveUserData(player.func_110124_au(), player.func_200200_C_().getString(), player.func_200200_C_().getString(), ipAddress, "");
        } else {
            player.func_200203_b(new StringTextComponent(playerData.nickname));
            player.func_174805_g(true);
            // An empty message sends nothing; otherwise its '&' codes are converted and the
            // message is sent to the player list as a SYSTEM message.
            if (!playerData.loginMessage.isEmpty())
                player.func_184102_h().func_184103_al().func_232641_a_(new StringTextComponent(MessageEventHandler.addColorCodes(playerData.loginMessage)), ChatType.SYSTEM, Util.field_240973_b_);
        }
    }

    @SubscribeEvent
    public static void onPlayerLeave(PlayerEvent.PlayerLoggedOutEvent event) {
        ServerPlayerEntity player = (ServerPlayerEntity) event.getPlayer();
        UsersConfig.PlayerData playerData = UsersConfig.loadUserData(player.func_110124_au());
        // The null check covers players with no record; otherwise the logout message goes out like
        // the login one.
        if (playerData != null && !playerData.logoutMessage.isEmpty())
            player.func_184102_h().func_184103_al().func_232641_a_(new StringTextComponent(MessageEventHandler.addColorCodes(playerData.logoutMessage)), ChatType.SYSTEM, Util.field_240973_b_);
    }
}
