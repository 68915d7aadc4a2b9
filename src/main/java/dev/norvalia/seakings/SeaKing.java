/*
 * Defines a water mob whose size, reach and attacks scale with a random length rolled per
 * individual from its Species. The constructor rolls the length, builds BodySection parts and
 * claims a block of consecutive entity ids for them; later id changes are forwarded to every part.
 * Each tick the parts follow the head. The AI step either roams between random water points or
 * hunts a target, handing off to AmbushAttack or ContactAttack for the species that have one, and
 * otherwise biting, charging or sneezing. Bite and sneeze send status events whose handler drives
 * the jaw animation.
 */
package dev.norvalia.seakings;

import dev.norvalia.seakings.common.Species;

import net.minecraft.entity.CreatureEntity;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntitySize;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.LivingEntity;
import net.minecraft.entity.MoverType;
import net.minecraft.entity.Pose;
import net.minecraft.entity.ai.attributes.AttributeModifierMap;
import net.minecraft.entity.ai.attributes.Attributes;
import net.minecraft.entity.ai.goal.HurtByTargetGoal;
import net.minecraft.entity.ai.goal.NearestAttackableTargetGoal;
import net.minecraft.entity.item.BoatEntity;
import net.minecraft.entity.passive.WaterMobEntity;
import net.minecraft.entity.player.PlayerEntity;
import net.minecraft.nbt.CompoundNBT;
import net.minecraft.network.IPacket;
import net.minecraft.network.datasync.DataParameter;
import net.minecraft.network.datasync.DataSerializers;
import net.minecraft.network.datasync.EntityDataManager;
import net.minecraft.particles.ParticleTypes;
import net.minecraft.pathfinding.PathNavigator;
import net.minecraft.pathfinding.SwimmerPathNavigator;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.DamageSource;
import net.minecraft.util.SoundEvent;
import net.minecraft.util.SoundEvents;
import net.minecraft.util.math.AxisAlignedBB;
import net.minecraft.util.math.BlockPos;
import net.minecraft.util.math.MathHelper;
import net.minecraft.util.math.vector.Vector3d;
import net.minecraft.world.Difficulty;
import net.minecraft.world.World;
import net.minecraft.world.server.ServerWorld;
import net.minecraftforge.entity.PartEntity;
import net.minecraftforge.fml.network.NetworkHooks;

public final class SeaKing extends WaterMobEntity {
    /**
     * Synced length that drives entity size, mouth position, sneeze radius and the enlarged box;
     * it is saved to NBT so a reload keeps it instead of rolling a new one.
     */
    private static final DataParameter<Float> LENGTH =
            EntityDataManager.func_187226_a(SeaKing.class, DataSerializers.field_187193_c);
    /**
     * Synced byte read through attackPose() and written through the package-level attackPose(int).
     */
    private static final DataParameter<Byte> ATTACK_POSE =
            EntityDataManager.func_187226_a(SeaKing.class, DataSerializers.field_187191_a);

    // Entity status events broadcast to clients to open the jaw
    private static final int BITE = 0x40;
    /**
     * Handled alongside BITE in the status event handler, which keeps the jaw open longer for it.
     */
    private static final int SNEEZE = 0x41;

    public final Species species;
    private final BodySection[] sections;
    /**
     * Present only for LONG_RING, GOOGLY_EYED and UNDERBITE; null for every other species.
     */
    private final AmbushAttack ambush;
    /**
     * Present only for COAST_HATCHLING, TOPKNOT and SCALES; null otherwise.
     */
    private final ContactAttack contact;
    /**
     * A null destination means no usable water point was found, and it forces a new search on the
     * next roaming step.
     */
    private Vector3d destination;
    private int roamTime;
    /**
     * Cooldowns in ticks; they count down only on AI steps spent in water, so they freeze while
     * out of water.
     */
    private int biteCooldown;
    private int chargeCooldown;
    private int sneezeCooldown;
    /**
     * Ticks left with the jaw open; status events set it and every tick counts it down.
     */
    private int mouthTicks;

    public SeaKing(EntityType<? extends SeaKing> type, World world, Species species) {
        super(type, world);
        this.species = species;
        this.ambush = species == Species.LONG_RING || species == Species.GOOGLY_EYED
                || species == Species.UNDERBITE ? new AmbushAttack(this) : null;
        this.contact = species == Species.COAST_HATCHLING || species == Species.TOPKNOT
                || species == Species.SCALES ? new ContactAttack(this) : null;
        // Length is uniform in [minLength, maxLength); minLength 10, maxLength 20 and a roll of
        // 0.25 give 12.5.
        float length = species.minLength
                + field_70146_Z.nextFloat() * (species.maxLength - species.minLength);
        this.field_70180_af.func_187227_b(LENGTH, length);
        this.sections = BodySection.create(this, species);
        // Reserve consecutive entity ids for the body sections
        func_145769_d(field_213331_b.getAndAdd(sections.length + 1) + 1);
        // Recomputes the size now that species and length are both set; earlier size calls fell
        // back to the superclass size.
        func_213323_x_();
    }

