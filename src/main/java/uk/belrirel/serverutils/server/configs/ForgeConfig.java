/*
 * Builds a Forge config spec once, in the static initializer, holding one boolean under a single
 * named section. writeDebug returns that value to the other config classes.
 */
package uk.belrirel.serverutils.server.configs;

import net.minecraftforge.common.ForgeConfigSpec;

public final class ForgeConfig {

    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec SPEC;
    public static final ForgeConfigSpec.ConfigValue<Boolean> console_debug_log;

    static {
        // push and pop put the entry under this section name, and build must come after pop.
        BUILDER.push("serverutils configuration file");

        console_debug_log = BUILDER
                .comment("Write debug logs in console")
                .define("console_debug_log", false);

        BUILDER.pop();

        SPEC = BUILDER.build();
    }

    public static boolean writeDebug() {
        return console_debug_log.get();
    }
}
