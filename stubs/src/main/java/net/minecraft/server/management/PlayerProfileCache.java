// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.server.management;

import com.mojang.authlib.GameProfile;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/** The profiles of the players who have joined; Mojang's profile service is not asked for others. */
public class PlayerProfileCache {
    private final Map<String, GameProfile> byName = new HashMap<>();
    private final Map<UUID, GameProfile> byId = new HashMap<>();

    public void addEntry(GameProfile profile) {
        byName.put(profile.getName().toLowerCase(Locale.ROOT), profile);
        byId.put(profile.getId(), profile);
    }

    public GameProfile func_152655_a(String name) {
        return byName.get(name.toLowerCase(Locale.ROOT));
    }

    public GameProfile func_152652_a(UUID id) {
        return byId.get(id);
    }
}
