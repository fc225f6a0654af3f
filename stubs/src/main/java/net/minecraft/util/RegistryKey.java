// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.util;

import java.util.Objects;

import net.minecraft.util.registry.Registry;

public class RegistryKey<T> {
    private final ResourceLocation parent;
    private final ResourceLocation location;

    public RegistryKey(ResourceLocation parent, ResourceLocation location) {
        this.parent = parent;
        this.location = location;
    }

    public static <T> RegistryKey<T> func_240903_a_(RegistryKey<? extends Registry<T>> parent, ResourceLocation location) {
        return new RegistryKey<>(parent.location, location);
    }

    public ResourceLocation func_240901_a_() {
        return location;
    }

    /**
     * Equal by value here; Minecraft interns its keys, so one parent and location always give one
     * object.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof RegistryKey && parent.equals(((RegistryKey<?>) other).parent) && location.equals(((RegistryKey<?>) other).location);
    }

    @Override
    public int hashCode() {
        return Objects.hash(parent, location);
    }

    @Override
    public String toString() {
        return "ResourceKey[" + parent + " / " + location + "]";
    }
}
