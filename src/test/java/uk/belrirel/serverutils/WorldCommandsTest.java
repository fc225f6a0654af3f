/*
 * Drives the server's player, item and world commands end to end. Each test feeds scripted lines
 * (joins, gives, moves and chat commands) to run, then checks the resulting player, item, world or
 * config-file state and the last chat line sent back. The static helpers here turn that state into
 * values that are easy to compare: held items, effect strings, positions and the list of lightning
 * bolts. All tests share one server and the config/serverutils folder, so a test that breaks a
 * file puts it back before it ends.
 */
package uk.belrirel.serverutils;

import static org.junit.jupiter.api.Assertions.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import net.minecraft.entity.Entity;
import net.minecraft.entity.effect.LightningBoltEntity;
import net.minecraft.entity.player.ServerPlayerEntity;
import net.minecraft.inventory.container.ChestContainer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.nbt.ListNBT;
import net.minecraft.nbt.StringNBT;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.Explosion;
import net.minecraft.world.server.ServerWorld;

import org.junit.jupiter.api.Test;

class WorldCommandsTest extends ServerTest {
    static ItemStack heldItem(String name) { return player(name).func_184614_ca(); }

    /**
     * Compares all three coordinates as one list, so a failure shows the whole position; the
     * values must match exactly, e.g. 10.5 rather than 10 after /spawn.
     */
    static void assertPosition(String name, double x, double y, double z) {
        Vector3d position = position(name);
        assertEquals(List.of(x, y, z), List.of(position.field_72450_a, position.field_72448_b, position.field_72449_c));
    }

    /**
     * Every world check in these tests reads the overworld only.
     */
    static ServerWorld world() { return server.getOverworld(); }


    @Test
    void rename() {
        // The &b code in the typed name must come back as §b, both in the item's name and in the
        // reply.
        run("join Ren op", "give Ren stone", "Ren: /rename &bGem");
        assertEquals("§bGem", heldItem("Ren").func_200301_q().getString());
        assertEquals("Item renamed to: §bGem", lastMessage("Ren"));
    }

    static String effects(String name) {
        // Joins each effect as potion and amplifier with no separator between effects, so an empty
        // string means no active effects and a single effect reads like levitation 125.
        return player(name).getActivePotionEffects().stream().map(effect -> effect.getPotion() + " " + effect.getAmplifier()).collect(Collectors.joining());
    }

    @Test
    void yeet() {
        // A bare /yeet must act on the sender only; Yeb has no effects until named as the target.
        run("join Yet op", "join Yeb", "Yet: /yeet");
        assertEquals("levitation 125", effects("Yet"));
        assertEquals("", effects("Yeb"));
        run("Yet: /yeet Yeb");
        assertEquals("levitation 125", effects("Yeb"));
        assertEquals("Yeet!", lastMessage("Yet"));
    }

    @Test
    void repair() {
        // Both players get a sword with 100 damage, so the bare /repair can be shown to reset only
        // the sender's.
        run("join Rep op", "join Reb", "give Rep diamond_sword 1 100", "give Reb diamond_sword 1 100", "Rep: /repair");
        assertEquals(0, heldItem("Rep").getDamage());
        assertEquals(100, heldItem("Reb").getDamage());
        run("Rep: /repair Reb");
        assertEquals(0, heldItem("Reb").getDamage());
        assertEquals("Item repaired!", lastMessage("Rep"));
    }

    @Test
    void extinguish() {
        run("join Ext op", "join Exb");
        player("Ext").func_70015_d(5);
        player("Exb").func_70015_d(5);
        run("Ext: /extinguish");
        assertEquals(0, player("Ext").getFireTicks());
        // Exb still burning at 100 ticks shows that the bare /extinguish touches only the sender.
        assertEquals(100, player("Exb").getFireTicks());
        assertEquals("You have extinguished 1 entity!", lastMessage("Ext"));
        run("Ext: /extinguish Exb");
        assertEquals(0, player("Exb").getFireTicks());
    }

