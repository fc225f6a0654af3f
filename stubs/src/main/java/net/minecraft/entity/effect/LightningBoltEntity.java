// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.entity.effect;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityType;
import net.minecraft.world.World;

public class LightningBoltEntity extends Entity {
    public LightningBoltEntity(EntityType type, World world) {
        // The type argument is ignored in this stub; Minecraft keeps it as the entity's type.
        super(world, "Lightning Bolt");
    }
}
