/*
 * Tests the Sea King renderer and model using the mod's registered renderers. Each species is
 * spawned in the shared ocean and rendered once for each attack display 0 to 3. The buffer source
 * records the requested texture and the pose scale, and after each render the jaw and head
 * rotations are read from the model's private bones map. A second test gives SeaKingModel a
 * geometry whose child bone comes before its parent and expects loading to fail.
 */
package dev.norvalia.seakings.client;

import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.norvalia.seakings.Sea;
import dev.norvalia.seakings.common.Species;
import dev.norvalia.seakings.modern.AttackDisplay;
import dev.norvalia.seakings.modern.SeaKing;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.EntityType;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

class SeaKingRendererTest {
    /**
     * Each test instance gets its own level and renderer map, while the mod itself is loaded only
     * once.
     */
    private final ServerLevel level = Sea.level();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers =
            EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(ResourceManager.CLASSPATH));

    @SuppressWarnings("unchecked")
    private static Map<String, ModelPart> bones(SeaKingModel model) throws ReflectiveOperationException {
        Field bones = SeaKingModel.class.getDeclaredField("bones");
        bones.setAccessible(true);
        return (Map<String, ModelPart>) bones.get(model);
    }

    @Test
    void everySpeciesRendersItsTextureAtItsLengthAndAnimatesItsJaw() throws ReflectiveOperationException {
        for (Species species : Species.values()) {
            SeaKing king = Sea.king(level, species, 300, 40, 0);
            var renderer = (SeaKingRenderer) renderers.get(king.getType());
            SeaKingModel model = renderer.getModel();
            Vector3f scale = new Vector3f();
            ResourceLocation[] texture = new ResourceLocation[1];
            float[] jaw = new float[4], head = new float[4];
            for (int mode = 0; mode <= 3; mode++) {
                // AttackDisplay.set forces each display mode in turn; otherwise only attacks set
                // these modes.
                AttackDisplay.set(king, mode);
                PoseStack pose = new PoseStack();
                renderer.m_7392_(king, 0, 0, pose, location -> {
                    texture[0] = location;
                    pose.last().getScale(scale);
                    return new VertexConsumer() {};
                }, 0);
                jaw[mode] = bones(model).get("jaw").f_104203_;
                head[mode] = bones(model).get("head").f_104203_;
            }
            assertEquals(new ResourceLocation("seakings", "textures/entity/" + species.id + ".png"), texture[0]);
            // The expected scale is 16 times the length divided by the model's lengthPixels. For
            // example, a 20-block king with a 160-pixel model gives 2.0.
            assertEquals(16 * king.length() / model.lengthPixels, scale.x, 1e-3);
            // Only neighbouring modes are compared: the jaw must change from 0 to 1 and from 1 to
            // 2, and the head from 0 to 1. Mode 3 is rendered but not checked.
            assertNotEquals(jaw[0], jaw[1], species.id);
            assertNotEquals(jaw[1], jaw[2], species.id);
            assertNotEquals(head[0], head[1], species.id);
        }
    }

    @Test
    void aBoneWhoseParentComesLaterFailsToLoad() {
        String geometry = "{\"length\":16,\"textureWidth\":16,\"textureHeight\":16,\"bones\":["
                + "{\"name\":\"jaw\",\"parent\":\"head\",\"pivot\":[0,0,0],\"rotation\":[0,0,0],\"cubes\":[]},"
                + "{\"name\":\"head\",\"parent\":null,\"pivot\":[0,0,0],\"rotation\":[0,0,0],\"cubes\":[]}]}";
        // The resource manager returns the same geometry for any id, so a missing file cannot be
        // the cause of the failure.
        ResourceManager resources = id -> new ByteArrayInputStream(geometry.getBytes());
        var failure = assertThrows(IllegalStateException.class, () -> new SeaKingModel(resources, Species.BIRDY));
        // Only the start of the message is checked, and it must name the species' geometry path,
        // seakings:geometry/birdy.json for BIRDY.
        assertTrue(failure.getMessage().startsWith("Cannot load Sea King model seakings:geometry/birdy.json"));
    }
}