    @Test
    void time() {
        run("join Tim op");
        // Map.of gives no iteration order, but each command sets an absolute time, so the order of
        // the runs does not matter; the command name labels a failing assert.
        Map.of("day", 1000L, "midnight", 18000L, "sunrise", 23000L, "noon", 6000L, "sunset", 12000L).forEach((command, time) -> {
            run("Tim: /" + command);
            assertEquals(time, world().getDayTime(), command);
            assertEquals("Set the time to " + time, lastMessage("Tim"));
        });
    }

    @Test
    void weather() {
        run("join Wea op", "Wea: /rain");
        // Weather is read from the tail of the world's toString; a bare /rain gets a duration of
        // 6000, while /thunder and /sunny use the number given.
        assertTrue(world().toString().endsWith(" rain for 6000"));
        run("Wea: /thunder 300");
        assertTrue(world().toString().endsWith(" thunder for 300"));
        run("Wea: /sunny 50");
        assertTrue(world().toString().endsWith(" clear for 50"));
        // The clear-weather reply is compared as the raw key, not as translated text.
        assertEquals("commands.weather.set.clear", lastMessage("Wea"));
    }

    @Test
    void boom() {
        run("join Boo op", "join Bob2", "move Boo 10 64 10", "move Bob2 -7 64 3", "Boo: /boom");
        List<Explosion> explosions = world().getExplosions();
        // The newest explosion is the last in the list; a bare /boom must centre it on the sender
        // at 10, 64, 10, with power 4 in DESTROY mode.
        Explosion explosion = explosions.get(explosions.size() - 1);
        assertEquals(List.of(10.0, 64.0, 10.0, 4f, Explosion.Mode.DESTROY), List.of(explosion.position.field_72450_a, explosion.position.field_72448_b, explosion.position.field_72449_c, explosion.power, explosion.mode));
        assertEquals("Exploded Boo", lastMessage("Boo"));
        // Taking the count before /boom Bob2 lets the entry at index explosionCount be checked as
        // exactly one new explosion, at Bob2's x of -7.
        int explosionCount = explosions.size();
        run("Boo: /boom Bob2");
        assertEquals(explosionCount + 1, explosions.size());
        assertEquals(-7.0, explosions.get(explosionCount).position.field_72450_a);
        assertEquals(Explosion.Mode.DESTROY, explosions.get(explosionCount).mode);
    }

    static List<Entity> lightningBolts() {
        // distinct keeps each bolt once even if getEntities lists an entity more than once, so
        // size differences count new bolts; the tests then pick bolts by index in list order.
        return world().getEntities().stream().filter(entity -> entity instanceof LightningBoltEntity).distinct().collect(Collectors.toList());
    }

    @Test
    void smite() {
        run("join Smi op", "join Smb", "move Smi 20 64 0", "move Smb 30 64 0");
        // The baseline covers bolts left by earlier tests, so each /smite must add exactly one
        // bolt at its target's x: 20 for Smi, 30 for Smb.
        int boltCount = lightningBolts().size();
        run("Smi: /smite");
        assertEquals(boltCount + 1, lightningBolts().size());
        assertEquals(20.0, lightningBolts().get(boltCount).func_213303_ch().field_72450_a);
        run("Smi: /smite Smb");
        assertEquals(boltCount + 2, lightningBolts().size());
        assertEquals(30.0, lightningBolts().get(boltCount + 1).func_213303_ch().field_72450_a);
        assertEquals("Smited 1 entity!", lastMessage("Smi"));
    }

