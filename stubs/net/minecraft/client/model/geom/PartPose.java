// Stand-in for Minecraft 1.20.1: a part's pivot (pixels) and rotation (radians).
package net.minecraft.client.model.geom;

public final class PartPose {
    public final float x, y, z;
    public final float f_171408_, yRot, zRot;

    private PartPose(float x, float y, float z, float xRot, float yRot, float zRot) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.f_171408_ = xRot;
        this.yRot = yRot;
        this.zRot = zRot;
    }

    /**
     * The only factory; the game's PartPose also has ZERO and offset-only ones.
     */
    public static PartPose m_171423_(float x, float y, float z, float xRot, float yRot, float zRot) {
        return new PartPose(x, y, z, xRot, yRot, zRot);
    }
}
