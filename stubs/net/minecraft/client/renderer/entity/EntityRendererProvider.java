// Stand-in for Minecraft 1.20.1: builds a renderer from the client's context.
package net.minecraft.client.renderer.entity;

import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

public interface EntityRendererProvider<T extends Entity> {
    EntityRenderer<T> m_174009_(Context context);

    /**
     * Only resources; the game's context also has models and fonts.
     */
    class Context {
        private final ResourceManager resourceManager;

        public Context(ResourceManager resourceManager) {
            this.resourceManager = resourceManager;
        }

        public ResourceManager m_174026_() {
            return resourceManager;
        }
    }
}