    @Test
    void spawn() throws Exception {
        run("join Spa op", "move Spa 10 70 -5", "Spa: /spawn set");
        // /spawn set stores whole-block coordinates and the dimension id as compact JSON.
        assertEquals("{\"x\":10,\"y\":70,\"z\":-5,\"dimension\":\"minecraft:overworld\"}", read("config/serverutils/spawn.json"));
        run("move Spa 0 64 0", "Spa: /spawn");
        // The teleport adds 0.5 to the stored x and z: 10 and -5 become 10.5 and -4.5, while y
        // stays 70.
        assertPosition("Spa", 10.5, 70, -4.5);
        assertEquals("Teleported to spawn in dimension: minecraft:overworld", lastMessage("Spa"));
    }

    @Test
    void spawnErrors() throws Exception {
        run("join Spe op");
        // Deleting the file forces the read error; the spawn test rewrites it with /spawn set
        // before reading it, so neither test depends on the file the other leaves.
        Files.deleteIfExists(Paths.get("config/serverutils/spawn.json"));
        run("Spe: /spawn");
        assertEquals("Error reading spawn coordinates.", lastMessage("Spe"));
        // A spawn in minecraft:the_nether must fail with the dimension error and leave the player
        // where they already stand, at 0 64 0.
        Files.writeString(Paths.get("config/serverutils/spawn.json"), "{\"x\":1,\"y\":70,\"z\":1,\"dimension\":\"minecraft:the_nether\"}");
        run("Spe: /spawn");
        assertEquals("Error: Specified dimension not found.", lastMessage("Spe"));
        assertPosition("Spe", 0, 64, 0);
    }

    @Test
    void warp() throws Exception {
        run("join Wa op", "move Wa 5 66 -3", "Wa: /warp add Base");
        // The warp is saved under the name as typed, and tab completion after "/warp " must offer
        // it.
        assertTrue(read("config/serverutils/warps.json").contains("\"name\": \"Base\""));
        assertTrue(printed("complete Wa /warp ").contains("(suggestions) [Base"));
        // Lookup ignores case: /warp base finds Base and lands at 5.5, 66, -2.5 from the stored 5,
        // 66, -3.
        run("move Wa 0 64 0", "Wa: /warp base");
        assertPosition("Wa", 5.5, 66, -2.5);
        assertEquals("Teleported to warp 'base' in dimension: minecraft:overworld", lastMessage("Wa"));
        run("Wa: /warp remove Base");
        assertFalse(read("config/serverutils/warps.json").contains("Base"));
        assertEquals("Deleted warp Base at (5, 66, -3) in dimension minecraft:overworld", lastMessage("Wa"));
        // Adds Base here, then base at 1 64 1; /warp Base then lands at 1.5, 64, 1.5, so the later
        // of two names that differ only in case is the one used.
        run("Wa: /warp add Base", "move Wa 1 64 1", "Wa: /warp add base", "move Wa 0 64 0", "Wa: /warp Base");
        assertPosition("Wa", 1.5, 64, 1.5);
    }

    @Test
    void warpErrors() throws Exception {
        // Written before the join, so the first /warp reads a warp whose dimension the server does
        // not have.
        Files.writeString(Paths.get("config/serverutils/warps.json"), "[{\"name\":\"hell\",\"x\":1,\"y\":70,\"z\":1,\"dimension\":\"minecraft:the_nether\"}]");
        run("join We op", "We: /warp hell");
        assertEquals("Error: Specified dimension not found for warp 'hell'.", lastMessage("We"));
        run("We: /warp nowhere");
        assertEquals("Warp 'nowhere' not found.", lastMessage("We"));
        run("We: /warp remove nowhere");
        assertEquals("Unable to delete warp nowhere", lastMessage("We"));
        assertPosition("We", 0, 64, 0);
        Files.delete(Paths.get("config/serverutils/warps.json"));
        // A directory with the file's name makes saving fail, which gives the add error; it is
        // deleted afterwards so later warp tests can write the file again.
        Files.createDirectory(Paths.get("config/serverutils/warps.json"));
        run("We: /warp add lost");
        assertEquals("Unable to add warp lost", lastMessage("We"));
        Files.delete(Paths.get("config/serverutils/warps.json"));
    }

