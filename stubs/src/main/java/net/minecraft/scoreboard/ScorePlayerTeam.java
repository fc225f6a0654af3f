// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.scoreboard;

import net.minecraft.util.text.TextFormatting;

public class ScorePlayerTeam {
    private final String name;
    private TextFormatting color = TextFormatting.WHITE;
    private boolean allowFriendlyFire = true;

    public ScorePlayerTeam(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public TextFormatting getColor() {
        return color;
    }

    /**
     * Unlike Minecraft, setting the color here notifies no scoreboard.
     */
    public void func_178774_a(TextFormatting color) {
        this.color = color;
    }

    public void func_96660_a(boolean allowFriendlyFire) {
        this.allowFriendlyFire = allowFriendlyFire;
    }

    @Override
    public String toString() {
        return name;
    }
}
