// Stand-in: Forge 36 for Minecraft 1.16.5 (a host, not rebuilt), in the names the mod calls.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
