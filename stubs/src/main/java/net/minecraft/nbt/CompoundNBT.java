// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundNBT implements INBT {
    private final Map<String, INBT> tags = new LinkedHashMap<>();

    public INBT get(String key) {
        return tags.get(key);
    }

    public void func_218657_a(String key, INBT value) {
        tags.put(key, value);
    }

    public boolean func_74764_b(String key) {
        return tags.containsKey(key);
    }

    public byte func_150299_b(String key) {
        INBT tag = tags.get(key);
        return tag == null ? 0 : tag.getId();
    }

    public boolean func_150297_b(String key, int type) {
        // Type 99 matches nothing here; in Minecraft it matches any numeric tag.
        return func_150299_b(key) == type;
    }

    /** The compound under the key, or a new empty one that is not put in. */
    public CompoundNBT func_74775_l(String key) {
        return func_150297_b(key, 10) ? (CompoundNBT) tags.get(key) : new CompoundNBT();
    }

    /** The list under the key when its elements have the type, or a new empty one that is not put in. */
    public ListNBT func_150295_c(String key, int type) {
        if (func_150297_b(key, 9)) {
            ListNBT list = (ListNBT) tags.get(key);
            if (list.isEmpty() || list.get(0).getId() == type) return list;
        }
        return new ListNBT();
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
