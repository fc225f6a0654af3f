/*
 * Registers /mount, which puts the command's source entity on a chosen target entity, and
 * /dismount, which takes it off whatever it rides. Both report to the source and return 1 on every
 * path that completes, so a refused mount or dismount is not signalled to the dispatcher as a
 * failure.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.command.arguments.EntityArgument;
import net.minecraft.entity.Entity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class MountCommand {

    // /mount <entity>
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("mount")
                .then(Commands.func_197056_a("target", EntityArgument.func_197086_a())
                        .executes(context -> {
                            CommandSource source = context.getSource();
                            Entity player = source.func_197022_f();
                            // A source with no entity skips everything and receives no message,
                            // yet the command still returns 1.
                            if (player != null) {
                                Entity target = EntityArgument.func_197088_a(context, "target");

                                // If either check on the target holds, the mount is refused with
                                // an error. Otherwise the source entity is put on the target and
                                // the target's name is echoed back.
                                if (target.func_184207_aI() || target.func_184218_aH()) {
                                    source.func_197021_a(new StringTextComponent("You cannot mount this entity."));
                                } else {
                                    player.func_184220_m(target);
                                    source.func_197030_a(new StringTextComponent("You have mounted " + target.func_200200_C_().getString()), true);
                                }
                            }
                            return 1;
                        })));

        dispatcher.register(Commands.func_197057_a("dismount")
                .executes(context -> {
                    CommandSource source = context.getSource();
                    Entity player = source.func_197022_f();
                    // The null test comes first, so the riding check is never made on a missing
                    // entity. Both failures share one error message.
                    if (player != null && player.func_184218_aH()) {
                        player.func_184210_p();
                        source.func_197030_a(new StringTextComponent("You have dismounted."), true);
                    } else {
                        source.func_197021_a(new StringTextComponent("You are not riding anything."));
                    }
                    return 1;
                }));
    }
}