    /**
     * Health, damage and speed come from the species; the two further attributes are 16 and 0.08
     * for COAST_HATCHLING, 26 and 0.35 for COAST, and 48 and 0.9 for every other species. The
     * speed value scales the thrust applied in steer.
     */
    public static AttributeModifierMap.MutableAttribute attributes(Species species) {
        return CreatureEntity.func_233666_p_()
                .func_233815_a_(Attributes.field_233818_a_, species.health)
                .func_233815_a_(Attributes.field_233823_f_, species.damage)
                .func_233815_a_(Attributes.field_233821_d_, species.speed)
                .func_233815_a_(Attributes.field_233819_b_,
                        species == Species.COAST_HATCHLING ? 16.0
                                : species == Species.COAST ? 26.0 : 48.0)
                .func_233815_a_(Attributes.field_233820_c_,
                        species == Species.COAST_HATCHLING ? 0.08
                                : species == Species.COAST ? 0.35 : 0.9);
    }

    /**
     * Registers two target goals: retaliation first, then players, accepted only outside peaceful
     * difficulty and while inReachOfSea holds.
     */
    protected void func_184651_r() {
        this.field_70715_bh.func_75776_a(1, new HurtByTargetGoal(this, SeaKing.class));
        this.field_70715_bh.func_75776_a(2, new NearestAttackableTargetGoal<>(this,
                PlayerEntity.class, 12, true, false,
                prey -> field_70170_p.func_175659_aa() != Difficulty.PEACEFUL
                        && inReachOfSea(prey)));
    }

    /**
     * True when func_203005_aq() holds or the entity's vehicle is a boat, so boaters can be
     * hunted; the AI step also drops targets that stop meeting this test.
     */
    private static boolean inReachOfSea(LivingEntity entity) {
        return entity.func_203005_aq()
                || entity.func_184208_bv() instanceof BoatEntity;
    }

    /**
     * Roaming and hunting below steer by adding velocity directly rather than through this
     * navigator.
     */
    protected PathNavigator func_175447_b(World world) {
        return new SwimmerPathNavigator(this, world);
    }

    @Override
    protected void func_70088_a() {
        // Registers both synced values with defaults before the constructor overwrites LENGTH with
        // the rolled length.
        super.func_70088_a();
        this.field_70180_af.func_187214_a(LENGTH, 1.0F);
        this.field_70180_af.func_187214_a(ATTACK_POSE, (byte) 0);
    }

    public float length() {
        return this.field_70180_af.func_187225_a(LENGTH);
    }

    public int attackPose() {
        return this.field_70180_af.func_187225_a(ATTACK_POSE);
    }

    /**
     * The value is stored as a byte, so the getter returns the signed byte and callers must stay
     * within -128 to 127.
     */
    void attackPose(int pose) {
        this.field_70180_af.func_187227_b(ATTACK_POSE, (byte) pose);
    }

    @Override
    public EntitySize func_213305_a(Pose pose) {
        // species is null for any call made before the constructor assigns it, so the superclass
        // size is used then; otherwise the species box is scaled by length over middleLength(),
        // and length 15 with middleLength 12 scales width and height by 1.25.
        return species == null ? super.func_213305_a(pose)
                : EntitySize.func_220314_b(species.width, species.height)
                        .func_220313_a(length() / species.middleLength());
    }

    @Override
    public void func_184206_a(DataParameter<?> key) {
        super.func_184206_a(key);
        // Resizes when the reported key is LENGTH, so the size follows the synced or loaded
        // length.
        if (LENGTH.equals(key) && species != null) func_213323_x_();
    }

    @Override
    public void func_213281_b(CompoundNBT tag) {
        super.func_213281_b(tag);
        tag.func_74776_a("SeaKingLength", length());
    }

    @Override
    public void func_70037_a(CompoundNBT tag) {
        super.func_70037_a(tag);
        // Non-finite stored values are ignored, keeping the rolled length; others are clamped to
        // the species range, so 500 with maxLength 40 becomes 40.
        if (tag.func_150297_b("SeaKingLength", 99)) {
            float value = tag.func_74760_g("SeaKingLength");
            if (Float.isFinite(value))
                this.field_70180_af.func_187227_b(LENGTH,
                        MathHelper.func_76131_a(value, species.minLength, species.maxLength));
        }
    }

