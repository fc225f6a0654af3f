/*
 * Sets up the serverutils mod on a dedicated server. The constructor marks the mod as optional for
 * clients, registers the common config, and puts this object, three handler objects and three
 * command objects on the Forge event bus. After that the bus calls onRegisterCommandEvent to add
 * each command tree to the Brigadier dispatcher, and onPlayerJoin on each login. It calls
 * onServerStart once the server has started, which prepares the rank data that CommandNodeMixin
 * reads when deciding command access. VanishCommand, FreezeCommand and BackCommand each take part
 * twice: once as static command registrations and once as event listener instances.
 */
package uk.belrirel.serverutils;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.command.CommandSource;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ExtensionPoint;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.event.server.FMLServerStartedEvent;

import org.apache.commons.lang3.tuple.Pair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import uk.belrirel.serverutils.server.commands.BackCommand;
import uk.belrirel.serverutils.server.commands.BoomCommand;
import uk.belrirel.serverutils.server.commands.BroadcastCommand;
import uk.belrirel.serverutils.server.commands.BurnCommand;
import uk.belrirel.serverutils.server.commands.CraftCommand;
import uk.belrirel.serverutils.server.commands.EchestCommand;
import uk.belrirel.serverutils.server.commands.ExtinguishCommand;
import uk.belrirel.serverutils.server.commands.FeedCommand;
import uk.belrirel.serverutils.server.commands.FlyCommand;
import uk.belrirel.serverutils.server.commands.FreezeCommand;
import uk.belrirel.serverutils.server.commands.GameModeCommand;
import uk.belrirel.serverutils.server.commands.GlowCommand;
import uk.belrirel.serverutils.server.commands.GodCommand;
import uk.belrirel.serverutils.server.commands.HacksCommand;
import uk.belrirel.serverutils.server.commands.HatCommand;
import uk.belrirel.serverutils.server.commands.HealCommand;
import uk.belrirel.serverutils.server.commands.HomeCommand;
import uk.belrirel.serverutils.server.commands.InvseeCommand;
import uk.belrirel.serverutils.server.commands.JoinLeaveMessageCommand;
import uk.belrirel.serverutils.server.commands.LoreCommand;
import uk.belrirel.serverutils.server.commands.MountCommand;
import uk.belrirel.serverutils.server.commands.NickCommand;
import uk.belrirel.serverutils.server.commands.RTPCommand;
import uk.belrirel.serverutils.server.commands.RanksCommand;
import uk.belrirel.serverutils.server.commands.RenameCommand;
import uk.belrirel.serverutils.server.commands.RepairCommand;
import uk.belrirel.serverutils.server.commands.RespawnCommand;
import uk.belrirel.serverutils.server.commands.RulesCommand;
import uk.belrirel.serverutils.server.commands.SitCommand;
import uk.belrirel.serverutils.server.commands.SkullCommand;
import uk.belrirel.serverutils.server.commands.SmiteCommand;
import uk.belrirel.serverutils.server.commands.SpawnCommand;
import uk.belrirel.serverutils.server.commands.StackCommand;
import uk.belrirel.serverutils.server.commands.SudoCommand;
import uk.belrirel.serverutils.server.commands.TimeCommand;
import uk.belrirel.serverutils.server.commands.TitlesCommand;
import uk.belrirel.serverutils.server.commands.VanishCommand;
import uk.belrirel.serverutils.server.commands.WarpCommand;
import uk.belrirel.serverutils.server.commands.WeatherCommand;
import uk.belrirel.serverutils.server.commands.YeetCommand;
import uk.belrirel.serverutils.server.configs.ForgeConfig;
import uk.belrirel.serverutils.server.configs.RankConfig;
import uk.belrirel.serverutils.server.handlers.CommandEventHandler;
import uk.belrirel.serverutils.server.handlers.MessageEventHandler;
import uk.belrirel.serverutils.server.handlers.PlayerEventHandler;
import uk.belrirel.serverutils.server.handlers.RankGenerator;

@OnlyIn(Dist.DEDICATED_SERVER)
@Mod("serverutils")
public class ServerUtilsMain {


    /**
     * Runs once when Forge constructs the mod. The display-test entry pairs a supplier of a fixed
     * string with a two-argument predicate that returns true whatever it is given.
     */
    public ServerUtilsMain() {
        //Accept any client, with or without this mod.
        ModLoadingContext.get().registerExtensionPoint(ExtensionPoint.DISPLAYTEST, () -> Pair.of(() -> "OHNOES\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31\ud83d\ude31", (a, b) -> true));

        //Loading the config.
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, ForgeConfig.SPEC, "serverutils.toml");

