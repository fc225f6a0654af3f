package uk.belrirel.serverutils.server.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Scanner;

import net.minecraft.command.CommandSource;
import net.minecraft.command.Commands;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.fml.common.Mod;

import uk.belrirel.serverutils.server.handlers.MessageEventHandler;

/**
 * /rules shows rules.conf to the executing player. /rules add appends a line to it. /rules reload
 * shows the file again only if it changed since the last reload.
 */
@Mod.EventBusSubscriber
public class RulesCommand {

    /**
     * Holds the modification time seen by the last successful reload, with 0 meaning none yet, so
     * the first reload of an existing file normally shows it. Only reload reads or updates this
     * value. An add changes the file's timestamp, so the next reload shows it again.
     */
    private static long lastModifiedTime = 0;

    public static void register(CommandDispatcher<CommandSource> dispatcher) {
        dispatcher.register(Commands.func_197057_a("rules")
                .then(Commands.func_197057_a("reload")
                        .executes(RulesCommand::reload))
                .then(Commands.func_197057_a("add")
                        .then(Commands.func_197056_a("rule", StringArgumentType.greedyString())
                                .executes(RulesCommand::addRule)))
                .executes(RulesCommand::execute)
        );
    }

    private static int execute(CommandContext<CommandSource> context) throws CommandSyntaxException {
        // The path is relative to the server's working directory, and all three subcommands use
        // the same one.
        File configFile = new File("config/serverutils/rules.conf");

        // Only this command writes the default file. Reload reports a missing file instead, and
        // add just appends at this path.
        if (!configFile.exists()) {
            createDefaultConfig(configFile);
        }

        return readAndDisplayRules(context, configFile);
    }

    private static int reload(CommandContext<CommandSource> context) throws CommandSyntaxException {
        File configFile = new File("config/serverutils/rules.conf");

        if (!configFile.exists()) {
            context.getSource().func_197021_a(new StringTextComponent("Rules configuration file not found!"));
            return 0;
        }

        long currentModifiedTime = configFile.lastModified();
        // The comparison is strictly greater. A timestamp that didn't change, or went backwards,
        // counts as unmodified.
        if (currentModifiedTime > lastModifiedTime) {
            lastModifiedTime = currentModifiedTime;
            return readAndDisplayRules(context, configFile);
        } else {
            context.getSource().func_197021_a(new StringTextComponent("Rules configuration file has not been modified."));
            return 0;
        }
    }

    private static int addRule(CommandContext<CommandSource> context) {
        CommandSource commandSource = context.getSource();
        // Sources that are not players, such as the console, become null here and are refused
        // below.
        ServerPlayerEntity player = commandSource.func_197022_f() instanceof ServerPlayerEntity ? (ServerPlayerEntity) commandSource.func_197022_f() : null;

        if (player == null || !player.func_184102_h().func_184103_al().func_152596_g(player.func_146103_bH())) {
            commandSource.func_197021_a(new StringTextComponent("You do not have permission to use this command!"));
            return 0;
        }

        String newRule = StringArgumentType.getString(context, "rule");
        File configFile = new File("config/serverutils/rules.conf");

        // The file is opened in append mode, so existing rules stay and the new rule goes at the
        // end on its own line.
        try (PrintWriter writer = new PrintWriter(new FileWriter(configFile, true))) {
            // Added rules get the same "&r" ending as the default lines, so every line in the file
            // has the same form.
            writer.println(newRule + "&r");
            commandSource.func_197030_a(new StringTextComponent("New rule added: " + newRule), true);
        } catch (IOException e) {
            commandSource.func_197021_a(new StringTextComponent("Error adding new rule: " + e.getMessage()));
            return 0;
        }

        return 1;
    }

    private static int readAndDisplayRules(CommandContext<CommandSource> context, File configFile) throws CommandSyntaxException {
        StringBuilder rules = new StringBuilder();

        // Every line keeps a trailing newline, so the displayed text ends with a line break.
        try (Scanner scanner = new Scanner(configFile)) {
            while (scanner.hasNextLine()) {
                rules.append(scanner.nextLine()).append("\n");
            }
        } catch (FileNotFoundException e) {
            context.getSource().func_197021_a(new StringTextComponent("Error reading rules configuration file! "));
            return 0;
        }

        CommandSource commandSource = context.getSource();
        ServerPlayerEntity player = commandSource.func_197035_h();
        // Colour codes are translated once over the header and all rules together. The result is
        // sent only to the executing player.
        player.func_145747_a(new StringTextComponent(MessageEventHandler.addColorCodes("Server Rules:\n" + rules)), player.func_110124_au());

        return 1;
    }

    /**
     * Creates the config directory if needed and writes five default rules. An IO failure is only
     * printed to standard output. The caller still goes on to read the file and reports an error
     * if it can't.
     */
    private static void createDefaultConfig(File configFile) {
        File configDir = configFile.getParentFile();
        if (!configDir.exists()) {
            configDir.mkdirs();
        }

        try (PrintWriter writer = new PrintWriter(new FileWriter(configFile))) {
            writer.println("Welcome to our server!&r");
            writer.println("1) Please respect other players.&r");
            writer.println("2) No griefing or stealing.&r");
            writer.println("3) No spamming or advertising.&r");
            writer.println("4) Be kind and have fun!&r");
        } catch (IOException e) {
            System.out.println("Error creating default rules configuration file: " + e.getMessage());
        }
    }
}
