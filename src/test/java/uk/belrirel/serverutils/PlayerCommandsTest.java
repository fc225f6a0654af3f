/*
 * Checks the player utility commands by running console lines and then reading each player's
 * state, the packets sent to them, and the last message they received. Most commands run once on
 * the issuer and once on a named target. The helpers here wrap common checks: red error text,
 * active effects, the newest packet, player-list packets, and team lookup. One server serves the
 * whole class, so later tests see players that earlier ones joined.
 */
package uk.belrirel.serverutils;

import static org.junit.jupiter.api.Assertions.*;

import java.util.List;

import net.minecraft.entity.*;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.EquipmentSlotType;
import net.minecraft.inventory.container.*;
import net.minecraft.item.Items;
import net.minecraft.network.play.server.*;
import net.minecraft.network.play.server.SPlayerListItemPacket.Action;
import net.minecraft.potion.*;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.text.*;
import net.minecraft.world.GameType;

import org.junit.jupiter.api.Test;

import uk.belrirel.serverutils.server.commands.SitCommand.ChairArmorStandEntity;

class PlayerCommandsTest extends ServerTest {
    /**
     * Command errors in these tests arrive coloured red.
     */
    static void assertLastError(String name, String message) {
        assertLastMessage(name, message, TextFormatting.RED);
    }

    /**
     * Compares effects by identity, since each effect is a single shared instance.
     */
    static boolean hasEffect(LivingEntity entity, Effect effect) {
        return entity.getActivePotionEffects().stream().anyMatch(instance -> instance.getPotion() == effect);
    }

    /**
     * The newest packet sent to the player; it throws if no packet was sent.
     */
    static Object lastPacket(ServerPlayerEntity player) {
        return player.getPackets().get(player.getPackets().size() - 1);
    }

    /**
     * Used by the vanish test: the packet must be of the given action and list only V1.
     */
    static void assertPlayerListPacket(Object packet, Action action) {
        assertEquals(action, ((SPlayerListItemPacket) packet).action);
        assertEquals(List.of("V1"), ((SPlayerListItemPacket) packet).players);
    }

    /**
     * Looks a team up by a player's name; the glow test gets a team named after the colour back,
     * and null once the player is in no team.
     */
    static ScorePlayerTeam team(String name) {
        return server.getOverworld().func_96441_U().func_96509_i(name);
    }

    @Test
    void gameModes() {
        run("join G1 op", "join G2 op");
        // The array holds pairs of command and mode. The loop steps by 2 over 8 entries, so i is
        // 0, 2, 4 and 6; for example, i = 2 gives "gms" and SURVIVAL.
        String[] commandsAndModes = "gmc CREATIVE gms SURVIVAL gma ADVENTURE gmsp SPECTATOR".split(" ");
        for (int i = 0; i < 8; i += 2) {
            GameType gameType = GameType.valueOf(commandsAndModes[i + 1]);
            run("G1: /" + commandsAndModes[i]);
            assertEquals(gameType, player("G1").getGameType());
            // The message for yourself uses the enum name, and the one for another player uses the
            // form returned by the mode's own call.
            assertEquals("Gamemode set to " + commandsAndModes[i + 1], lastMessage("G1"));
            run("G1: /" + commandsAndModes[i] + " G2");
            assertEquals(gameType, player("G2").getGameType());
            assertEquals("Set 1 player gamemode to " + gameType.func_77149_b(), lastMessage("G1"));
        }
    }

    @Test
    void god() {
        run("join D1 op", "join D2 op", "D1: /god");
        assertTrue(player("D1").func_190530_aW());
        assertEquals("God mode enabled", lastMessage("D1"));
        run("D1: /god");
        assertFalse(player("D1").func_190530_aW());
        assertEquals("God mode disabled", lastMessage("D1"));
        // Targeting another player gives the issuer the same "enabled" text.
        run("D1: /god D2");
        assertTrue(player("D2").func_190530_aW());
        assertEquals("God mode enabled", lastMessage("D1"));
    }

    @Test
    void sitAndStand() {
        // The chair is placed at y 68.3, which is 1.7 below the player's y of 70, at the same x
        // and z.
        run("join S1 op", "move S1 3 70 3", "S1: /sit");
        Entity chair = player("S1").getRidingEntity();
        assertTrue(chair instanceof ChairArmorStandEntity && chair.func_184216_O().contains("chair"));
        assertEquals("3.0 68.3 3.0", chair.func_213303_ch().toString());
        assertEquals("You have sat down.", lastMessage("S1"));
        run("S1: /sit");
        assertNull(player("S1").getRidingEntity());
        assertEquals("You have stopped sitting.", lastMessage("S1"));
        // Standing up leaves the chair in place until the next tick removes it.
        assertFalse(chair.isRemoved());
        run("tick");
        assertTrue(chair.isRemoved());
        run("S1: /sit");
        chair = player("S1").getRidingEntity();
        // Standing and sitting again without a tick still leaves the first chair removed, and the
        // player now rides a new, live chair.
        run("S1: /sit", "S1: /sit");
        assertTrue(chair.isRemoved());
        assertFalse(player("S1").getRidingEntity().isRemoved());
    }