        // Registering this instance, rather than the class, is what lets the non-static
        // @SubscribeEvent methods below receive events. Without it no command would be registered
        // and onServerStart would never load ranks.
        MinecraftForge.EVENT_BUS.register(this);

        // Each handler is a fresh instance whose own @SubscribeEvent methods receive events; no
        // reference to it is kept here.
        MinecraftForge.EVENT_BUS.register(new MessageEventHandler());
        MinecraftForge.EVENT_BUS.register(new PlayerEventHandler());
        MinecraftForge.EVENT_BUS.register(new CommandEventHandler());


        //Event Bus Subscriber registration.
        MinecraftForge.EVENT_BUS.register((new VanishCommand()));
        MinecraftForge.EVENT_BUS.register((new FreezeCommand()));
        // This instance's onPlayerDeath fills BackCommand's static maps, and the static /back
        // command added in onRegisterCommandEvent reads them. Both registrations are needed for
        // /back to find a location.
        MinecraftForge.EVENT_BUS.register((new BackCommand()));

    }

    /**
     * Also names the logger below; as a static constant it is set before any instance is
     * constructed.
     */
    public static final String MODID = "serverutils";

    //LOGGER
    public static final Logger LOGGER = LogManager.getLogger(MODID);

    //DEBUG: Print a message to console whenever a player logs in (OPTIONAL)
    @SubscribeEvent
    public void onPlayerJoin(final PlayerEvent.PlayerLoggedInEvent event) {
        // The cast runs before the debug check, so it happens on every login, and it throws
        // ClassCastException if the event's player is not a ServerPlayerEntity.
        ServerPlayerEntity playerEntity = (ServerPlayerEntity) event.getPlayer();
        // Output goes to standard output, not to LOGGER, and only when ForgeConfig.writeDebug()
        // returns true.
        if(ForgeConfig.writeDebug()) {
            System.out.println("Player " + playerEntity.func_200200_C_().getString() + " has logged in!");
        }
    }

    //Command Registration Event.
    @SubscribeEvent
    public void onRegisterCommandEvent(final RegisterCommandsEvent event) {
        // Each register call below adds one command tree to this dispatcher. Brigadier merges
        // nodes that share a name, so the order only matters if two commands claim the same root.
        CommandDispatcher<CommandSource> dispatcher = event.getDispatcher();

        RulesCommand.register(dispatcher);
        RanksCommand.register(dispatcher);
        GameModeCommand.register(dispatcher);
        GodCommand.register(dispatcher);
        SitCommand.register(dispatcher);
        HatCommand.register(dispatcher);
        RespawnCommand.register(dispatcher);
        CraftCommand.register(dispatcher);
        FeedCommand.register(dispatcher);
        EchestCommand.register(dispatcher);
        HealCommand.register(dispatcher);
        FlyCommand.register(dispatcher);
        HacksCommand.register(dispatcher);
        // VanishCommand and FreezeCommand also have listener instances registered in the
        // constructor.
        VanishCommand.register(dispatcher);
        FreezeCommand.register(dispatcher);
        MountCommand.register(dispatcher);
        GlowCommand.register(dispatcher);
        BackCommand.register(dispatcher);
        RenameCommand.register(dispatcher);
        NickCommand.register(dispatcher);
        BroadcastCommand.register(dispatcher);
        YeetCommand.register(dispatcher);
        RepairCommand.register(dispatcher);
        ExtinguishCommand.register(dispatcher);
        TimeCommand.register(dispatcher);
        WeatherCommand.register(dispatcher);
        BoomCommand.register(dispatcher);
        TitlesCommand.register(dispatcher);
        SmiteCommand.register(dispatcher);
        SpawnCommand.register(dispatcher);
        WarpCommand.register(dispatcher);
        RTPCommand.register(dispatcher);
        SudoCommand.register(dispatcher);
        StackCommand.register(dispatcher);
        BurnCommand.register(dispatcher);
        LoreCommand.register(dispatcher);
        SkullCommand.register(dispatcher);
        InvseeCommand.register(dispatcher);
        HomeCommand.register(dispatcher);
        JoinLeaveMessageCommand.register(dispatcher);
    }

    //Config Loading
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public void onServerStart(FMLServerStartedEvent event) {
        // LOWEST priority makes this run after the other listeners of the same event. The calls
        // run in order: the ranks file step, then RankConfig loading, then permission nodes are
        // reapplied against the started server.
        RankGenerator.generateRanksFile();
        RankConfig.loadConfig();
        RankConfig.reloadPermissionNodes(event.getServer());
    }

}