    /**
     * Exposes the body sections as Forge parts of this entity.
     */
    public boolean isMultipartEntity() { return true; }
    public PartEntity<?>[] getParts() { return sections; }

    @Override
    public void func_145769_d(int id) {
        // Section i gets id + i + 1, matching the block reserved in the constructor; the null
        // check skips calls made before the sections exist.
        super.func_145769_d(id);
        if (sections == null) return;
        for (int i = 0; i < sections.length; i++) sections[i].func_145769_d(id + i + 1);
    }

    /**
     * Grows the main box by the full length in every direction, or not at all before species is
     * set.
     */
    public AxisAlignedBB func_184177_bl() {
        return func_174813_aQ().func_186662_g(species == null ? 0.0 : length());
    }

    public IPacket<?> func_213297_N() { return NetworkHooks.getEntitySpawningPacket(this); }

    @Override
    public void func_70071_h_() {
        // Sections follow after super has run, so they track the head's latest position.
        super.func_70071_h_();
        if (mouthTicks > 0) mouthTicks--;
        for (BodySection section : sections) section.follow(this);
    }

    @Override
    protected void func_70619_bc() {
        super.func_70619_bc();
        // Out of water the attack helpers are stopped and the rest of the step is skipped,
        // including cooldown countdown and roaming.
        if (!func_70090_H()) {
            if (ambush != null) ambush.leaveWater();
            if (contact != null) contact.interrupt();
            return;
        }
        if (biteCooldown > 0) biteCooldown--;
        if (chargeCooldown > 0) chargeCooldown--;
        if (sneezeCooldown > 0) sneezeCooldown--;

        LivingEntity prey = func_70638_az();
        // Drops a target that has died, is out of water and not in a boat, or when difficulty is
        // peaceful.
        if (prey != null && (!prey.func_70089_S() || !inReachOfSea(prey)
                || field_70170_p.func_175659_aa() == Difficulty.PEACEFUL)) {
            func_70624_b(null);
            prey = null;
        }
        // A true return from ContactAttack claims this step and skips roaming and the bite logic.
        if (contact != null && contact.tick(prey)) return;
        if (prey == null) {
            if (ambush != null) ambush.reset();
            // The timer drops on every roaming step. A new point is picked when it runs out, when
            // no point is held, when within about 2.45 blocks (squared distance under 6), or when
            // field_70123_F is set. New points last 60 to 144 ticks.
            if (--roamTime <= 0 || destination == null
                    || func_195048_a(destination) < 6.0 || field_70123_F) {
                destination = nextSwimPoint();
                roamTime = 60 + field_70146_Z.nextInt(85);
            }
            if (destination != null) steer(destination, false);
            return;
        }
        // Ambush species hand the whole hunt to AmbushAttack and never use the bite, sneeze or
        // charge below.
        if (ambush != null) {
            ambush.tick(prey);
            return;
        }
        // Bite reach comes from both func_213311_cf() values plus 0.8; 4.0 and 0.6 give 2.6 + 0.3
        // + 0.8 = 3.7, compared squared as 13.69.
        double reach = func_213311_cf() * 0.65 + prey.func_213311_cf() * 0.5 + 0.8;
        // The aim point levels this entity's 48% height mark with the prey's.
        Vector3d aim = prey.func_213303_ch()
                .func_72441_c(0.0, prey.func_213302_cg() * 0.48 - func_213302_cg() * 0.48, 0.0);
        double distance = func_195048_a(aim);
        steer(aim, true);
        // Bite distance is measured from the mouth, not the body position, to the prey's 48%
        // height point.
        double mouthDistance = mouth().func_72436_e(prey.func_213303_ch()
                .func_72441_c(0.0, prey.func_213302_cg() * 0.48, 0.0));
        // A bite needs the mouth in reach, the cooldown at zero and sight of the prey; afterwards
        // MOTTLED waits 40 ticks and others 28.
        if (mouthDistance < reach * reach && biteCooldown == 0 && func_70635_at().func_75522_a(prey)) {
            func_70652_k(prey);
            func_184185_a(species == Species.BIRDY ? SoundEvents.field_203257_fu : SoundEvents.field_205205_aV, 1.25F, 0.65F);
            field_70170_p.func_72960_a(this, (byte) BITE);
            biteCooldown = species == Species.MOTTLED ? 40 : 28;
        } else if (species == Species.MOTTLED) {
            if (mouthDistance <= sneezeRadius() * sneezeRadius() && sneezeCooldown == 0
                    && func_70635_at().func_75522_a(prey))
                sneeze();
        } else {
            // The charge band is farther than bite reach but closer than 21 blocks for BIRDY or 9
            // otherwise; with reach 3.7 a non-BIRDY charges at squared distances from 13.69 up to
            // 81.
            double reachCharge = species == Species.BIRDY ? 21.0 : 9.0;
            if (chargeCooldown == 0 && distance >= reach * reach
                    && distance < reachCharge * reachCharge
                    && func_70635_at().func_75522_a(prey)) {
                // Adds a one-off push toward the aim point of 0.75 for BIRDY or 0.46 otherwise,
                // then waits 88 or 60 ticks; the BITE event also opens the jaw.
                Vector3d thrust = aim.func_178788_d(func_213303_ch()).func_72432_b()
                        .func_186678_a(species == Species.BIRDY ? 0.75 : 0.46);
                func_213317_d(func_213322_ci().func_178787_e(thrust));
                field_70170_p.func_72960_a(this, (byte) BITE);
                chargeCooldown = species == Species.BIRDY ? 88 : 60;
            }
        }
    }