    @Test
    void hat() {
        run("join H1 op", "H1: /hat");
        assertLastError("H1", "You are not holding any item!");
        // The whole held stack of 5 moves to the head slot, and the hand is left empty.
        run("give H1 stone 5", "H1: /hat");
        ServerPlayerEntity wearer = player("H1");
        assertEquals(5, wearer.func_184582_a(EquipmentSlotType.HEAD).getCount());
        assertTrue(wearer.func_184614_ca().func_190926_b());
        assertEquals("You have placed [stone] on your head!", lastMessage("H1"));
        // A second /hat swaps the two: the sword goes on the head and the stone stack goes back to
        // the hand.
        run("give H1 diamond_sword", "H1: /hat");
        assertSame(Items.DIAMOND_SWORD, wearer.func_184582_a(EquipmentSlotType.HEAD).func_77973_b());
        assertEquals(5, wearer.func_184614_ca().getCount());
    }

    @Test
    void respawnAndBack() {
        run("join R1 op", "R1: /back");
        assertLastError("R1", "No death location found.");
        // /respawn stores the current spot as the death location and sends the player to 0 64 0.
        // /back then lands on block centres: 10 + 0.5 and -4 + 0.5 give 10.5 and -3.5.
        run("move R1 10 70 -4", "R1: /respawn");
        assertEquals("You have chosen to respawn.", lastMessage("R1"));
        assertEquals("0.0 64.0 0.0", position("R1").toString());
        run("R1: /back");
        assertEquals("10.5 70.0 -3.5", position("R1").toString());
        assertEquals("You have been teleported to your last death location!", lastMessage("R1"));
        run("move R1 20 80 20");
        // Health set to 0 also stores a death location, which /back then uses.
        player("R1").func_70606_j(0);
        run("R1: /back");
        assertEquals("20.5 80.0 20.5", position("R1").toString());
    }

    @Test
    void craftStaysOpen() {
        // The checks run after a tick, so the workbench menu must still be open once the server
        // has ticked.
        run("join C1 op", "C1: /craft", "tick");
        assertTrue(player("C1").getOpenContainer() instanceof WorkbenchContainer);
        assertEquals("Crafting Table", player("C1").getOpenContainerTitle().getString());
        assertEquals("Crafting menu opened!", lastMessage("C1"));
    }

    @Test
    void feed() {
        run("join F1 op", "join F2 op");
        // F2 starts hungry too, to show that /feed with no target only touches the sender; 20 is a
        // full bar.
        player("F1").func_71024_bL().setFoodLevel(3);
        player("F2").func_71024_bL().setFoodLevel(3);
        run("F1: /feed");
        assertEquals(20, player("F1").func_71024_bL().getFoodLevel());
        assertEquals(3, player("F2").func_71024_bL().getFoodLevel());
        assertEquals("You have been fed!", lastMessage("F1"));
        run("F1: /feed F2");
        assertEquals(20, player("F2").func_71024_bL().getFoodLevel());
        assertEquals("You have fed 1 player!", lastMessage("F1"));
    }

    @Test
    void echest() {
        run("join E1 op", "join E2 op", "E1: /echest");
        ServerPlayerEntity opener = player("E1");
        // The chest shown is the same object that the player's own ender inventory call returns,
        // and the title stays an untranslated key.
        assertSame(opener.func_71005_bN(), ((ChestContainer) opener.getOpenContainer()).getLowerChestInventory());
        assertEquals("container.enderchest", opener.getOpenContainerTitle().getString());
        assertEquals("Opening Ender Chest!", lastMessage("E1"));
        run("E1: /echest E2");
        // With a target, E1 is shown E2's ender inventory.
        assertSame(player("E2").func_71005_bN(), ((ChestContainer) opener.getOpenContainer()).getLowerChestInventory());
    }

