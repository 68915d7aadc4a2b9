/*
 * A water mob whose length is a synced value that sets its size and owns an array of body sections
 * exposed as its parts. The constructor seeds the length from the species middle value, m_6518_
 * replaces it with a random value within the species range, and the tag methods save and restore
 * it. Each change to LENGTH resizes the sections. Each m_8119_ call then places them around the
 * body from the yaw in f_20883_: GOOGLY_EYED uses the fixed FROG_PARTS layout and every other
 * species uses a swaying spine of ten. The class also holds the spawn check, attribute builder and
 * targeting goals used by the registration class.
 */
package dev.norvalia.seakings.modern;

import dev.norvalia.seakings.common.Species;
import dev.norvalia.seakings.compat.SeaKingSpawn;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.animal.WaterAnimal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

public final class SeaKing extends WaterAnimal {
  private static final EntityDataAccessor<Float> LENGTH =
      SynchedEntityData.m_135353_(SeaKing.class, EntityDataSerializers.f_135029_);
  private static final EntityDataAccessor<Integer> DISPLAY =
      SynchedEntityData.m_135353_(SeaKing.class, EntityDataSerializers.f_135028_);

  /**
   * Selects the section layout, the size ratios and several per-species numbers; it is null only
   * while the superclass constructor runs, which is why methods it may reach check it.
   */
  public final Species species;
  /**
   * Index i of this array is paired with FROG_PARTS[i] for GOOGLY_EYED, so the two lengths must
   * stay equal.
   */
  private final BodySection[] sections;

  public SeaKing(EntityType<? extends WaterAnimal> type, Level level, Species species) {
    super(type, level);
    this.species = species;
    sections = new BodySection[species == Species.GOOGLY_EYED ? FROG_PARTS.length : 10];
    for (int i = 0; i < sections.length; i++) sections[i] = new BodySection(this);
    // Reserves one id for the mob plus one per section. If the counter holds 100 and there are 10
    // sections, getAndAdd returns 100 and leaves 111. The mob takes 101 and the override below
    // gives the sections 102 to 111.
    m_20234_(f_19843_.getAndAdd(sections.length + 1) + 1);
    // Gives each new instance a nonzero length before m_6518_ or m_7378_ replaces it.
    f_19804_.m_135381_(LENGTH, species.middleLength());
    // Ranked by species: 3 for hatchlings, 8 for COAST, 25 for BIRDY and 50 for the rest;
    // m_213860_ returns it directly only for COAST_HATCHLING.
    f_21364_ =
        species == Species.COAST_HATCHLING ? 3
            : species == Species.COAST ? 8
                : species == Species.BIRDY ? 25 : 50;
  }

  public boolean isMultipartEntity() {
    return true;
  }

  public PartEntity<?>[] getParts() {
    return sections;
  }

  @Override
  public void m_20234_(int id) {
    super.m_20234_(id);
    // Keeps the sections numbered just after the mob's own id; the null check covers calls made
    // before the constructor has built the array.
    if (sections != null)
      for (int i = 0; i < sections.length; i++) sections[i].m_20234_(id + i + 1);
  }

  @Override
  protected void m_8097_() {
    super.m_8097_();
    // Registers LENGTH as 0, which m_6972_ treats as "no length yet" and answers with the unscaled
    // base size.
    f_19804_.m_135372_(LENGTH, 0f);
    f_19804_.m_135372_(DISPLAY, 0);
  }

  public float length() {
    return f_19804_.m_135370_(LENGTH);
  }

  public int attackDisplay() {
    return f_19804_.m_135370_(DISPLAY);
  }

  /**
   * The mode is read back through attackDisplay; mode 2 pushes the frog layout's hind feet back in
   * m_8119_.
   */
  void display(int mode) {
    f_19804_.m_135381_(DISPLAY, mode);
  }

