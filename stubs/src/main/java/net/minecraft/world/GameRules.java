// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.world;

/** The world's game rules, all at their defaults. */
public class GameRules {
    public static final RuleKey field_223599_b = new RuleKey("mobGriefing", true);

    public boolean func_223586_b(RuleKey key) {
        return key.defaultValue;
    }

    public static final class RuleKey {
        private final String name;
        private final boolean defaultValue;

        private RuleKey(String name, boolean defaultValue) {
            this.name = name;
            this.defaultValue = defaultValue;
        }
    }
}