    /**
     * Tries up to eight random points and returns null if none fit.
     */
    private Vector3d nextSwimPoint() {
        for (int i = 0; i < 8; ++i) {
            // The heading spreads ±91 degrees around the current yaw, widening to ±175 when
            // field_70123_F is set so the king can turn almost fully round; the distance is 8 to
            // 20 blocks.
            float degrees = field_70177_z + (field_70146_Z.nextFloat() - 0.5F) * (field_70123_F ? 350 : 182);
            double radians = Math.toRadians(degrees);
            int distance = 8 + field_70146_Z.nextInt(13);
            // Height shifts by -5 to +5 blocks but never above func_181545_F() minus the body's
            // height.
            double destY = Math.min(field_70170_p.func_181545_F() - func_213302_cg(),
                    func_226278_cu_() + field_70146_Z.nextInt(11) - 5.0);
            Vector3d point = new Vector3d(
                    func_226277_ct_() - Math.sin(radians) * distance,
                    destY,
                    func_226281_cx_() + Math.cos(radians) * distance);
            BlockPos block = new BlockPos(point);
            // The point and the space above it for the body's height must be water
            if (field_70170_p.func_175667_e(block)
                    && field_70170_p.func_204610_c(block).func_206884_a(FluidTags.field_206959_a)
                    && field_70170_p.func_204610_c(block.func_177981_b(Math.max(1, (int) func_213302_cg() - 1)))
                            .func_206884_a(FluidTags.field_206959_a))
                return point;
        }
        return null;
    }

    /**
     * Ignores points within 0.5 blocks (squared 0.25). Yaw turns toward the bearing with a step of
     * 2.4 degrees for MOTTLED or 5.5 otherwise, and body and head yaw copy it.
     */
    void steer(Vector3d point, boolean hunting) {
        Vector3d offset = point.func_178788_d(func_213303_ch());
        if (offset.func_189985_c() < 0.25) return;
        float bearing = (float) Math.toDegrees(Math.atan2(-offset.field_72450_a, offset.field_72449_c));
        field_70177_z = MathHelper.func_203303_c(field_70177_z, bearing, species == Species.MOTTLED ? 2.4F : 5.5F);
        field_70761_aq = field_70177_z;
        field_70759_as = field_70177_z;
        Vector3d direction = offset.func_72432_b();
        // Horizontal thrust follows the current yaw rather than the straight line, so the king
        // swims in arcs while turning; only the vertical part uses the direct direction. A speed
        // attribute of 1.0 adds 0.044 per step when hunting and 0.020 when roaming.
        double radians = Math.toRadians(field_70177_z);
        double throttle = func_233637_b_(Attributes.field_233821_d_) * (hunting ? 0.044 : 0.020);
        func_213317_d(func_213322_ci().func_72441_c(
                -Math.sin(radians) * throttle, direction.field_72448_b * throttle,
                Math.cos(radians) * throttle));
    }

