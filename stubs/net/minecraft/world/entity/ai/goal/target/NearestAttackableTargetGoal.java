// Stand-in for Minecraft 1.20.1: now and then targets the nearest entity of a class within follow
// range that passes the predicate and, where it must be seen, is seen.
package net.minecraft.world.entity.ai.goal.target;

import java.util.Comparator;
import java.util.function.Predicate;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class NearestAttackableTargetGoal<T extends LivingEntity> extends TargetGoal {
    private final Class<T> targetType;
    private final int randomInterval;
    private final Predicate<LivingEntity> selector;
    private LivingEntity found;

    /**
     * mustReach is ignored in this stub; Minecraft's TargetGoal can require a path to the target.
     */
    public NearestAttackableTargetGoal(Mob mob, Class<T> targetType, int randomInterval, boolean mustSee,
            boolean mustReach, Predicate<LivingEntity> selector) {
        super(mob, mustSee);
        this.targetType = targetType;
        this.randomInterval = randomInterval;
        this.selector = selector;
    }

    @Override
    public boolean m_8036_() {
        // The interval is used as given; Minecraft passes it through reducedTickDelay, halving it
        // and rounding up.
        if (randomInterval > 0 && mob.m_217043_().m_188503_(randomInterval) != 0) return false;
        double range = followRange();
        found = mob.m_9236_().m_6249_(mob, mob.m_20191_().m_82400_(range), entity -> targetType.isInstance(entity)
                        && entity.m_6084_() && mob.m_20280_(entity) <= range * range
                        && (selector == null || selector.test((LivingEntity) entity))
                        && (!mustSee || mob.m_142582_(entity)))
                .stream().map(LivingEntity.class::cast).min(Comparator.comparingDouble(mob::m_20280_)).orElse(null);
        return found != null;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(found);
        super.m_8056_();
    }
}
