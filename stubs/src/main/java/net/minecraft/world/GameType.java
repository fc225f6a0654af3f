// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.world;

public enum GameType {
    /**
     * Lacks the game's NOT_SET constant.
     */
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public String func_77149_b() {
        return name().toLowerCase();
    }
}
