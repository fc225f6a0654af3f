package uk.belrirel.serverutils;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.TextFormatting;

import org.junit.jupiter.api.BeforeAll;

/**
 * Starts the stand-in server as the start does (the mod loaded from beside META-INF/mods.toml) on a clean config folder,
 * and drives it with the start's console lines. Each test class runs in a JVM of its own.
 */
public abstract class ServerTest {
    /**
     * Shared by every test in a class. Players joined by one test stay online for the next.
     */
    protected static MinecraftServer server;

    @BeforeAll
    static void startServer() throws Exception {
        Path config = Paths.get("config");
        // Files are deleted in reverse path order, so children come before their parent and each
        // directory is empty when it is deleted.
        if (Files.exists(config)) {
            try (Stream<Path> files = Files.walk(config)) {
                for (Path file : files.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(file);
            }
        }
        server = Main.start();
    }

    protected static void run(String... lines) {
        for (String line : lines) Main.console(server, line);
    }

    /** What the console printed for the line (e.g. a completion's suggestions). */
    protected static String printed(String line) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Only this line's output is captured. The finally block restores the real stream even if
        // the line throws.
        System.setOut(new PrintStream(printed));
        try {
            run(line);
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    protected static ServerPlayerEntity player(String name) {
        // Null when no player of that name is online, as checked after a kick.
        return server.func_184103_al().func_152612_a(name);
    }

    protected static List<String> messages(String name) {
        return player(name).getMessages().stream().map(ITextComponent::getString).collect(Collectors.toList());
    }

    /** The last message the player received. */
    protected static String lastMessage(String name) {
        List<String> messages = messages(name);
        // Null rather than an exception when nothing was received.
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The last message the player received, with its style. */
    protected static ITextComponent lastComponent(String name) {
        List<ITextComponent> received = player(name).getMessages();
        // Throws if the player has received no messages.
        return received.get(received.size() - 1);
    }

    protected static void assertLastMessage(String name, String text, TextFormatting color) {
        ITextComponent message = lastComponent(name);
        assertEquals(text, message.getString());
        assertEquals(color, message.getStyle().getColor());
    }

    protected static Vector3d position(String name) {
        return player(name).func_213303_ch();
    }

    /** The path of the player's user file. */
    protected static String userFile(String name) {
        // The file is named after the player's func_110124_au value, not the name.
        return "config/serverutils/users/" + player(name).func_110124_au() + ".json";
    }

    protected static String read(String file) throws IOException {
        return Files.readString(Paths.get(file));
    }
}
