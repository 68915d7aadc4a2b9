// Stand-in for Minecraft 1.20.1: a baked part with its children by name. Rendering applies each
// part's pose to the stack; no vertices are drawn.
package net.minecraft.client.model.geom;

import java.util.Map;
import java.util.NoSuchElementException;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public final class ModelPart {
    public float x, y, z;
    public float f_104203_, f_104204_, f_104205_;
    private final Map<String, ModelPart> children;
    private final PartPose initialPose;

    public ModelPart(Map<String, ModelPart> children, PartPose initialPose) {
        this.children = children;
        this.initialPose = initialPose;
        m_233569_();
    }

    public ModelPart m_171324_(String name) {
        ModelPart child = children.get(name);
        if (child == null) throw new NoSuchElementException("Can't find part " + name);
        return child;
    }

    public PartPose m_233566_() {
        return initialPose;
    }

    public void m_233569_() {
        x = initialPose.x;
        y = initialPose.y;
        z = initialPose.z;
        f_104203_ = initialPose.f_171408_;
        f_104204_ = initialPose.yRot;
        f_104205_ = initialPose.zRot;
    }

    /**
     * Has no cubes or visible flag, so it only poses children; the game's skips hidden parts and
     * draws cubes.
     */
    public void m_104306_(PoseStack pose, VertexConsumer buffer, int light, int overlay,
            float red, float green, float blue, float alpha) {
        pose.pushPose();
        pose.m_252880_(x / 16, y / 16, z / 16);
        pose.rotateZYX(f_104205_, f_104204_, f_104203_);
        for (ModelPart child : children.values()) child.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
        pose.popPose();
    }
}
