// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.entity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.item.ItemStack;
import net.minecraft.potion.Effect;
import net.minecraft.potion.EffectInstance;
import net.minecraft.util.Hand;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private float health = 20.0F;
    private boolean jumping;
    private final Map<Effect, EffectInstance> effects = new LinkedHashMap<>();
    private final Map<EquipmentSlotType, ItemStack> equipment = new EnumMap<>(EquipmentSlotType.class);

    protected LivingEntity(World world, String typeName) {
        super(world, typeName);
    }

    public float getHealth() {
        return health;
    }

    /** Health at 0 is a death: LivingDeathEvent is posted, and unless it is cancelled the entity dies. */
    public void func_70606_j(float health) {
        // Unlike Minecraft, whose setHealth only clamps and stores the value, this stub posts
        // LivingDeathEvent and handles the death here.
        boolean wasAlive = this.health > 0;
        this.health = Math.max(0, Math.min(health, func_110138_aP()));
        if (wasAlive && this.health <= 0 && !MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this))) {
            onDied();
        }
    }

    protected void onDied() {
        func_70106_y();
    }

    public float func_110138_aP() {
        // Fixed at 20 for every entity, whereas Minecraft reads the max-health attribute.
        return 20.0F;
    }

    @Override
    public void func_174812_G() {
        func_70606_j(0);
    }

    public Collection<EffectInstance> getActivePotionEffects() {
        return effects.values();
    }

    public boolean func_195064_c(EffectInstance effect) {
        // This stub always replaces the effect and returns true, whereas Minecraft can refuse an
        // effect and merges it with one already active.
        effects.put(effect.getPotion(), effect);
        return true;
    }

    public boolean func_195063_d(Effect effect) {
        return effects.remove(effect) != null;
    }

    public ItemStack func_184582_a(EquipmentSlotType slot) {
        return equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        equipment.put(slot, stack);
    }

    public ItemStack func_184614_ca() {
        return func_184582_a(EquipmentSlotType.MAINHAND);
    }

    public Hand func_184600_cs() {
        return Hand.MAIN_HAND;
    }

    public void func_184611_a(Hand hand, ItemStack stack) {
        func_184201_a(hand == Hand.MAIN_HAND ? EquipmentSlotType.MAINHAND : EquipmentSlotType.OFFHAND, stack);
    }

    public void func_70637_d(boolean jumping) {
        this.jumping = jumping;
    }

    /** LivingUpdateEvent first, then the entity's own tick; effects run down. */
    @Override
    public void func_70071_h_() {
        MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingUpdateEvent(this));
        super.func_70071_h_();
        effects.values().removeIf(effect -> !effect.tick());
    }
}