    @Test
    void rtp() {
        run("join Rtp op", "Rtp: /rtp");
        Vector3d position = position("Rtp");
        // Only y is fixed, at 64; x and z must each fall within 40000 of 0.
        assertEquals(64.0, position.field_72448_b);
        assertTrue(Math.abs(position.field_72450_a) <= 40000 && Math.abs(position.field_72449_c) <= 40000);
        assertTrue(lastMessage("Rtp").startsWith("Teleported to a random location: ("));
    }

    @Test
    void sudo() {
        run("join Sud op", "join Sub");
        player("Sud").func_70606_j(5);
        player("Sub").func_70606_j(5);
        // After the same call on both players, only Sub reaches 20 health, so /sudo runs heal as
        // Sub and not as its sender.
        run("Sud: /sudo Sub heal");
        assertEquals(20f, player("Sub").getHealth());
        assertEquals(5f, player("Sud").getHealth());
    }

    @Test
    void stack() {
        // Both stacks start below 64; the bare /stack must fill only the sender's, up to 64.
        run("join Sta op", "join Stb", "give Sta stone 5", "give Stb stone 2", "Sta: /stack");
        assertEquals(64, heldItem("Sta").getCount());
        assertEquals(2, heldItem("Stb").getCount());
        assertEquals("Set stone's count to 64", lastMessage("Sta"));
        run("Sta: /stack Stb");
        assertEquals(64, heldItem("Stb").getCount());
    }

    @Test
    void burn() {
        run("join Bur op", "join Bub", "Bur: /burn Bur");
        // A bare /burn gives 160 ticks; with seconds given, 3 seconds gives 60 ticks, 20 per
        // second.
        assertEquals(160, player("Bur").getFireTicks());
        assertEquals("You have set 1 entity on fire!", lastMessage("Bur"));
        run("Bur: /burn Bub 3");
        assertEquals(60, player("Bub").getFireTicks());
        assertEquals("You have set 1 entity on fire for 3 seconds!", lastMessage("Bur"));
    }

    @Test
    void lore() {
        run("join Lor op", "give Lor stone", "Lor: /lore Shiny one", "Lor: /lore Two");
        ListNBT lore = (ListNBT) heldItem("Lor").getTag().func_74775_l("display").get("Lore");
        // Each /lore appends one line, stored as a quoted JSON string, so two calls give two
        // entries in order.
        assertEquals(List.of("\"Shiny one\"", "\"Two\""), lore.stream().map(line -> ((StringNBT) line).getString()).collect(Collectors.toList()));
        assertEquals("Added lore: \"Two\" to your item.", lastMessage("Lor"));
    }

    @Test
    void skull() {
        run("join Qa op", "join Qb", "give Qa player_head", "Qa: /skull Qb");
        // The head's SkullOwner must hold Qb's name and, as Id, the string form of Qb's
        // func_110124_au.
        CompoundNBT skullOwner = heldItem("Qa").getTag().func_74775_l("SkullOwner");
        assertEquals("Qb", ((StringNBT) skullOwner.get("Name")).getString());
        assertEquals(player("Qb").func_110124_au().toString(), ((StringNBT) skullOwner.get("Id")).getString());
        assertEquals("Applied new skull owner successfully", lastMessage("Qa"));
        // Completing the skull argument must list the online players that match the prefix Q.
        assertTrue(printed("complete Qa /skull Q").contains("(suggestions) [Qa, Qb]"));
    }

    @Test
    void skullErrors() {
        run("join Ske op", "give Ske player_head", "Ske: /skull Nobody");
        assertEquals("Unable to find player!", lastMessage("Ske"));
        // Neither failure may write a tag: the head stays untagged for an unknown player, and
        // stone stays untagged when it is held in place of a head.
        assertNull(heldItem("Ske").getTag());
        run("give Ske stone", "Ske: /skull Ske");
        assertEquals("You are not holding a player head!", lastMessage("Ske"));
        assertNull(heldItem("Ske").getTag());
    }

