// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.world.server;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.world.World;

public class ServerWorld extends World {
    private long dayTime;
    private int clearWeatherTime;
    private int rainTime;
    private boolean raining;
    private boolean thundering;

    public ServerWorld(MinecraftServer server, RegistryKey<World> dimension) {
        super(server, dimension);
    }

    public long getDayTime() {
        return dayTime;
    }

    public void func_241114_a_(long time) {
        this.dayTime = time;
    }

    public void func_241113_a_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        this.clearWeatherTime = clearTime;
        this.rainTime = rainTime;
        this.raining = raining;
        this.thundering = thundering;
    }

    /**
     * Reports day time and weather, unlike Minecraft's, which names only the level.
     */
    @Override
    public String toString() {
        return func_234923_W_().func_240901_a_() + " time " + dayTime + (thundering ? " thunder" : raining ? " rain" : " clear")
                + " for " + (raining ? rainTime : clearWeatherTime);
    }
}
