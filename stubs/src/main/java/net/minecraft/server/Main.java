// Stand-in: the Minecraft 1.16.5 dedicated server with Forge 36 loaded (a host, not rebuilt): it loads the mods,
// starts, and reads console lines that stand for what players' clients would send.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.Items;
import net.minecraft.server.management.PlayerList;
import net.minecraft.util.Hand;
import net.minecraft.util.text.ChatType;
import net.minecraft.util.text.StringTextComponent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;
import net.minecraftforge.fml.server.ServerLifecycleHooks;

/**
 * Minecraft's Main parses launch options and then runs the server's own tick loop; this Main
 * instead reads console lines in place of players' clients, and ticks the world only when a tick
 * line asks.
 */
public class Main {
    private static final Pattern PLAYER_LINE = Pattern.compile("(\\S+): (.*)");

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start();
        System.out.println("Server started. Console lines: join <name> [op], leave <name>, <name>: /<command>, <name>: <text>,"
                + " complete <name> /<partial>, move <name> <x> <y> <z>, give <name> <item> [count] [damage], tick [n], data <name>, stop");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) console(server, line);
        }
        System.out.println("Server stopped.");
    }

    /** As Forge starts a server: the mods are loaded, commands registered, the server is current, then it has started. */
    public static MinecraftServer start() throws Exception {
        loadMods();
        MinecraftServer server = new MinecraftServer();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(server.func_195571_aL().func_197054_a()));
        ServerLifecycleHooks.handleServerAboutToStart(server);
        MinecraftForge.EVENT_BUS.post(new FMLServerStartedEvent(server));
        return server;
    }

    /** From the classes beside each META-INF/mods.toml: each @Mod class is constructed, then each @Mod.EventBusSubscriber class's static handlers are registered. */
    private static void loadMods() throws Exception {
        ClassLoader loader = Main.class.getClassLoader();
        for (URL modsToml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            Path root = Paths.get(modsToml.toURI()).getParent().getParent();
            List<String> names;
            try (Stream<Path> files = Files.walk(root)) {
                names = files.map(file -> root.relativize(file).toString()).filter(name -> name.endsWith(".class"))
                        .map(name -> name.substring(0, name.length() - 6).replace('/', '.')).collect(Collectors.toList());
            }
            List<Class<?>> classes = new ArrayList<>();
            for (String name : names) classes.add(Class.forName(name, false, loader));
            for (Class<?> mod : classes) {
                if (mod.isAnnotationPresent(Mod.class)) mod.getConstructor().newInstance();
            }
            for (Class<?> subscriber : classes) {
                // Every subscriber class joins the Forge event bus here; Forge itself reads the
                // annotation's bus, modid and dist, puts MOD-bus subscribers on the mod's own
                // event bus, and skips those meant for the other side.
                if (subscriber.isAnnotationPresent(Mod.EventBusSubscriber.class)) MinecraftForge.EVENT_BUS.register(subscriber);
            }
        }
    }

    /** One console line (see main); what comes of it is printed. */
    public static void console(MinecraftServer server, String line) {
        PlayerList players = server.func_184103_al();
        String[] words = line.trim().split(" +");
        try {
            Matcher playerLine = PLAYER_LINE.matcher(line);
            if (playerLine.matches()) {
                ServerPlayerEntity player = player(server, playerLine.group(1));
                String text = playerLine.group(2);
                if (text.startsWith("/")) {
                    server.func_195571_aL().handleCommand(player.getCommandSource(), text);
                } else {
                    ServerChatEvent chat = new ServerChatEvent(player, text, new StringTextComponent("<" + playerLine.group(1) + "> " + text));
                    if (!MinecraftForge.EVENT_BUS.post(chat)) players.func_232641_a_(chat.getComponent(), ChatType.CHAT, player.func_110124_au());
                }
                return;
            }
            switch (words[0]) {
                case "join":
                    players.login(words[1], words.length > 2 && words[2].equals("op"));
                    break;
                case "leave":
                    players.logout(player(server, words[1]));
                    break;
                case "complete":
                    ServerPlayerEntity completing = player(server, words[1]);
                    CommandDispatcher<CommandSource> dispatcher = server.func_195571_aL().func_197054_a();
                    String partial = line.substring(line.indexOf('/') + 1);
                    System.out.println("[" + words[1] + "] (suggestions) "
                            + dispatcher.getCompletionSuggestions(dispatcher.parse(partial, completing.getCommandSource())).join().getList());
                    break;
                case "move":
                    player(server, words[1]).func_70107_b(Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]));
                    break;
                case "give":
                    Item item = Items.byName(words[2]);
                    if (item == null) throw new IllegalArgumentException("No item " + words[2] + " here: player_head, stone, diamond_sword");
                    ItemStack stack = new ItemStack(item, words.length > 3 ? Integer.parseInt(words[3]) : 1);
                    if (words.length > 4) stack.func_196085_b(Integer.parseInt(words[4]));
                    player(server, words[1]).func_184611_a(Hand.MAIN_HAND, stack);
                    break;
                case "tick":
                    for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) server.getOverworld().tick();
                    break;
                case "data":
                    System.out.println(describe(player(server, words[1])));
                    break;
                default:
                    System.out.println("Unknown console line: " + line);
            }
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            System.out.println("Bad console line: " + line + " (" + e.getMessage() + ")");
        }
    }

    private static ServerPlayerEntity player(MinecraftServer server, String name) {
        ServerPlayerEntity player = server.func_184103_al().func_152612_a(name);
        if (player == null) throw new IllegalArgumentException("no player " + name + " is online");
        return player;
    }

    private static String describe(ServerPlayerEntity player) {
        Entity riding = player.getRidingEntity();
        return "[" + player.func_200200_C_().getString() + "] (data)"
                + "\n  position " + player.func_213303_ch() + " in " + player.func_71121_q()
                + "\n  health " + player.getHealth() + ", food " + player.func_71024_bL().getFoodLevel() + ", saturation " + player.func_71024_bL().getSaturationLevel()
                + "\n  game mode " + player.getGameType().func_77149_b() + ", invulnerable " + player.func_190530_aW() + ", may fly " + player.field_71075_bZ.field_75101_c
                + ", fire ticks " + player.getFireTicks()
                + "\n  custom name " + (player.getCustomName() == null ? "none" : player.getCustomName().getString()) + ", riding " + (riding == null ? "nothing" : riding)
                + "\n  effects " + player.getActivePotionEffects() + ", tags " + player.func_184216_O()
                + "\n  main hand " + player.func_184614_ca() + ", head " + player.func_184582_a(net.minecraft.inventory.EquipmentSlotType.HEAD)
                + "\n  open container " + (player.getOpenContainer() == null ? "none" : player.getOpenContainerTitle().getString())
                + ", team " + player.func_71121_q().func_96441_U().func_96509_i(player.func_200200_C_().getString());
    }
}
