// Stand-in for Minecraft 1.20.1: hands out a buffer for a texture, at the moment a model is drawn.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.resources.ResourceLocation;

/**
 * Keyed by texture here; the game's getBuffer takes a RenderType.
 */
public interface MultiBufferSource {
    VertexConsumer getBuffer(ResourceLocation texture);
}
