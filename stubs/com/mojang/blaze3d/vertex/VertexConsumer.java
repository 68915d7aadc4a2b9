// Stand-in for Minecraft 1.20.1: where vertices would go; the renderer is not rebuilt.
package com.mojang.blaze3d.vertex;

/**
 * Declares nothing here; the game's interface has the vertex, color and normal methods.
 */
public interface VertexConsumer {
}
