/*
 * Grants command access by rank. Before Brigadier's CommandNode.canUse runs its own requirement,
 * the injected code checks whether the source is a player whose ranks list this node's name among
 * their permissions, and if so it returns true at once. In every other case nothing is set and the
 * node's normal requirement decides.
 */
package uk.belrirel.serverutils.mixin;

import com.mojang.brigadier.tree.CommandNode;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.PlayerEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import uk.belrirel.serverutils.server.configs.RankConfig;

@Mixin(CommandNode.class)
public abstract class CommandNodeMixin<S> implements Comparable<CommandNode<S>> {

    @Inject(method = "canUse", at = @At("HEAD"), cancellable = true, remap = false)
    public void canUse(S source, CallbackInfoReturnable<Boolean> cir) {
        // Check if the source is a CommandSource
        if (source instanceof CommandSource) {
            CommandSource commandSource = (CommandSource) source;
            if (commandSource.func_197022_f() instanceof PlayerEntity) {
                PlayerEntity player = (PlayerEntity) commandSource.func_197022_f();
                RankConfig.PlayerData playerData = RankConfig.getPlayerData(player.func_110124_au());
                for (String rankName : playerData.getRanks()) {
                    RankConfig.Rank rank = RankConfig.getRank(rankName);
                    // The cast through Object is needed because the mixin class is not a
                    // CommandNode to the compiler. Only the node's name is compared, so a
                    // permission string matches any node with that name anywhere in a tree.
                    if (rank.getPermissions().contains(((CommandNode) (Object) this).getName())) {
                        cir.setReturnValue(true); // Permission granted
                        cir.cancel();
                    }
                }
            }
        }
    }
}
