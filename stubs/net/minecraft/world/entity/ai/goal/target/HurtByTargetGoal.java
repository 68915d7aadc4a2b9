// Stand-in for Minecraft 1.20.1: targets whoever last hurt the mob.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class HurtByTargetGoal extends TargetGoal {
    private int timestamp;

    public HurtByTargetGoal(Mob mob) {
        super(mob, true);
    }

    @Override
    public boolean m_8036_() {
        LivingEntity attacker = mob.getLastHurtByMob();
        // Minecraft also checks that the attacker may be targeted; this stub does not.
        return attacker != null && attacker.m_6084_() && mob.getLastHurtByMobTimestamp() != timestamp;
    }

    @Override
    public void m_8056_() {
        mob.m_6710_(mob.getLastHurtByMob());
        timestamp = mob.getLastHurtByMobTimestamp();
        super.m_8056_();
    }
}
