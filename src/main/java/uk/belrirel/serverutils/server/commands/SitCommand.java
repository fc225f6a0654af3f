/*
 * Registers a /sit command that toggles seating for the entity running it. If the entity is
 * already riding something it is dismounted; otherwise an armor stand is spawned beneath it,
 * tagged "chair", and the entity is mounted on it. Each seat removes itself on a tick where it has
 * no passengers. Every new sit also sweeps the area around the new seat for other empty chair
 * stands, so abandoned seats do not pile up.
 */
package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;

import java.util.List;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.ArmorStandEntity;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.util.text.TextFormatting;
import net.minecraft.world.World;

public class SitCommand {
    public static void register(CommandDispatcher<CommandSource> dispatcher) {

        dispatcher.register(Commands.func_197057_a("sit")
        .executes(context -> {
            CommandSource source = context.getSource();
           Entity player = source.func_197022_f();

            if (player != null) {
                // This riding check comes first, so running /sit a second time stands the caller
                // back up instead of spawning another seat.
                if (player.func_184218_aH()) {
                    player.func_184210_p();
                    source.func_197030_a(new StringTextComponent("You have stopped sitting."), true);
                    return 1;
                } else {
                    World world = source.func_197023_e();
                    Vector3d playerPos = player.func_213303_ch();

                    // Spawn the seat below the entity so the rider ends up at its original height
                    ArmorStandEntity armorStand = new ChairArmorStandEntity(
                            world, playerPos.field_72450_a, playerPos.field_72448_b - 1.7, playerPos.field_72449_c
                    );
                    // The "chair" tag is what removeUnoccupiedChairs matches on, so ordinary armor
                    // stands nearby are never removed by the sweep.
                    armorStand.func_184211_a("chair");

                    world.func_217376_c(armorStand);
                    // The seat is added to the world before the caller mounts it, so the mount has
                    // a live entity to attach to.
                    player.func_184205_a(armorStand, true);

                    source.func_197030_a(new StringTextComponent(
                            "You have sat down."
                    ).func_240699_a_(TextFormatting.GREEN), true);

                    // The sweep runs after mounting, so the new seat already has a passenger and
                    // is kept; the search box is the seat's own bounds widened by 16.
                    removeUnoccupiedChairs(world, armorStand.func_174813_aQ().func_186662_g(16));

                    return 1;
                }
            } else {
                // A source with no entity gets this error and result 0, and nothing is spawned.
                source.func_197021_a(
                        new StringTextComponent("Only entities can use this command!")
                );
                return 0;
            }
        }));
    }

    /**
     * Seat entity whose constructor sets its flags once at creation; the tick override discards it
     * on any tick where it has no passengers, so a dismounted rider leaves no stand behind.
     */
    public static class ChairArmorStandEntity extends ArmorStandEntity {

        public ChairArmorStandEntity(World world, double x, double y, double z) {
            super(world, x, y, z);
            this.func_82142_c(true);
            this.func_189654_d(true);
            this.func_184224_h(true);
        }

        /**
         * The parent tick runs first, then the passenger check decides whether the seat is
         * removed.
         */
        @Override
        public void func_70071_h_() {
            super.func_70071_h_();

            if (this.func_184188_bt().isEmpty()) {
                this.func_70106_y();
            }
        }
    }

    /**
     * Scans armor stands inside the given box and removes those tagged "chair" that have no
     * passengers; untagged stands and occupied seats are kept, and an empty result does nothing.
     */
    public static void removeUnoccupiedChairs(World world, AxisAlignedBB playerBoundingBox) {
        List<ArmorStandEntity> nearbyEntities = world.func_217357_a(
                ArmorStandEntity.class, playerBoundingBox
        );

        for (ArmorStandEntity entity : nearbyEntities) {
            if (entity.func_184216_O().contains("chair") && entity.func_184188_bt().isEmpty()) {
                entity.func_70106_y();
            }
        }
    }
}
