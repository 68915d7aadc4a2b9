// Stand-in for Minecraft 1.20.1: health, damage, attributes, sight and the plain travel of a living
// entity.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    public float f_20883_;
    public float f_20884_;
    public float yHeadRot;
    private final AttributeSupplier attributes;
    private float health;
    private int invulnerableTime;
    private float lastHurt;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        attributes = DefaultAttributes.getSupplier(type);
        health = m_21233_();
    }

    public double m_21133_(Attribute attribute) {
        return attributes.getValue(attribute);
    }

    public float m_21223_() {
        return health;
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0;
    }

    /** Within 10 ticks of a hit only damage above that hit's counts. */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // No armor, shield, knockback, effects or death handling here; health only drops and stops
        // at 0.
        if (m_6673_(source) || !m_6084_()) return false;
        float applied = amount;
        if (invulnerableTime > 10) {
            if (amount <= lastHurt) return false;
            applied = amount - lastHurt;
        } else invulnerableTime = 20;
        lastHurt = amount;
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = f_19797_;
        }
        health = Math.max(0, health - applied);
        return true;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public boolean m_7327_(Entity target) {
        return false;
    }

    public int m_213860_() {
        return 0;
    }

    public RandomSource m_217043_() {
        return f_19796_;
    }

    public boolean m_142582_(Entity other) {
        if (other.m_9236_() != m_9236_()) return false;
        Vec3 from = m_20182_().m_82520_(0, m_20206_() * 0.85, 0);
        Vec3 to = other.m_20182_().m_82520_(0, other.m_20206_() * 0.85, 0);
        return from.m_82554_(to) <= 128 && m_9236_().clearBetween(from, to);
    }

    @Override
    public void m_5616_(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    @Override
    public void m_5618_(float yBodyRot) {
        f_20883_ = yBodyRot;
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        f_20884_ = f_20883_;
        if (invulnerableTime > 0) invulnerableTime--;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        m_8107_();
    }

    public void m_8107_() {
        if (m_21515_()) m_6140_();
        m_7023_(Vec3.f_82478_);
    }

    protected void m_6140_() {
    }

    public void m_7023_(Vec3 input) {
        // Input and movement speed are ignored in this stub, so a living entity moves only by
        // drift: gravity 0.08 in air, damping in water.
        drift(0.08);
    }

    @Override
    protected void m_8097_() {
    }

    public void m_7380_(CompoundTag tag) {
        // Only Health is saved and read in this stub.
        tag.m_128350_("Health", health);
    }

    public void m_7378_(CompoundTag tag) {
        if (tag.m_128425_("Health", 99)) health = tag.m_128457_("Health");
    }
}
