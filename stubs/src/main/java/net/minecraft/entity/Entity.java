// Stand-in: Minecraft 1.16.5 (a host, not rebuilt), in the SRG names the mod calls.
package net.minecraft.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.util.text.ITextComponent;
import net.minecraft.util.text.StringTextComponent;
import net.minecraft.world.World;

public abstract class Entity {
    public World field_70170_p;
    public double field_70169_q;
    public double field_70167_r;
    public double field_70166_s;
    public float field_70177_z;
    public float field_70125_A;
    public float field_70126_B;
    public float field_70127_C;
    public float field_70143_R;

    private final UUID uuid = UUID.randomUUID();
    private final String typeName;
    private double posX;
    private double posY;
    private double posZ;
    private Vector3d motion = new Vector3d(0, 0, 0);
    private ITextComponent customName;
    private boolean customNameVisible;
    private int fireTicks;
    private boolean invulnerable;
    private boolean invisible;
    private boolean noGravity;
    private boolean removed;
    private final Set<String> tags = new HashSet<>();
    private Entity ridingEntity;
    private final List<Entity> passengers = new ArrayList<>();

    protected Entity(World world, String typeName) {
        this.field_70170_p = world;
        this.typeName = typeName;
    }

    public UUID func_110124_au() {
        return uuid;
    }

    public ITextComponent func_200200_C_() {
        return customName != null ? customName : new StringTextComponent(typeName);
    }

    public ITextComponent func_145748_c_() {
        // A plain copy of the name; Minecraft also applies team formatting and a hover event.
        return func_200200_C_().func_230532_e_();
    }

    public ITextComponent getCustomName() {
        return customName;
    }

    public void func_200203_b(ITextComponent name) {
        this.customName = name;
    }

    public void func_174805_g(boolean visible) {
        this.customNameVisible = visible;
    }

    /** Only players read messages. */
    public void func_145747_a(ITextComponent message, UUID sender) {
    }

    public MinecraftServer func_184102_h() {
        return field_70170_p.func_73046_m();
    }

    public double func_226277_ct_() {
        return posX;
    }

    public double func_226278_cu_() {
        return posY;
    }

    public double func_226281_cx_() {
        return posZ;
    }

    public BlockPos func_233580_cy_() {
        return new BlockPos(posX, posY, posZ);
    }

    public Vector3d func_213303_ch() {
        return new Vector3d(posX, posY, posZ);
    }

    public void func_70107_b(double x, double y, double z) {
        this.posX = x;
        this.posY = y;
        this.posZ = z;
    }

    /** A teleport: the previous position is the new one too. */
    public void func_70634_a(double x, double y, double z) {
        func_70107_b(x, y, z);
        field_70169_q = x;
        field_70167_r = y;
        field_70166_s = z;
    }

    public void func_213293_j(double x, double y, double z) {
        this.motion = new Vector3d(x, y, z);
    }

    public AxisAlignedBB func_174813_aQ() {
        // The same 0.6 by 1.8 box for every entity, not one sized by its type as in Minecraft.
        return new AxisAlignedBB(posX - 0.3, posY, posZ - 0.3, posX + 0.3, posY + 1.8, posZ + 0.3);
    }

    /** One game tick: where the entity stands now becomes its previous position. */
    public void func_70071_h_() {
        field_70169_q = posX;
        field_70167_r = posY;
        field_70166_s = posZ;
        field_70126_B = field_70177_z;
        field_70127_C = field_70125_A;
        if (fireTicks > 0) fireTicks--;
    }

    public boolean isRemoved() {
        return removed;
    }

    public void func_70106_y() {
        removed = true;
        func_184210_p();
        new ArrayList<>(passengers).forEach(Entity::func_184210_p);
        // Dismounts riders and leaves the world list at once, while Minecraft only marks the
        // entity removed and lets the world drop it later.
        field_70170_p.getEntities().remove(this);
    }

    public void func_174812_G() {
        func_70106_y();
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public void func_70015_d(int seconds) {
        // No fire protection reduction, unlike Minecraft for living entities.
        fireTicks = Math.max(fireTicks, seconds * 20);
    }

    public void func_70066_B() {
        fireTicks = 0;
    }

    public boolean func_190530_aW() {
        return invulnerable;
    }

    public void func_184224_h(boolean invulnerable) {
        this.invulnerable = invulnerable;
    }

    public void func_82142_c(boolean invisible) {
        this.invisible = invisible;
    }

    public void func_189654_d(boolean noGravity) {
        this.noGravity = noGravity;
    }

    public boolean func_184211_a(String tag) {
        // No limit here; Minecraft refuses a new tag once the entity has 1024.
        return tags.add(tag);
    }

    public Set<String> func_184216_O() {
        return tags;
    }

    public Entity getRidingEntity() {
        return ridingEntity;
    }

    public boolean func_184218_aH() {
        return ridingEntity != null;
    }

    public boolean func_184207_aI() {
        return !passengers.isEmpty();
    }

    public List<Entity> func_184188_bt() {
        return passengers;
    }

    public boolean func_184220_m(Entity mount) {
        return func_184205_a(mount, false);
    }

    public boolean func_184205_a(Entity mount, boolean force) {
        // The force flag is ignored; without force Minecraft also refuses a mount that cannot take
        // this passenger, and it checks the whole riding chain.
        if (mount == this || mount.ridingEntity == this) return false;
        func_184210_p();
        ridingEntity = mount;
        mount.passengers.add(this);
        return true;
    }

    public void func_184210_p() {
        if (ridingEntity != null) {
            ridingEntity.passengers.remove(this);
            ridingEntity = null;
        }
    }

    @Override
    public String toString() {
        return func_200200_C_().getString() + " at " + func_213303_ch();
    }
}
