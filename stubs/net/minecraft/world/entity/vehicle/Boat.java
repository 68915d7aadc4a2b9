// Stand-in for Minecraft 1.20.1: a boat, steered by its first living passenger, drifting.
package net.minecraft.world.entity.vehicle;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Boat extends Entity {
    public Boat(Level level, double x, double y, double z) {
        super(EntityType.BOAT, level);
        m_6034_(x, y, z);
    }

    @Override
    public LivingEntity m_6688_() {
        return !getPassengers().isEmpty() && getPassengers().get(0) instanceof LivingEntity rider ? rider : null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // No buoyancy or paddling in this stub: in water its motion only decays by 0.8 per tick,
        // and in air it falls with gravity 0.04.
        drift(0.04);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }
}