    @Test
    void heal() {
        run("join L1 op", "join L2 op");
        ServerPlayerEntity healer = player("L1"), target = player("L2");
        healer.func_70606_j(4);
        healer.func_71024_bL().setFoodLevel(2);
        run("L1: /heal");
        assertEquals(20, healer.getHealth());
        assertEquals(20, healer.func_71024_bL().getFoodLevel());
        assertEquals("You have been healed!", lastMessage("L1"));
        healer.func_70606_j(4);
        target.func_70606_j(4);
        target.func_71024_bL().setFoodLevel(2);
        run("L1: /heal @a");
        assertEquals(20, healer.getHealth());
        assertEquals(20, target.getHealth());
        assertEquals(20, target.func_71024_bL().getFoodLevel());
        // The count is read from the server, because players from earlier tests in this class are
        // still online.
        assertEquals("You have healed " + server.func_184103_al().getPlayers().size() + " players!", lastMessage("L1"));
    }

    @Test
    void fly() {
        run("join Y1 op", "join Y2 op", "Y1: /fly");
        ServerPlayerEntity flyer = player("Y1");
        assertTrue(flyer.field_71075_bZ.field_75101_c);
        assertTrue(((SPlayerAbilitiesPacket) lastPacket(flyer)).allowFlying);
        assertEquals("Flying is now enabled", lastMessage("Y1"));
        // The second flag is set by hand, so the toggle off must clear it together with the allow
        // flag, and the packet sent reports that flying is no longer allowed.
        flyer.field_71075_bZ.field_75100_b = true;
        run("Y1: /fly");
        assertFalse(flyer.field_71075_bZ.field_75101_c || flyer.field_71075_bZ.field_75100_b);
        assertFalse(((SPlayerAbilitiesPacket) lastPacket(flyer)).allowFlying);
        assertEquals("Flying is now disabled", lastMessage("Y1"));
        run("Y1: /fly Y2");
        assertTrue(player("Y2").field_71075_bZ.field_75101_c);
        assertTrue(((SPlayerAbilitiesPacket) lastPacket(player("Y2"))).allowFlying);
        assertEquals("Flying is now enabled", lastMessage("Y1"));
    }

    @Test
    void hacksKicks() {
        run("join K1 op", "join K2 op");
        ServerPlayerEntity hacker = player("K1"), xrayHacker = player("K2");
        String suggestions = printed("complete K1 /hacks ");
        // The choices for the hack argument are printed as a sorted list.
        assertTrue(suggestions.contains("[aimbot, autototem, derp, fly, jesus, killaura, reach, scaffold, speed, xray]"), suggestions);
        run("K1: /hacks", "K2: /hacks xray");
        // A named hack adds a second line to the kick reason, and both kicked players are gone
        // from the player list.
        assertEquals("You have been banned for hacking!!!", hacker.field_71135_a.getKickReason().getString());
        assertEquals("You have been banned for hacking!!!\n(xray)", xrayHacker.field_71135_a.getKickReason().getString());
        assertNull(player("K1"));
        assertNull(player("K2"));
    }

    @Test
    void vanish() {
        run("join V1 op", "join V2 op", "V1: /vanish");
        ServerPlayerEntity vanisher = player("V1"), onlooker = player("V2");
        assertTrue(hasEffect(vanisher, Effects.field_76441_p));
        assertEquals("You are now vanished.", lastMessage("V1"));
        // Vanishing adds invisibility, tells others a fake leave, and sends them a remove-player
        // packet for V1.
        assertTrue(messages("V2").contains("V1 has left the game."));
        assertPlayerListPacket(lastPacket(onlooker), Action.REMOVE_PLAYER);
        run("join V3 op");
        // A player who joins while V1 is hidden is sent the same remove packet.
        assertPlayerListPacket(lastPacket(player("V3")), Action.REMOVE_PLAYER);
        run("V1: /vanish");
        assertFalse(hasEffect(vanisher, Effects.field_76441_p));
        assertEquals("You are now visible.", lastMessage("V1"));
        assertEquals("V1 has joined the game.", lastMessage("V2"));
        assertPlayerListPacket(lastPacket(onlooker), Action.ADD_PLAYER);
        run("join V4 op");
        // After V1 is visible again, a newcomer gets no packets at all.
        assertTrue(player("V4").getPackets().isEmpty());
        run("V1: /vanish V2");
        assertTrue(hasEffect(onlooker, Effects.field_76441_p));
        assertEquals("You are now vanished.", lastMessage("V1"));
        run("V1: /vanish V2");
        assertFalse(hasEffect(onlooker, Effects.field_76441_p));
        run("V1: /vanish V2", "leave V2", "join V5 op");
        // A vanished player who has left is not hidden from newcomers, yet the vanish state
        // survives the reconnect: the next toggle reports "visible".
        assertTrue(player("V5").getPackets().isEmpty());
        run("join V2 op", "V1: /vanish V2");
        assertEquals("You are now visible.", lastMessage("V1"));
    }

