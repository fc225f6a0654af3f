// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.block.BlockState;
import net.minecraft.block.Blocks;
import net.minecraft.entity.Entity;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RegistryKey;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.registry.Registry;

/** A flat world: solid below y 64, air from 64 up to the height of 256. */
public class World {
    public static final RegistryKey<World> OVERWORLD = RegistryKey.func_240903_a_(Registry.field_239699_ae_, new ResourceLocation("minecraft:overworld"));
    public static final BlockPos SPAWN = new BlockPos(0, 64, 0);

    private final MinecraftServer server;
    private final RegistryKey<World> dimension;
    private final List<Entity> entities = new ArrayList<>();
    private final List<Explosion> explosions = new ArrayList<>();
    private final GameRules gameRules = new GameRules();
    private final Scoreboard scoreboard = new Scoreboard();

    protected World(MinecraftServer server, RegistryKey<World> dimension) {
        this.server = server;
        this.dimension = dimension;
    }

    public MinecraftServer func_73046_m() {
        return server;
    }

    public RegistryKey<World> func_234923_W_() {
        return dimension;
    }

    public BlockState func_180495_p(BlockPos pos) {
        return (pos.func_177956_o() < 64 ? Blocks.STONE : Blocks.field_150350_a).getDefaultState();
    }

    public int func_217301_I() {
        return 256;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /** An entity already in the world is not added again. */
    public boolean func_217376_c(Entity entity) {
        entity.field_70170_p = this;
        return !entities.contains(entity) && entities.add(entity);
    }

    /**
     * Tests only the entity's position inside the box, where Minecraft tests its bounding box
     * against it.
     */
    public <T extends Entity> List<T> func_217357_a(Class<? extends T> type, AxisAlignedBB box) {
        return entities.stream().filter(type::isInstance).filter(entity -> box.contains(entity.func_213303_ch()))
                .map(entity -> (T) type.cast(entity)).collect(Collectors.toList());
    }

    /**
     * Only records the explosion, ignoring the exploder; Minecraft's explode also breaks blocks
     * and hurts entities.
     */
    public Explosion func_217385_a(Entity exploder, double x, double y, double z, float power, Explosion.Mode mode) {
        Explosion explosion = new Explosion(new Vector3d(x, y, z), power, mode);
        explosions.add(explosion);
        return explosion;
    }

    public List<Explosion> getExplosions() {
        return explosions;
    }

    public GameRules func_82736_K() {
        return gameRules;
    }

    /**
     * Each world has its own scoreboard here; Minecraft's server worlds share the server's.
     */
    public Scoreboard func_96441_U() {
        return scoreboard;
    }

    /** One game tick of every entity. */
    public void tick() {
        new ArrayList<>(entities).forEach(Entity::func_70071_h_);
    }
}
