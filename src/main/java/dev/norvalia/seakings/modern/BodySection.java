/*
 * Extra hit box belonging to a SeaKing: damage and the m_6087_ answer pass through to the parent,
 * it counts as the same entity as its parent, and it stores no data of its own.
 */
package dev.norvalia.seakings.modern;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.entity.PartEntity;

final class BodySection extends PartEntity<SeaKing> {
    private EntityDimensions size;

    BodySection(SeaKing owner) {
        super(owner);
    }

    void resize(float width, float height) {
        size = EntityDimensions.m_20395_(width, height);
        m_6210_();
    }

    @Override
    public EntityDimensions m_6972_(Pose pose) {
        // Until resize runs, a 1 by 1 size is used.
        return size == null ? EntityDimensions.m_20395_(1.0f, 1.0f) : size;
    }

    @Override
    public boolean m_6469_(DamageSource source, float damage) {
        // Sources the part ignores via m_6673_ never reach the parent.
        return !m_6673_(source) && getParent().m_6469_(source, damage);
    }

    @Override
    public boolean m_6087_() {
        return getParent().m_6087_();
    }

    @Override
    public boolean m_7306_(Entity entity) {
        return entity == this || entity == getParent();
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
    }
}