  @Override
  public EntityDimensions m_6972_(Pose pose) {
    var base = super.m_6972_(pose);
    // Scales the base dimensions by length over the species middle length; a length of 12 with a
    // middle of 10 scales by 1.2.
    return species == null || length() <= 0 ? base
        : base.m_20388_(length() / species.middleLength());
  }

  @Override
  public void m_7350_(EntityDataAccessor<?> key) {
    super.m_7350_(key);
    // For LENGTH it refreshes the mob's own size and then resizes every section from the new
    // length.
    if (key == LENGTH && species != null) {
      m_6210_();
      for (int i = 0; i < sections.length; i++) {
        if (species == Species.GOOGLY_EYED) {
          var part = FROG_PARTS[i];
          // Frog parts take fixed fractions of length; the first part at length 10 becomes 1.6
          // wide and 1.2 high.
          sections[i].resize(length() * part.width, length() * part.height);
        } else {
          // For UNDERBITE with 10 sections, section 9 sits at fraction about 0.775, so (0.94 −
          // 0.775) × 1.7 ≈ 0.28. Sections therefore thin toward the tail, while the head's
          // negative fraction pushes its value to the top.
          float thickness = (float) Mth.m_14008_((0.94 - sectionFraction(i)) * 1.7, 0.24, 1.0);
          float headShare = switch (species) {
            case UNDERBITE -> 0.180f;
            case SCALES -> 0.170f;
            case COAST_HATCHLING, TOPKNOT -> 0.210f;
            case LONG_RING -> 0.130f;
            default -> 0.110f;
          };
          // The head uses a per-species share of length; for UNDERBITE at length 10 the thickness
          // clamps to 1.0, giving 10 * 0.18 * 1.0 = 1.8. The minimums keep small mobs' sections
          // from collapsing.
          float body = Math.max(0.40f, length() * (i == 0 ? headShare : 0.094f) * (0.72f + thickness * 0.28f));
          sections[i].resize(body, Math.max(0.32f, m_20206_() * thickness));
        }
      }
    }
  }

