// Stand-in for Minecraft 1.20.1: draws a living entity through its model: turn to the body's yaw,
// flip, scale, shift, pose the model, then draw it.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, M extends EntityModel<T>> extends EntityRenderer<T> {
    protected M f_115290_;

    protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
        f_115290_ = model;
    }

    public M getModel() {
        return f_115290_;
    }

    protected void m_7546_(T entity, PoseStack pose, float partialTick) {
    }

    @Override
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        pose.pushPose();
        // Plain lerp; the game's wraps the turn across ±180 degrees.
        float bodyYaw = Mth.m_14179_(partialTick, entity.f_20884_, entity.f_20883_);
        pose.rotateZYX(0, (180 - bodyYaw) * 0.017453292F, 0);
        pose.m_85841_(-1, -1, 1);
        m_7546_(entity, pose, partialTick);
        pose.m_252880_(0, -1.501F, 0);
        float age = entity.f_19797_ + partialTick;
        // Limb swing is fixed at zero and no layers follow, unlike the game's renderer.
        f_115290_.m_6973_(entity, 0, 0, age, Mth.m_14177_(entity.yHeadRot - bodyYaw), entity.m_146909_());
        f_115290_.m_7695_(pose, buffers.getBuffer(m_5478_(entity)), light, 0, 1, 1, 1, 1);
        pose.popPose();
    }
}
