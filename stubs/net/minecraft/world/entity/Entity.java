// Stand-in for Minecraft 1.20.1 (with Forge's multipart hooks): the base of every entity. Position,
// motion, box, water contact, collision with solid blocks and riding are done plainly.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public abstract class Entity {
    protected static final AtomicInteger f_19843_ = new AtomicInteger();
    protected final RandomSource f_19796_;
    protected final SynchedEntityData f_19804_;
    public int f_19797_;
    public boolean f_19812_;
    public boolean f_19862_;
    public boolean f_19864_;
    public double f_19854_, f_19855_, f_19856_;
    private final EntityType<?> type;
    private final Level level;
    private int id;
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private EntityDimensions dimensions;
    private AABB box;
    private boolean wasTouchingWater;
    private boolean removed;
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        id = f_19843_.incrementAndGet();
        // Seeded by the entity id in this stub, so each entity's random sequence repeats from run
        // to run; Minecraft seeds it unpredictably.
        f_19796_ = RandomSource.create(id);
        dimensions = type.m_20680_();
        f_19804_ = new SynchedEntityData(this);
        m_8097_();
        m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_();

    protected abstract void m_7378_(CompoundTag tag);

    protected abstract void m_7380_(CompoundTag tag);

    public void m_7350_(EntityDataAccessor<?> key) {
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level m_9236_() {
        return level;
    }

    public int m_19879_() {
        return id;
    }

    public void m_20234_(int id) {
        this.id = id;
    }

    public boolean isMultipartEntity() {
        return false;
    }

    public PartEntity<?>[] getParts() {
        return null;
    }

    public void m_8119_() {
        m_6075_();
    }

    public void m_6075_() {
        // This stub only refreshes water contact; Minecraft's base tick also handles fire, air,
        // portals and more.
        wasTouchingWater = level.containsWater(box.m_82400_(-0.001));
    }

    public void m_146867_() {
        // Only the position is saved as old here; Minecraft also saves the old rotations.
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
    }

    public void checkDespawn() {
    }

    public final double m_20185_() {
        return position.f_82479_;
    }

    public final double m_20186_() {
        return position.f_82480_;
    }

    public final double m_20189_() {
        return position.f_82481_;
    }

    public Vec3 m_20182_() {
        return position;
    }

    public BlockPos m_20183_() {
        return BlockPos.m_274446_(position);
    }

    public void m_6034_(double x, double y, double z) {
        position = new Vec3(x, y, z);
        box = dimensions.makeBoundingBox(x, y, z);
    }

    public Vec3 m_20184_() {
        return deltaMovement;
    }

    public void m_20256_(Vec3 motion) {
        deltaMovement = motion;
    }

    public void m_20334_(double x, double y, double z) {
        m_20256_(new Vec3(x, y, z));
    }

    public void m_5997_(double x, double y, double z) {
        m_20256_(deltaMovement.m_82520_(x, y, z));
        f_19812_ = true;
    }

    public float m_146908_() {
        return yRot;
    }

    public void m_146922_(float yRot) {
        if (Float.isFinite(yRot)) this.yRot = yRot;
    }

    public float m_146909_() {
        return xRot;
    }

    public void m_5616_(float yHeadRot) {
    }

    public void m_5618_(float yBodyRot) {
    }

    public EntityDimensions m_6972_(Pose pose) {
        return type.m_20680_();
    }

    public void m_6210_() {
        // Always uses the STANDING pose in this stub; Minecraft uses the current pose.
        dimensions = m_6972_(Pose.STANDING);
        box = dimensions.makeBoundingBox(m_20185_(), m_20186_(), m_20189_());
    }

    public final AABB m_20191_() {
        return box;
    }

    public AABB m_6921_() {
        return m_20191_();
    }

    public final float m_20205_() {
        return dimensions.width;
    }

    public final float m_20206_() {
        return dimensions.height;
    }

    /** Moves one axis at a time, y first; an axis whose move would enter a solid block stays put. */
    public void m_6478_(MoverType type, Vec3 motion) {
        // A blocked axis drops its whole move in this stub, and onGround is never set; Minecraft
        // moves up to the obstacle.
        double dy = level.collides(box.move(0, motion.f_82480_, 0)) ? 0 : motion.f_82480_;
        double dx = level.collides(box.move(motion.f_82479_, dy, 0)) ? 0 : motion.f_82479_;
        double dz = level.collides(box.move(dx, dy, motion.f_82481_)) ? 0 : motion.f_82481_;
        f_19862_ = dx != motion.f_82479_ || dz != motion.f_82481_;
        m_6034_(m_20185_() + dx, m_20186_() + dy, m_20189_() + dz);
    }

    /** Moves by its motion, then damps it in water or lets it fall in air. */
    protected void drift(double gravity) {
        m_6478_(MoverType.SELF, deltaMovement);
        m_20256_(wasTouchingWater ? deltaMovement.m_82490_(0.8)
                : deltaMovement.m_82520_(0, -gravity, 0).m_82542_(0.91, 0.98, 0.91));
    }

    public boolean m_20069_() {
        return wasTouchingWater;
    }

    public boolean m_20072_() {
        return m_20069_();
    }

    public double m_20280_(Entity other) {
        return position.m_82557_(other.position);
    }

    public boolean m_6469_(DamageSource source, float amount) {
        return !m_6673_(source);
    }

    public boolean m_6673_(DamageSource source) {
        // Only removal makes an entity invulnerable in this stub.
        return removed;
    }

    public DamageSources m_269291_() {
        return level.damageSources();
    }

    public boolean m_6084_() {
        return !removed;
    }

    public final void m_146870_() {
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean m_6087_() {
        return false;
    }

    public boolean m_7306_(Entity other) {
        return this == other;
    }

    public boolean m_5833_() {
        return false;
    }

    public boolean m_21515_() {
        return !level.isClientSide;
    }

    public void m_5496_(SoundEvent sound, float volume, float pitch) {
    }

    public boolean m_20329_(Entity vehicle) {
        // Always succeeds in this stub; Minecraft may refuse the ride.
        if (this.vehicle != null) this.vehicle.passengers.remove(this);
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        return true;
    }

    public boolean m_20159_() {
        return vehicle != null;
    }

    public Entity getVehicle() {
        return vehicle;
    }

    public Entity m_20201_() {
        return vehicle == null ? this : vehicle.m_20201_();
    }

    public List<Entity> getPassengers() {
        return passengers;
    }

    public LivingEntity m_6688_() {
        return null;
    }

    /** A passenger keeps no motion of its own: it ticks, then sits where its vehicle is. */
    public void rideTick() {
        m_20256_(Vec3.f_82478_);
        m_8119_();
        // Sits exactly at the vehicle's position, with none of Minecraft's riding offset.
        m_6034_(vehicle.m_20185_(), vehicle.m_20186_(), vehicle.m_20189_());
    }
}
