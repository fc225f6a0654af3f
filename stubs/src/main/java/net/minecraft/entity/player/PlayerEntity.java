// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;

import java.util.UUID;

import net.minecraft.entity.LivingEntity;
import net.minecraft.inventory.EnderChestInventory;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.Container;
import net.minecraft.inventory.container.INamedContainerProvider;
import net.minecraft.item.ItemStack;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class PlayerEntity extends LivingEntity {
    public final PlayerInventory field_71071_by = new PlayerInventory();
    public final PlayerAbilities field_71075_bZ = new PlayerAbilities();

    private final GameProfile gameProfile;
    private FoodStats foodStats = new FoodStats();
    private final EnderChestInventory enderChest = new EnderChestInventory();
    private int windowId;
    private Container openContainer;
    private ITextComponent openContainerTitle;

    protected PlayerEntity(World world, GameProfile gameProfile) {
        super(world, "player");
        this.gameProfile = gameProfile;
    }

    @Override
    public UUID func_110124_au() {
        return gameProfile.getId();
    }

    @Override
    public ITextComponent func_200200_C_() {
        return new StringTextComponent(gameProfile.getName());
    }

    public GameProfile func_146103_bH() {
        return gameProfile;
    }

    public boolean func_211513_k(int level) {
        return func_184102_h().getPermissionLevel(gameProfile) >= level;
    }

    public FoodStats func_71024_bL() {
        return foodStats;
    }

    protected void resetFoodStats() {
        foodStats = new FoodStats();
    }

    public EnderChestInventory func_71005_bN() {
        return enderChest;
    }

    public Container getOpenContainer() {
        return openContainer;
    }

    public ITextComponent getOpenContainerTitle() {
        return openContainerTitle;
    }

    public void func_213829_a(INamedContainerProvider provider) {
        // Window ids here count up without end, whereas Minecraft wraps them within 1 to 100.
        openContainer = provider.createMenu(++windowId, field_71071_by, this);
        openContainerTitle = provider.func_145748_c_();
    }

    public void closeScreen() {
        // Minecraft falls back to the player's own inventory container, while this stub leaves it
        // null.
        openContainer = null;
        openContainerTitle = null;
    }

    /** The held item, the head and the off hand are slots of the player's inventory. */
    @Override
    public ItemStack func_184582_a(EquipmentSlotType slot) {
        // The main hand is always slot 0 here, whereas Minecraft uses the hotbar slot currently
        // selected.
        return field_71071_by.getStackInSlot(inventorySlot(slot));
    }

    @Override
    public void func_184201_a(EquipmentSlotType slot, ItemStack stack) {
        field_71071_by.setInventorySlotContents(inventorySlot(slot), stack);
    }

    private static int inventorySlot(EquipmentSlotType slot) {
        return slot == EquipmentSlotType.MAINHAND ? 0 : slot == EquipmentSlotType.HEAD ? 39 : 40;
    }
}
