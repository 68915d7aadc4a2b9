/*
 * Renders each Sea King species with its own model and texture. Renderers are registered on the
 * client mod bus for every entry of the species-to-type map. Each renderer builds its model once
 * from the resource manager. Before drawing, it scales the pose so that the model's JSON length
 * matches the entity's length.
 */
package dev.norvalia.seakings.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.norvalia.seakings.common.Species;
import dev.norvalia.seakings.modern.SeaKing;
import dev.norvalia.seakings.modern.SeaKings;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = SeaKings.ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class SeaKingRenderer extends MobRenderer<SeaKing, SeaKingModel> {
    private final ResourceLocation texture;

    public SeaKingRenderer(EntityRendererProvider.Context context, Species species) {
        super(context, new SeaKingModel(context.m_174026_(), species), 0.60F);
        this.texture = new ResourceLocation(SeaKings.ID, "textures/entity/" + species.id + ".png");
    }

    @SubscribeEvent
    public static void register(EntityRenderersEvent.RegisterRenderers event) {
        // Registers one renderer factory per species. Each factory call builds a new model, so the
        // geometry file is read again each time.
        SeaKings.TYPES.forEach((species, type) ->
                event.registerEntityRenderer(type.get(), context -> new SeaKingRenderer(context, species)));
    }

    @Override
    public ResourceLocation m_5478_(SeaKing entity) {
        return this.texture;
    }

    @Override
    protected void m_7546_(SeaKing entity, PoseStack pose, float partialTick) {
        // Scale the model so its length in pixels matches the entity's length, around its vertical centre.
        float scale = 16.0F * entity.length() / this.f_115290_.lengthPixels;
        // Shifts down by 52% of the entity height before scaling. For example, a 4-block entity
        // with a 64-pixel model gets scale 16 × 4 / 64 = 1.
        pose.m_252880_(0.0F, -entity.m_20206_() * 0.52F, 0.0F);
        pose.m_85841_(scale, scale, scale);
        // This shift comes after scaling, so it is measured in scaled model units.
        pose.m_252880_(0.0F, 1.501F, 0.0F);
    }
}