    Vector3d mouth() {
        // Share of the body length between the centre and the snout
        double fraction;
        switch (species) {
            case COAST: fraction = 0.194; break;
            case BIRDY: fraction = 0.146; break;
            case LONG_RING: fraction = 0.153; break;
            case GOOGLY_EYED: fraction = 0.222; break;
            case UNDERBITE: fraction = 0.166; break;
            case COAST_HATCHLING: fraction = 0.178; break;
            case TOPKNOT: fraction = 0.085; break;
            case SCALES: fraction = 0.132; break;
            default: fraction = 0.137;
        }
        // The snout sits 0.8 of that share ahead along the yaw and 0.52 of the height up; a COAST
        // of length 20 has its mouth 20 × 0.194 × 0.8 = 3.104 blocks forward.
        double snout = length() * fraction * 0.8;
        double yaw = Math.toRadians(field_70177_z);
        return func_213303_ch().func_72441_c(-Math.sin(yaw) * snout, func_213302_cg() * 0.52,
                Math.cos(yaw) * snout);
    }

    /**
     * Grows with length and caps at 17; length 40 gives 9.2, and length 80 would give 18.4 but is
     * capped.
     */
    private double sneezeRadius() { return Math.min(17.0, length() * 0.23); }

    private void sneeze() {
        Vector3d center = mouth();
        double radius = sneezeRadius();
        // Queries a cube around the mouth for boats and for living entities other than sea kings.
        // It keeps only those inside the sphere and skips entities for which func_184218_aH() or
        // func_175149_v() holds.
        for (Entity victim : field_70170_p.func_175674_a(this, new AxisAlignedBB(center, center).func_186662_g(radius),
                e -> e instanceof BoatEntity
                        || e instanceof LivingEntity && !(e instanceof SeaKing))) {
            if (victim.func_184218_aH() || victim.func_175149_v()) continue;
            Vector3d delta = victim.func_213303_ch().func_178788_d(center);
            if (delta.func_189985_c() > radius * radius) continue;
            // Force falls linearly from 1.2 at the mouth to 0 at the edge; at half the radius it
            // is 0.6, giving lift 0.19 + 0.6 × 0.24 = 0.334.
            double force = 1.2 * (1.0 - delta.func_72433_c() / radius);
            Vector3d push = delta.func_72432_b().func_186678_a(force);
            victim.func_70024_g(push.field_72450_a, 0.19 + force * 0.24, push.field_72449_c);
            victim.field_70133_I = true;
        }
        ((ServerWorld) field_70170_p).func_195598_a(ParticleTypes.field_218422_X, center.field_72450_a,
                center.field_72448_b, center.field_72449_c, 46,
                func_213311_cf() * 0.32, 1.1, func_213311_cf() * 0.32, 0.7);
        func_184185_a(SoundEvents.field_187514_aD, 1.35F, 0.74F);
        field_70170_p.func_72960_a(this, (byte) SNEEZE);
        sneezeCooldown = 130;
    }

    /**
     * In water, and when func_70613_aW() holds, the velocity built up by steer is applied and then
     * damped to 0.89 of itself each step, so 1.0 becomes 0.89 then 0.79; otherwise superclass
     * movement runs.
     */
    @Override
    public void func_213352_e(Vector3d input) {
        if (func_70613_aW() && func_70090_H()) {
            func_213309_a(func_70689_ay(), input);
            func_213315_a(MoverType.SELF, func_213322_ci());
            func_213317_d(func_213322_ci().func_186678_a(0.89));
        } else {
            super.func_213352_e(input);
        }
    }

    public int func_70641_bl() { return 1; }

    @Override
    protected int func_70693_a(PlayerEntity player) {
        return species == Species.COAST_HATCHLING ? 3 : super.func_70693_a(player);
    }
    protected boolean func_225511_J_() { return true; }
    public boolean func_213397_c(double distance) { return true; }

    /**
     * BITE sets the jaw timer to 12 ticks and SNEEZE to 19; other events go to the superclass.
     */
    @Override
    public void func_70103_a(byte event) {
        if (event == BITE || event == SNEEZE) {
            mouthTicks = event == BITE ? 12 : 19;
        } else super.func_70103_a(event);
    }

    /**
     * The jaw stays fully open until the last 5 ticks, then closes linearly; 3 ticks left at
     * partial tick 0.5 give 0.5.
     */
    public float openJaw(float partialTick) {
        return MathHelper.func_76131_a((mouthTicks - partialTick) / 5.0F, 0.0F, 1.0F);
    }

    /**
     * COAST and BIRDY each have their own ambient sound; all other species share one.
     */
    protected SoundEvent func_184639_G() {
        return species == Species.COAST ? SoundEvents.field_187670_cb
                : species == Species.BIRDY ? SoundEvents.field_205204_aU : SoundEvents.field_187512_aB;
    }
    protected SoundEvent func_184601_bQ(DamageSource damage) { return SoundEvents.field_187687_ch; }
    protected SoundEvent func_184615_bR() { return SoundEvents.field_187515_aE; }
    public int func_70627_aG() { return 220; }
}