    @Test
    void invsee() {
        run("join Inv op", "join Inb", "Inv: /invsee Inb");
        ServerPlayerEntity viewer = player("Inv");
        // assertSame demands the very object in Inb's field_71071_by, so a chest showing a copy
        // would fail.
        assertSame(player("Inb").field_71071_by, ((ChestContainer) viewer.getOpenContainer()).getLowerChestInventory());
        assertEquals("Opening Inb's inventory", lastMessage("Inv"));
    }

    @Test
    void home() throws Exception {
        run("join Hom op", "Hom: /home");
        assertEquals("You have no home position set!", lastMessage("Hom"));
        run("move Hom 3 70 4", "Hom: /home set");
        // The home is stored in the player's user file as x|y|z|dimension; unlike spawn and warp,
        // /home lands on the exact stored numbers 3, 70, 4.
        assertTrue(read(userFile("Hom")).contains("\"homePos\": \"3|70|4|minecraft:overworld\""));
        run("move Hom 0 64 0", "Hom: /home");
        assertPosition("Hom", 3, 70, 4);
        assertEquals("Teleported home!", lastMessage("Hom"));
    }

    @Test
    void rules() throws Exception {
        // Rub, given the mod rank, is still refused rules add.
        run("join Rul op", "join Rub", "Rul: /ranks addrank Rub mod", "Rub: /rules add Cheat");
        assertEquals("You do not have permission to use this command!", lastMessage("Rub"));
        run("Rul: /rules", "Rul: /rules add Be nice");
        // Rules are saved with & codes, each line ending in &r; after a reload the reply shows
        // them as §r.
        assertTrue(read("config/serverutils/rules.conf").endsWith("Be kind and have fun!&r\nBe nice&r\n"));
        assertEquals("New rule added: Be nice", lastMessage("Rul"));
        run("Rul: /rules reload");
        assertTrue(lastMessage("Rul").endsWith("Be kind and have fun!§r\nBe nice§r\n"));
        // A second reload with no edit in between must report the file as unmodified.
        run("Rul: /rules reload");
        assertEquals("Rules configuration file has not been modified.", lastMessage("Rul"));
    }

    @Test
    void emptyHandAndNotDamageable() {
        run("join Emp op");
        // Runs four commands with an empty hand; their replies must be the last four messages, in
        // this order.
        for (String command : List.of("rename x", "repair", "stack", "lore x")) run("Emp: /" + command);
        assertEquals(List.of("You must be holding an item to rename it.", "You must be holding an item to repair it.",
                "You are not holding any items.", "You are not holding any item."), messages("Emp").subList(messages("Emp").size() - 4, messages("Emp").size()));
        run("give Emp stone", "Emp: /repair");
        assertEquals("Item must be damageable to be repaired!", lastMessage("Emp"));
        // 51 characters is one past the 50-character limit, and the rejected rename must leave the
        // name as stone.
        run("Emp: /rename " + "x".repeat(51));
        assertEquals("Name can't be longer than 50 characters!", lastMessage("Emp"));
        assertEquals("stone", heldItem("Emp").func_200301_q().getString());
    }

    @Test
    void integersOutOfRange() {
        // 61 is one over the burn limit of 60, so parsing fails and no fire ticks are set.
        run("join Ran op", "Ran: /burn Ran 61");
        assertEquals(0, player("Ran").getFireTicks());
        assertTrue(lastMessage("Ran").startsWith("Integer must not be more than 60"));
        // The world's toString is kept to prove that the rejected /rain 1000001, one over 1000000,
        // changes nothing.
        String worldState = world().toString();
        run("Ran: /rain 1000001");
        assertTrue(lastMessage("Ran").startsWith("Integer must not be more than 1000000"));
        assertEquals(worldState, world().toString());
    }
}