    @Test
    void freeze() {
        run("join Z1 op", "join Z2 op", "Z1: /freeze");
        assertEquals("You are now frozen.", lastMessage("Z1"));
        run("move Z1 5 64 5", "tick");
        // While frozen, a move is undone by the next tick.
        assertEquals("0.0 64.0 0.0", position("Z1").toString());
        run("Z1: /freeze");
        assertEquals("You are now unfrozen.", lastMessage("Z1"));
        run("move Z1 5 64 5", "tick");
        assertEquals("5.0 64.0 5.0", position("Z1").toString());
        run("Z1: /freeze Z2");
        assertEquals("Z2 is now frozen.", lastMessage("Z1"));
        assertEquals("You are now frozen.", lastMessage("Z2"));
        run("move Z2 7 64 7", "tick");
        assertEquals("0.0 64.0 0.0", position("Z2").toString());
        run("Z1: /freeze Z2");
        assertEquals("Z2 is now unfrozen.", lastMessage("Z1"));
        assertEquals("You are now unfrozen.", lastMessage("Z2"));
        run("move Z2 7 64 7", "tick");
        assertEquals("7.0 64.0 7.0", position("Z2").toString());
        // The freeze survives leaving and rejoining, so a move after the reconnect is still
        // undone.
        run("Z1: /freeze Z2", "leave Z2", "join Z2 op", "move Z2 7 64 7", "tick");
        assertEquals("0.0 64.0 0.0", position("Z2").toString());
    }

    @Test
    void mountAndDismount() {
        run("join M1 op", "join M2 op", "join M3 op", "M1: /dismount");
        assertLastError("M1", "You are not riding anything.");
        run("M1: /mount M2");
        assertSame(player("M2"), player("M1").getRidingEntity());
        assertEquals("You have mounted M2", lastMessage("M1"));
        // Mounting is refused both for a player who already carries a rider and for a player who
        // is riding someone.
        run("M3: /mount M2");
        assertLastError("M3", "You cannot mount this entity.");
        run("M3: /mount M1");
        assertLastError("M3", "You cannot mount this entity.");
        assertNull(player("M3").getRidingEntity());
        run("M1: /dismount");
        assertNull(player("M1").getRidingEntity());
        // After dismounting, M2's list from that call is empty.
        assertTrue(player("M2").func_184188_bt().isEmpty());
        assertEquals("You have dismounted.", lastMessage("M1"));
    }

    @Test
    void selectorErrors() {
        // These errors come from argument parsing: /mount takes exactly one entity, and /heal and
        // /fly take only players.
        run("join X1 op", "X1: /mount @e");
        assertLastError("X1", "Only one entity is allowed, but the provided selector allows more than one");
        run("X1: /mount Nobody");
        assertLastError("X1", "No entity was found");
        run("X1: /heal @e");
        assertLastError("X1", "Only players may be affected by selectors, but the provided selector includes entities");
        run("X1: /fly Nobody");
        assertLastError("X1", "No player was found");
    }

    @Test
    void glow() {
        // Glowing puts the player in a team named after the colour and adds the glowing effect.
        run("join W1 op", "join W2 op", "W1: /glow dark_red");
        ScorePlayerTeam darkRedTeam = team("W1");
        assertEquals("dark_red", darkRedTeam.getName());
        assertEquals(TextFormatting.DARK_RED, darkRedTeam.getColor());
        assertTrue(hasEffect(player("W1"), Effects.field_188423_x));
        assertEquals("You are now glowing dark red!", lastMessage("W1"));
        run("W1: /glow cyan");
        // The "cyan" argument maps to AQUA, and the reply uses the formatting name.
        assertEquals(TextFormatting.AQUA, team("W1").getColor());
        assertEquals("You are now glowing aqua!", lastMessage("W1"));
        run("W1: /glow off");
        assertNull(team("W1"));
        assertFalse(hasEffect(player("W1"), Effects.field_188423_x));
        assertEquals("Glowing effect disabled.", lastMessage("W1"));
        run("W1: /glow W2 dark_red");
        // W2 joins the very team object W1 used, so teams are shared per colour; "off" takes the
        // player out of the team.
        assertSame(darkRedTeam, team("W2"));
        assertTrue(hasEffect(player("W2"), Effects.field_188423_x));
        assertEquals("W2 is now glowing dark red!", lastMessage("W1"));
        run("W1: /glow W2 off");
        assertNull(team("W2"));
        assertFalse(hasEffect(player("W2"), Effects.field_188423_x));
        assertEquals("W2's glowing effect disabled.", lastMessage("W1"));
    }
}
