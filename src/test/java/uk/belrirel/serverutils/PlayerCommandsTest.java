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
    static void err(String n, String m) {
        List<ITextComponent> l = player(n).getMessages();
        assertEquals(m, l.get(l.size() - 1).getString());
        assertEquals(TextFormatting.RED, l.get(l.size() - 1).getStyle().getColor());
    }

    static String at(String n) {
        return player(n).func_213303_ch().toString();
    }

    static boolean has(LivingEntity e, Effect f) {
        return e.getActivePotionEffects().stream().anyMatch(i -> i.getPotion() == f);
    }

    static Object pk(ServerPlayerEntity p) {
        return p.getPackets().get(p.getPackets().size() - 1);
    }

    static void list(Object p, Action a) {
        assertEquals(a, ((SPlayerListItemPacket) p).action);
        assertEquals(List.of("V1"), ((SPlayerListItemPacket) p).players);
    }

    static ScorePlayerTeam team(String n) {
        return server.getOverworld().func_96441_U().func_96509_i(n);
    }

    @Test
    void gameModes() {
        run("join G1 op", "join G2 op");
        String[] m = "gmc CREATIVE gms SURVIVAL gma ADVENTURE gmsp SPECTATOR".split(" ");
        for (int i = 0; i < 8; i += 2) {
            GameType t = GameType.valueOf(m[i + 1]);
            run("G1: /" + m[i]);
            assertEquals(t, player("G1").getGameType());
            assertEquals("Gamemode set to " + m[i + 1], last("G1"));
            run("G1: /" + m[i] + " G2");
            assertEquals(t, player("G2").getGameType());
            assertEquals("Set 1 player gamemode to " + t.func_77149_b(), last("G1"));
        }
    }

    @Test
    void god() {
        run("join D1 op", "join D2 op", "D1: /god");
        assertTrue(player("D1").func_190530_aW());
        assertEquals("God mode enabled", last("D1"));
        run("D1: /god");
        assertFalse(player("D1").func_190530_aW());
        assertEquals("God mode disabled", last("D1"));
        run("D1: /god D2");
        assertTrue(player("D2").func_190530_aW());
        assertEquals("God mode enabled", last("D1"));
    }

    @Test
    void sitAndStand() {
        run("join S1 op", "move S1 3 70 3", "S1: /sit");
        Entity c = player("S1").getRidingEntity();
        assertTrue(c instanceof ChairArmorStandEntity && c.func_184216_O().contains("chair"));
        assertEquals("3.0 68.3 3.0", c.func_213303_ch().toString());
        assertEquals("You have sat down.", last("S1"));
        run("S1: /sit");
        assertNull(player("S1").getRidingEntity());
        assertEquals("You have stopped sitting.", last("S1"));
        assertFalse(c.isRemoved());
        run("tick");
        assertTrue(c.isRemoved());
        run("S1: /sit");
        c = player("S1").getRidingEntity();
        run("S1: /sit", "S1: /sit");
        assertTrue(c.isRemoved());
        assertFalse(player("S1").getRidingEntity().isRemoved());
    }

    @Test
    void hat() {
        run("join H1 op", "H1: /hat");
        err("H1", "You are not holding any item!");
        run("give H1 stone 5", "H1: /hat");
        ServerPlayerEntity p = player("H1");
        assertEquals(5, p.func_184582_a(EquipmentSlotType.HEAD).getCount());
        assertTrue(p.func_184614_ca().func_190926_b());
        assertEquals("You have placed [stone] on your head!", last("H1"));
        run("give H1 diamond_sword", "H1: /hat");
        assertSame(Items.DIAMOND_SWORD, p.func_184582_a(EquipmentSlotType.HEAD).func_77973_b());
        assertEquals(5, p.func_184614_ca().getCount());
    }

    @Test
    void respawnAndBack() {
        run("join R1 op", "R1: /back");
        err("R1", "No death location found.");
        run("move R1 10 70 -4", "R1: /respawn");
        assertEquals("You have chosen to respawn.", last("R1"));
        assertEquals("0.0 64.0 0.0", at("R1"));
        run("R1: /back");
        assertEquals("10.5 70.0 -3.5", at("R1"));
        assertEquals("You have been teleported to your last death location!", last("R1"));
        run("move R1 20 80 20");
        player("R1").func_70606_j(0);
        run("R1: /back");
        assertEquals("20.5 80.0 20.5", at("R1"));
    }

    @Test
    void craftStaysOpen() {
        run("join C1 op", "C1: /craft", "tick");
        assertTrue(player("C1").getOpenContainer() instanceof WorkbenchContainer);
        assertEquals("Crafting Table", player("C1").getOpenContainerTitle().getString());
        assertEquals("Crafting menu opened!", last("C1"));
    }

    @Test
    void feed() {
        run("join F1 op", "join F2 op");
        player("F1").func_71024_bL().setFoodLevel(3);
        player("F2").func_71024_bL().setFoodLevel(3);
        run("F1: /feed");
        assertEquals(20, player("F1").func_71024_bL().getFoodLevel());
        assertEquals(3, player("F2").func_71024_bL().getFoodLevel());
        assertEquals("You have been fed!", last("F1"));
        run("F1: /feed F2");
        assertEquals(20, player("F2").func_71024_bL().getFoodLevel());
        assertEquals("You have fed 1 player!", last("F1"));
    }

    @Test
    void echest() {
        run("join E1 op", "join E2 op", "E1: /echest");
        ServerPlayerEntity p = player("E1");
        assertSame(p.func_71005_bN(), ((ChestContainer) p.getOpenContainer()).getLowerChestInventory());
        assertEquals("container.enderchest", p.getOpenContainerTitle().getString());
        assertEquals("Opening Ender Chest!", last("E1"));
        run("E1: /echest E2");
        assertSame(player("E2").func_71005_bN(), ((ChestContainer) p.getOpenContainer()).getLowerChestInventory());
    }

    @Test
    void heal() {
        run("join L1 op", "join L2 op");
        ServerPlayerEntity a = player("L1"), b = player("L2");
        a.func_70606_j(4);
        a.func_71024_bL().setFoodLevel(2);
        run("L1: /heal");
        assertEquals(20, a.getHealth());
        assertEquals(20, a.func_71024_bL().getFoodLevel());
        assertEquals("You have been healed!", last("L1"));
        a.func_70606_j(4);
        b.func_70606_j(4);
        b.func_71024_bL().setFoodLevel(2);
        run("L1: /heal @a");
        assertEquals(20, a.getHealth());
        assertEquals(20, b.getHealth());
        assertEquals(20, b.func_71024_bL().getFoodLevel());
        assertEquals("You have healed " + server.func_184103_al().getPlayers().size() + " players!", last("L1"));
    }

    @Test
    void fly() {
        run("join Y1 op", "join Y2 op", "Y1: /fly");
        ServerPlayerEntity p = player("Y1");
        assertTrue(p.field_71075_bZ.field_75101_c);
        assertTrue(((SPlayerAbilitiesPacket) pk(p)).allowFlying);
        assertEquals("Flying is now enabled", last("Y1"));
        p.field_71075_bZ.field_75100_b = true;
        run("Y1: /fly");
        assertFalse(p.field_71075_bZ.field_75101_c || p.field_71075_bZ.field_75100_b);
        assertFalse(((SPlayerAbilitiesPacket) pk(p)).allowFlying);
        assertEquals("Flying is now disabled", last("Y1"));
        run("Y1: /fly Y2");
        assertTrue(player("Y2").field_71075_bZ.field_75101_c);
        assertTrue(((SPlayerAbilitiesPacket) pk(player("Y2"))).allowFlying);
        assertEquals("Flying is now enabled", last("Y1"));
    }

    @Test
    void hacksKicks() {
        run("join K1 op", "join K2 op");
        ServerPlayerEntity a = player("K1"), b = player("K2");
        String s = printed("complete K1 /hacks ");
        assertTrue(s.contains("[aimbot, autototem, derp, fly, jesus, killaura, reach, scaffold, speed, xray]"), s);
        run("K1: /hacks", "K2: /hacks xray");
        assertEquals("You have been banned for hacking!!!", a.field_71135_a.getKickReason().getString());
        assertEquals("You have been banned for hacking!!!\n(xray)", b.field_71135_a.getKickReason().getString());
        assertNull(player("K1"));
        assertNull(player("K2"));
    }

    @Test
    void vanish() {
        run("join V1 op", "join V2 op", "V1: /vanish");
        ServerPlayerEntity a = player("V1"), b = player("V2");
        assertTrue(has(a, Effects.field_76441_p));
        assertEquals("You are now vanished.", last("V1"));
        assertTrue(messages("V2").contains("V1 has left the game."));
        list(pk(b), Action.REMOVE_PLAYER);
        run("join V3 op");
        list(pk(player("V3")), Action.REMOVE_PLAYER);
        run("V1: /vanish");
        assertFalse(has(a, Effects.field_76441_p));
        assertEquals("You are now visible.", last("V1"));
        assertEquals("V1 has joined the game.", last("V2"));
        list(pk(b), Action.ADD_PLAYER);
        run("join V4 op");
        assertTrue(player("V4").getPackets().isEmpty());
        run("V1: /vanish V2");
        assertTrue(has(b, Effects.field_76441_p));
        assertEquals("You are now vanished.", last("V1"));
        run("V1: /vanish V2");
        assertFalse(has(b, Effects.field_76441_p));
    }

    @Test
    void freeze() {
        run("join Z1 op", "join Z2 op", "Z1: /freeze");
        assertEquals("You are now frozen.", last("Z1"));
        run("move Z1 5 64 5", "tick");
        assertEquals("0.0 64.0 0.0", at("Z1"));
        run("Z1: /freeze");
        assertEquals("You are now unfrozen.", last("Z1"));
        run("move Z1 5 64 5", "tick");
        assertEquals("5.0 64.0 5.0", at("Z1"));
        run("Z1: /freeze Z2");
        assertEquals("Z2 is now frozen.", last("Z1"));
        assertEquals("You are now frozen.", last("Z2"));
        run("move Z2 7 64 7", "tick");
        assertEquals("0.0 64.0 0.0", at("Z2"));
        run("Z1: /freeze Z2");
        assertEquals("Z2 is now unfrozen.", last("Z1"));
        assertEquals("You are now unfrozen.", last("Z2"));
        run("move Z2 7 64 7", "tick");
        assertEquals("7.0 64.0 7.0", at("Z2"));
    }

    @Test
    void mountAndDismount() {
        run("join M1 op", "join M2 op", "join M3 op", "M1: /dismount");
        err("M1", "You are not riding anything.");
        run("M1: /mount M2");
        assertSame(player("M2"), player("M1").getRidingEntity());
        assertEquals("You have mounted M2", last("M1"));
        run("M3: /mount M2");
        err("M3", "You cannot mount this entity.");
        run("M3: /mount M1");
        err("M3", "You cannot mount this entity.");
        assertNull(player("M3").getRidingEntity());
        run("M1: /dismount");
        assertNull(player("M1").getRidingEntity());
        assertTrue(player("M2").func_184188_bt().isEmpty());
        assertEquals("You have dismounted.", last("M1"));
    }

    @Test
    void selectorErrors() {
        run("join X1 op", "X1: /mount @e");
        err("X1", "Only one entity is allowed, but the provided selector allows more than one");
        run("X1: /mount Nobody");
        err("X1", "No entity was found");
        run("X1: /heal @e");
        err("X1", "Only players may be affected by selectors, but the provided selector includes entities");
        run("X1: /fly Nobody");
        err("X1", "No player was found");
    }

    @Test
    void glow() {
        run("join W1 op", "join W2 op", "W1: /glow dark_red");
        ScorePlayerTeam t = team("W1");
        assertEquals("dark_red", t.getName());
        assertEquals(TextFormatting.DARK_RED, t.getColor());
        assertTrue(has(player("W1"), Effects.field_188423_x));
        assertEquals("You are now glowing dark red!", last("W1"));
        run("W1: /glow cyan");
        assertEquals(TextFormatting.AQUA, team("W1").getColor());
        assertEquals("You are now glowing aqua!", last("W1"));
        run("W1: /glow off");
        assertNull(team("W1"));
        assertFalse(has(player("W1"), Effects.field_188423_x));
        assertEquals("Glowing effect disabled.", last("W1"));
        run("W1: /glow W2 dark_red");
        assertSame(t, team("W2"));
        assertTrue(has(player("W2"), Effects.field_188423_x));
        assertEquals("W2 is now glowing dark red!", last("W1"));
        run("W1: /glow W2 off");
        assertNull(team("W2"));
        assertFalse(has(player("W2"), Effects.field_188423_x));
        assertEquals("W2's glowing effect disabled.", last("W1"));
    }
}
