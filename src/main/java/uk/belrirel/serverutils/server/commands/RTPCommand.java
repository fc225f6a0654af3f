/*
 * Teleports the command's player to a random column within 40000 blocks of where they stand on
 * each horizontal axis, in the same world. They land on the first spot found by a downward scan.
 * If the scan finds nothing, the player stays put and gets an error, and the command returns 1
 * either way.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Random;

import net.minecraft.block.Blocks;
import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.server.ServerWorld;

public class RTPCommand {
    private static final int MAX_RADIUS = 40000;
    private static final Random RANDOM = new Random();

    // /rtp
    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("rtp").executes(RTPCommand::executeRTP));
    }

    private static int executeRTP(CommandContext<CommandSource> context) throws CommandSyntaxException {
        ServerPlayerEntity player = context.getSource().func_197035_h();
        ServerWorld world = player.func_71121_q();
        BlockPos currentPosition = player.func_233580_cy_();

        // getRandomInRange(-40000, 40000) is nextInt(80000) - 40000, which gives an offset from
        // -40000 to 39999. Starting from x = 100, the new x lies between -39900 and 40099.
        int x = currentPosition.func_177958_n() + getRandomInRange(-MAX_RADIUS, MAX_RADIUS);
        int z = currentPosition.func_177952_p() + getRandomInRange(-MAX_RADIUS, MAX_RADIUS);
        int y = getValidY(world, x, z);

        if (y != -1) {
            // Adding 0.5 centres the player on the block column, and the player's own two rotation
            // fields are passed back unchanged.
            player.func_200619_a(world, x + 0.5, y, z + 0.5, player.field_70177_z, player.field_70125_A);
            context.getSource().func_197030_a(new StringTextComponent(String.format("Teleported to a random location: (%s, %s, %s)", x, y, z)), true);
        } else {
            context.getSource().func_197021_a(new StringTextComponent("Error: Could not find a valid location to teleport."));
        }
        return 1;
    }

    private static int getValidY(ServerWorld world, int x, int z) {
        // Scans from one below func_217301_I() down to y = 1, so y = 0 is never tested. A hit
        // returns y + 1, which is at least 2, so -1 can only mean that no spot was found.
        for (int y = world.func_217301_I() - 1; y > 0; y--) {
            BlockPos pos = new BlockPos(x, y, z);
            if (!world.func_180495_p(pos).func_196958_f() && world.func_180495_p(pos).func_177230_c() != Blocks.field_150350_a &&
                    world.func_180495_p(pos.func_177977_b()).func_177230_c() != Blocks.field_150350_a) {
                return y + 1;
            }
        }
        return -1;
    }

    private static int getRandomInRange(int min, int max) {
        return RANDOM.nextInt(max - min) + min;
    }

}
