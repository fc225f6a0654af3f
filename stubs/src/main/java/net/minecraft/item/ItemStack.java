// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.item;

import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(Items.AIR, 0);

    private final Item item;
    private int count;
    private int damage;
    private CompoundNBT tag;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public boolean func_190926_b() {
        return item == Items.AIR || count <= 0;
    }

    public Item func_77973_b() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public void func_190920_e(int count) {
        this.count = count;
    }

    public int func_77976_d() {
        return item.getMaxStackSize();
    }

    public boolean func_77984_f() {
        return item.getMaxDamage() > 0;
    }

    public int getDamage() {
        return damage;
    }

    public void func_196085_b(int damage) {
        this.damage = damage;
    }

    public CompoundNBT getTag() {
        return tag;
    }

    public CompoundNBT func_196082_o() {
        if (tag == null) tag = new CompoundNBT();
        return tag;
    }

    /** The custom name under display.Name (kept as plain text here), else the item's name. */
    public ITextComponent func_200301_q() {
        // Reading the name creates an empty tag when there is none, which Minecraft does not do,
        // so toString then shows that tag.
        CompoundNBT display = func_196082_o().func_74775_l("display");
        return new StringTextComponent(display.func_150297_b("Name", 8) ? ((StringNBT) display.get("Name")).getString() : item.getName());
    }

    public ItemStack func_200302_a(ITextComponent name) {
        CompoundNBT tag = func_196082_o();
        if (!tag.func_150297_b("display", 10)) tag.func_218657_a("display", new CompoundNBT());
        tag.func_74775_l("display").func_218657_a("Name", StringNBT.func_229705_a_(name.getString()));
        return this;
    }

    /**
     * Minecraft also adds the rarity colour and a hover that shows the item, while this stub gives
     * only the bracketed name.
     */
    public ITextComponent func_151000_E() {
        return new StringTextComponent("[" + func_200301_q().getString() + "]");
    }

    @Override
    public String toString() {
        return count + " " + item + (damage > 0 ? " damage " + damage : "") + (tag != null ? " " + tag : "");
    }
}