  @Override
  public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
      MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
    // The new length is drawn from a random float and the species min and max, so spawned mobs
    // vary in size instead of keeping the constructor's middle value.
    f_19804_.m_135381_(LENGTH,
        Mth.m_14179_(f_19796_.m_188501_(), species.minLength, species.maxLength));
    return super.m_6518_(level, difficulty, reason, data, tag);
  }

  @Override
  public void m_7380_(CompoundTag tag) {
    super.m_7380_(tag);
    tag.m_128350_("SeaKingLength", length());
  }

  @Override
  public void m_7378_(CompoundTag tag) {
    super.m_7378_(tag);
    // 99 matches any numeric tag type
    if (tag.m_128425_("SeaKingLength", 99)) {
      float stored = tag.m_128457_("SeaKingLength");
      // NaN or infinite stored values are ignored and the current length is kept; finite values
      // are held to the species min and max.
      if (Float.isFinite(stored))
        f_19804_.m_135381_(LENGTH, Mth.m_14036_(stored, species.minLength, species.maxLength));
    }
  }

  public static AttributeSupplier.Builder attributes(Species species) {
    return Mob.m_21552_().m_22268_(Attributes.f_22276_, species.health)
        .m_22268_(Attributes.f_22281_, species.damage)
        .m_22268_(Attributes.f_22279_, species.speed)
        .m_22268_(Attributes.f_22277_, species == Species.COAST_HATCHLING ? 14 : species == Species.COAST ? 24 : 48)
        .m_22268_(Attributes.f_22278_, species == Species.COAST_HATCHLING ? 0.15 : species == Species.COAST ? 0.42 : 0.88);
  }

  public static boolean maySpawn(Species species, ServerLevelAccessor level,
      MobSpawnType reason, BlockPos pos, RandomSource random) {
    // Spawner spawns skip every check, including difficulty and fluid depth.
    if (reason == MobSpawnType.SPAWNER) return true;
    if (level.m_46791_() == Difficulty.PEACEFUL) return false;
    // Every block from minDepth below pos to one above it must hold the tagged fluid. With
    // minDepth 3, offsets −3 to 1 are tested, five blocks in all, and one miss rejects the spawn.
    for (int depth = -species.minDepth; depth <= 1; depth++)
      if (!level.m_6425_(pos.m_7918_(0, depth, 0)).m_205070_(FluidTags.f_13131_)) return false;
    return SeaKingSpawn.allows(level, pos, species.id, random);
  }

  @Override
  protected void m_8099_() {
    f_21345_.m_25352_(1, new SwimAndHunt(this));
    f_21346_.m_25352_(1, new HurtByTargetGoal(this));
    // Players become targets only while atSea accepts them.
    f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, 12, true, false,
        SeaKing::atSea));
  }

  static boolean atSea(LivingEntity entity) {
    // True when m_20072_ holds or the entity's m_20201_ is a Boat.
    return entity.m_20072_() || entity.m_20201_() instanceof Boat;
  }

  @Override
  protected boolean m_8028_() {
    return true;
  }

  @Override
  public int m_5792_() {
    return 1;
  }

  @Override
  public boolean m_6785_(double distance) {
    return true;
  }

  @Override
  public int m_213860_() {
    return species == Species.COAST_HATCHLING ? f_21364_ : super.m_213860_();
  }

  @Override
  public void m_7023_(Vec3 travel) {
    // In this branch the mob moves by its current velocity and keeps 92% of it per call, so with
    // no new push a speed of 1.0 falls to 0.92 and then to 0.8464.
    if (m_20069_() && m_21515_()) {
      m_6478_(MoverType.SELF, m_20184_());
      m_20256_(m_20184_().m_82490_(0.92));
    } else super.m_7023_(travel);
  }

  private float snoutFraction() {
    return switch (species) {
      case UNDERBITE -> 0.166f;
      case SCALES -> 0.132f;
      case COAST_HATCHLING -> 0.178f;
      case TOPKNOT -> 0.085f;
      case LONG_RING -> 0.153f;
      case COAST -> 0.194f;
      case BIRDY -> 0.146f;
      case GOOGLY_EYED -> 0.222f;
      case MOTTLED -> 0.137f;
    };
  }

  Vec3 forward() {
    return Vec3.m_82498_(0, m_146908_());
  }

  Vec3 mouth() {
    // Starts at 55% of the mob's height and moves forward by 80% of the snout share of length;
    // UNDERBITE at length 10 reaches 10 × 0.166 × 0.8 = 1.328 ahead.
    return m_20182_().m_82520_(0, m_20206_() * 0.55, 0).m_82549_(forward()
        .m_82490_(length() * snoutFraction() * 0.8));
  }

  private double sectionFraction(int i) {
    // The head sits slightly in front of the centre, the opposite direction from the positive
    // fractions that run toward the tail.
    if (i == 0) return -0.72 * snoutFraction();
    // The remaining length after the snout is spread over the indices. With 10 sections and a
    // snout of 0.166, index 1 lands at 0.834 × 0.74 / 9.4 ≈ 0.066 and index 9 at about 0.775.
    return (1 - snoutFraction()) * (i - 0.26) / (sections.length - 0.6);
  }

  /**
   * Side, down and back are offsets as fractions of length; width and height are also fractions of
   * length. hindFoot marks the parts shifted back in attack mode 2.
   */
  private record FrogPart(float side, float down, float back, float width, float height,
      boolean hindFoot) {}

  private static final FrogPart[] FROG_PARTS = {
      new FrogPart(0f, 0.015f, -0.130f, 0.16f, 0.12f, false),
      new FrogPart(-0.125f, -0.015f, -0.016f, 0.20f, 0.18f, false),
      new FrogPart(0.125f, -0.015f, -0.016f, 0.20f, 0.18f, false),
      new FrogPart(-0.104f, 0.034f, 0.140f, 0.21f, 0.18f, false),
      new FrogPart(0.104f, 0.034f, 0.140f, 0.21f, 0.18f, false),
      new FrogPart(-0.095f, 0.070f, 0.330f, 0.22f, 0.22f, false),
      new FrogPart(0.095f, 0.070f, 0.330f, 0.22f, 0.22f, false),
      new FrogPart(0f, 0.057f, 0.470f, 0.23f, 0.18f, false),
      new FrogPart(-0.248f, 0.095f, 0.210f, 0.16f, 0.12f, false),
      new FrogPart(0.248f, 0.095f, 0.210f, 0.16f, 0.12f, false),
      new FrogPart(-0.367f, 0.156f, 0.125f, 0.17f, 0.08f, false),
      new FrogPart(0.367f, 0.156f, 0.125f, 0.17f, 0.08f, false),
      new FrogPart(-0.265f, 0.078f, 0.385f, 0.20f, 0.13f, false),
      new FrogPart(0.265f, 0.078f, 0.385f, 0.20f, 0.13f, false),
      new FrogPart(-0.276f, 0.100f, 0.515f, 0.16f, 0.10f, false),
      new FrogPart(0.276f, 0.100f, 0.515f, 0.16f, 0.10f, false),
      new FrogPart(-0.262f, 0.122f, 0.675f, 0.19f, 0.085f, true),
      new FrogPart(0.262f, 0.122f, 0.675f, 0.19f, 0.085f, true),
  };

  @Override
  public void m_8119_() {
    super.m_8119_();
    // Converts the yaw from degrees to radians once, so every section shares the same sine and
    // cosine.
    double radians = f_20883_ * 0.017453292F;
    double sin = Math.sin(radians), cos = Math.cos(radians);
    for (int i = 0; i < sections.length; i++) {
      var part = sections[i];
      double fraction;
      double side;
      double vertical;
      if (species == Species.GOOGLY_EYED) {
        var anatomy = FROG_PARTS[i];
        fraction = anatomy.back + (anatomy.hindFoot && attackDisplay() == 2 ? 0.045 : 0);
        side = anatomy.side;
        vertical = anatomy.down;
      } else {
        fraction = sectionFraction(i);
        // The sway runs along the body over time; the max with zero keeps the head, whose fraction
        // is negative, from swaying.
        side = Math.sin(f_19797_ * 0.11 - fraction * 5.4) * 0.022 * Math.max(fraction, 0);
        // TOPKNOT drops by up to 0.15 of length, BIRDY bends in a sine curve and the rest sag by
        // at most 0.032.
        vertical = fraction <= 0 ? 0 : switch (species) {
          case TOPKNOT -> Math.min(fraction * 0.61, 0.150);
          case BIRDY -> 0.045 * Math.sin(fraction * 5);
          default -> Math.min(fraction * 0.10, 0.032);
        };
      }
      // The section's current coordinates are copied into these fields before it moves, so they
      // hold the position from before this step.
      part.f_19854_ = part.m_20185_();
      part.f_19855_ = part.m_20186_();
      part.f_19856_ = part.m_20189_();
      // Back offsets follow the facing direction and side offsets run across it, both scaled by
      // length; each section is centred vertically on the body, then lowered by its drop.
      part.m_6034_(
          m_20185_() + length() * (sin * fraction + cos * side),
          m_20186_() + (m_20206_() - part.m_20206_()) * 0.5 - vertical * length(),
          m_20189_() + length() * (-cos * fraction + sin * side));
    }
  }

  @Override
  public AABB m_6921_() {
    // Sections can extend about one length from the centre, so the box grows by the larger of
    // width and length sideways and by 30% of that vertically.
    double reach = Math.max(m_20205_(), length());
    return m_20191_().m_82377_(reach, reach * 0.30, reach);
  }
}
