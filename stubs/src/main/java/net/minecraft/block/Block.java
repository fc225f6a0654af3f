// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.block;

public class Block {
    private final String name;
    private final BlockState defaultState = new BlockState(this);

    public Block(String name) {
        this.name = name;
    }

    public BlockState getDefaultState() {
        return defaultState;
    }

    @Override
    public String toString() {
        return name;
    }
}
