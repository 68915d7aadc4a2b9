// Stand-in for Minecraft 1.20.1: a mob with goals, a target, experience and despawn rules.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.Difficulty;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector f_21345_ = new GoalSelector();
    protected final GoalSelector f_21346_ = new GoalSelector();
    protected int f_21364_;
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (!level.isClientSide) m_8099_();
    }

    protected void m_8099_() {
    }

    public static AttributeSupplier.Builder m_21552_() {
        return AttributeSupplier.builder().m_22268_(Attributes.f_22276_, Attributes.f_22276_.defaultValue())
                .m_22268_(Attributes.f_22278_, Attributes.f_22278_.defaultValue())
                .m_22268_(Attributes.f_22279_, Attributes.f_22279_.defaultValue())
                .m_22268_(Attributes.f_22277_, 16);
    }

    public LivingEntity m_5448_() {
        return target;
    }

    public void m_6710_(LivingEntity target) {
        this.target = target;
    }

    /** Ticks and stops goals on even ticks; in between only goals that ask for every tick. */
    @Override
    protected final void m_6140_() {
        if (f_19797_ % 2 != 0 && f_19797_ > 1) {
            f_21346_.m_186081_(false);
            f_21345_.m_186081_(false);
        } else {
            f_21346_.m_25373_();
            // No navigation, move, look or jump control runs after the goals here, unlike
            // Minecraft.
            f_21345_.m_25373_();
        }
    }

    @Override
    public boolean m_7327_(Entity target) {
        // Deals only the attack-damage attribute here, with no knockback, enchantments or fire as
        // in Minecraft.
        return target.m_6469_(m_269291_().m_269333_(this), (float) m_21133_(Attributes.f_22281_));
    }

    @Override
    public int m_213860_() {
        return f_21364_;
    }

    public int m_5792_() {
        return 4;
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
            SpawnGroupData data, CompoundTag tag) {
        return data;
    }

    public boolean m_6785_(double distanceSqr) {
        return true;
    }

    protected boolean m_8028_() {
        return false;
    }

    /** Peaceful removes what should not stay there; a mob over 128 blocks from the nearest player may go. */
    @Override
    public void checkDespawn() {
        if (m_9236_().m_46791_() == Difficulty.PEACEFUL && m_8028_()) {
            m_146870_();
            return;
        }
        double nearest = Double.MAX_VALUE;
        for (Entity other : m_9236_().entities())
            if (other instanceof Player) nearest = Math.min(nearest, m_20280_(other));
        // Only the 128-block rule is kept; Minecraft also despawns idle mobs at random beyond 32
        // blocks and spares persistent ones.
        if (nearest != Double.MAX_VALUE && nearest > 128 * 128 && m_6785_(nearest)) m_146870_();
    }
}
