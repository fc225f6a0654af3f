// Stand-in: Forge 36 for Minecraft 1.16.5 (a host, not rebuilt), in the names the mod calls.
package net.minecraftforge.common;

import net.minecraftforge.eventbus.api.IEventBus;

public class MinecraftForge {
    public static final IEventBus EVENT_BUS = new IEventBus();
}
