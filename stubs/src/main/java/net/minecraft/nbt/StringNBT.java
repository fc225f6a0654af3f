// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.nbt;

public class StringNBT implements INBT {
    private final String value;

    private StringNBT(String value) {
        this.value = value;
    }

    public static StringNBT func_229705_a_(String value) {
        return new StringNBT(value);
    }

    public String getString() {
        return value;
    }

    @Override
    public byte getId() {
        return 8;
    }

    @Override
    public String toString() {
        return "'" + value + "'";
    }
}
