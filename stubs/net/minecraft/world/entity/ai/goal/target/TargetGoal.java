// Stand-in for Minecraft 1.20.1: a goal that picks the mob's target and keeps it while the target
// lives, stays within follow range and, where it must be seen, is not out of sight for 60 ticks.
package net.minecraft.world.entity.ai.goal.target;

import java.util.EnumSet;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;

public abstract class TargetGoal extends Goal {
    protected final Mob mob;
    protected final boolean mustSee;
    private int unseenTicks;

    protected TargetGoal(Mob mob, boolean mustSee) {
        this.mob = mob;
        this.mustSee = mustSee;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    protected double followRange() {
        return mob.m_21133_(Attributes.f_22277_);
    }

    @Override
    public boolean m_8045_() {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_() || mob.m_20280_(target) > followRange() * followRange()) return false;
        unseenTicks = !mustSee || mob.m_142582_(target) ? 0 : unseenTicks + 1;
        // Allows 60 unseen checks here; Minecraft allows reducedTickDelay(60), which is 30.
        return unseenTicks <= 60;
    }

    @Override
    public void m_8056_() {
        unseenTicks = 0;
    }

    @Override
    public void m_8041_() {
        mob.m_6710_(null);
    }
}
