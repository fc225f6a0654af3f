// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.network;

import java.net.SocketAddress;

public class NetworkManager {
    private final SocketAddress remoteAddress;

    public NetworkManager(SocketAddress remoteAddress) {
        this.remoteAddress = remoteAddress;
    }

    public SocketAddress func_74430_c() {
        return remoteAddress;
    }
}
