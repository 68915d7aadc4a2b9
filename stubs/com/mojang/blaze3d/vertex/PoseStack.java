// Stand-in for Minecraft 1.20.1: a stack of transforms, kept as JOML matrices as the game does.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;

public class PoseStack {
    private final Deque<Matrix4f> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Matrix4f());
    }

    public void m_252880_(float x, float y, float z) {
        poses.peek().translate(x, y, z);
    }

    public void m_85841_(float x, float y, float z) {
        poses.peek().scale(x, y, z);
    }

    public void rotateZYX(float z, float y, float x) {
        poses.peek().rotateZYX(z, y, x);
    }

    public void pushPose() {
        poses.push(new Matrix4f(poses.peek()));
    }

    public void popPose() {
        poses.pop();
    }

    /**
     * Bare matrix; the game's last() returns a Pose that adds a normal matrix.
     */
    public Matrix4f last() {
        return poses.peek();
    }
}
