// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.inventory;

public enum EquipmentSlotType {
    /**
     * Only three of Minecraft's six slots; CHEST, LEGS and FEET are missing.
     */
    MAINHAND, OFFHAND, HEAD
}
