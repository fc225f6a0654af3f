// Stand-in: Forge 36 for Minecraft 1.16.5 (a host, not rebuilt), in the names the mod calls.
package net.minecraftforge.common.util;

public class Constants {
    public static class NBT {
        public static final int TAG_STRING = 8;
        public static final int TAG_LIST = 9;
        public static final int TAG_COMPOUND = 10;
    }
}
