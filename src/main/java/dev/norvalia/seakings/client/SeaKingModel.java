/*
 * Builds a Sea King's model from a per-species JSON geometry file and poses its bones each frame.
 * The constructor reads the bones in file order and attaches each one to its parent's definition.
 * It then bakes the mesh and walks the same list again to look up every baked part by name. The
 * animation method first resets every bone. It then adds a shared swim wave to the tail, body,
 * head, jaw and fins, and layers species-specific offsets chosen by the entity's attack display
 * value on top.
 */
package dev.norvalia.seakings.client;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.norvalia.seakings.common.Species;
import dev.norvalia.seakings.modern.SeaKing;
import dev.norvalia.seakings.modern.SeaKings;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.util.Mth;

final class SeaKingModel extends EntityModel<SeaKing> {
    private final ModelPart root;
    /**
     * Maps each bone name in the JSON to its baked part. The animation reads body, head and jaw
     * for every species, while other names are read only for certain species.
     */
    private final Map<String, ModelPart> bones = new HashMap<>();
    /**
     * Model length in pixels, taken from the JSON; the renderer divides by it to scale the model
     * to the entity's length.
     */
    final float lengthPixels;

    SeaKingModel(ResourceManager resources, Species species) {
        ResourceLocation id = new ResourceLocation(SeaKings.ID, "geometry/" + species.id + ".json");
        // The reader closes when the try block ends. Any I/O or parse failure, including a missing
        // field or array, becomes an IllegalStateException naming the file.
        try (Reader reader = resources.m_215597_(id)) {
            JsonObject source = JsonParser.parseReader(reader).getAsJsonObject();
            MeshDefinition mesh = new MeshDefinition();
            Map<String, PartDefinition> defs = new HashMap<>();
            JsonArray boneList = source.getAsJsonArray("bones");
            for (JsonElement element : boneList) {
                JsonObject item = element.getAsJsonObject();
                String name = item.get("name").getAsString();
                JsonElement parent = item.get("parent");
                // A parent must appear earlier in the list than its children. Otherwise the lookup
                // yields null, and adding the child throws, which surfaces as the load error
                // below.
                PartDefinition parentDef = parent.isJsonNull() ? mesh.m_171576_() : defs.get(parent.getAsString());
                float[] pivot = vector(item, "pivot");
                float[] rotate = vector(item, "rotation");
                CubeListBuilder cubes = CubeListBuilder.m_171558_();
                for (JsonElement cubeElement : item.getAsJsonArray("cubes")) {
                    JsonObject cube = cubeElement.getAsJsonObject();
                    float[] origin = vector(cube, "origin");
                    float[] size = vector(cube, "size");
                    JsonArray uv = cube.getAsJsonArray("uv");
                    // Each cube sets its texture offset from the uv pair before its box is added
                    // at origin with size.
                    cubes.m_171514_(uv.get(0).getAsInt(), uv.get(1).getAsInt())
                            .m_171481_(origin[0], origin[1], origin[2], size[0], size[1], size[2]);
                }
                // Rotations are stored in degrees and multiplied by pi/180, so 90 becomes about
                // 1.571 radians.
                defs.put(name, parentDef.m_171599_(name, cubes, PartPose.m_171423_(
                        pivot[0], pivot[1], pivot[2],
                        rotate[0] * 0.017453292F,
                        rotate[1] * 0.017453292F,
                        rotate[2] * 0.017453292F)));
            }
            // Baking needs the whole tree, so it runs only after every bone definition has been
            // added.
            root = LayerDefinition.m_171565_(mesh,
                    source.get("textureWidth").getAsInt(),
                    source.get("textureHeight").getAsInt()).m_171564_();
            lengthPixels = source.get("length").getAsFloat();
            // The second pass finds each baked part through its parent's part, so it relies on the
            // same parent-before-child order as the first pass.
            for (JsonElement element : boneList) {
                JsonObject item = element.getAsJsonObject();
                String name = item.get("name").getAsString();
                JsonElement parent = item.get("parent");
                ModelPart parentPart = parent.isJsonNull() ? root : bones.get(parent.getAsString());
                bones.put(name, parentPart.m_171324_(name));
            }
        } catch (IOException | RuntimeException e) {
            throw new IllegalStateException("Cannot load Sea King model " + id, e);
        }
    }

    /**
     * Reads the first three numbers of the named array; extra entries are ignored and fewer
     * entries throw.
     */
    private static float[] vector(JsonObject item, String name) {
        JsonArray array = item.getAsJsonArray(name);
        return new float[]{array.get(0).getAsFloat(), array.get(1).getAsFloat(), array.get(2).getAsFloat()};
    }

    @Override
    public void m_6973_(SeaKing entity, float limbSwing, float limbSwingAmount, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        // Every bone is reset first because all later steps add to the angles, which would
        // otherwise pile up from frame to frame.
        for (ModelPart part : this.bones.values()) {
            part.m_233569_();
        }
        // Action values 1, 2 and 3 select attack poses below; any other value leaves the idle
        // motion.
        int action = entity.attackDisplay();
        // Wave speed per species; the coast hatchling speeds up from 0.27 to 0.4 while action is
        // 3.
        float speed = switch (entity.species) {
            case BIRDY -> 0.127F;
            case MOTTLED, UNDERBITE, TOPKNOT, SCALES -> 0.084F;
            case COAST_HATCHLING -> action == 3 ? 0.4F : 0.27F;
            case GOOGLY_EYED -> 0.105F;
            default -> 0.18F;
        };
        // The entity id offsets the phase per entity, so id 10 adds 1.5.
        float phase = ageInTicks * speed + entity.m_19879_() * 0.15F;
        // Amplitude grows with movement speed and is capped: at speed 0.2 it is 0.032 + 0.024 =
        // 0.056, and above about 0.458 it stays at 0.087.
        float amplitude = 0.032F + Math.min(0.055F, (float) entity.m_20184_().m_165924_() * 0.12F);
        // Tail bones are numbered from tail_1, and the loop stops at the first missing one. Each
        // later segment lags 0.73 in phase and swings wider: segment 1 scales by 0.72 and segment
        // 6 by 1.32.
        for (int i = 1; i <= 6; i++) {
            ModelPart tail = this.bones.get("tail_" + i);
            if (tail == null) {
                break;
            }
            tail.f_104204_ += Mth.m_14031_(phase - i * 0.73F) * amplitude * (0.6F + i * 0.12F);
            tail.f_104203_ += Mth.m_14089_(phase * 0.76F - i * 0.68F) * 0.009F;
        }
        ModelPart body = this.bones.get("body");
        body.f_104205_ += Mth.m_14031_(phase * 0.6F) * 0.022F;
        ModelPart head = this.bones.get("head");
        // Head yaw follows the look yaw clamped to ±14 degrees, converted to radians and damped to
        // 35%.
        head.f_104204_ += Mth.m_14036_(netHeadYaw, -14.0F, 14.0F) * 0.017453292F * 0.35F;
        head.f_104203_ += action == 1 ? -0.075F : action == 2 ? 0.085F : 0.012F * Mth.m_14031_(phase);
        this.bones.get("jaw").f_104203_ += action == 1 ? 0.36F : action == 2 ? 0.17F
                : 0.025F + 0.016F * Mth.m_14031_(phase * 0.8F);
        float fin = 0.07F * Mth.m_14031_(phase + 0.8F) + (action == 1 ? 0.08F : 0.0F);
        // Fins are optional in the shared motion and are mirrored, with the left adding what the
        // right subtracts.
        if (this.bones.containsKey("fin_l")) {
            this.bones.get("fin_l").f_104205_ += fin;
        }
        if (this.bones.containsKey("fin_r")) {
            this.bones.get("fin_r").f_104205_ -= fin;
        }

        if (entity.species == Species.LONG_RING) {
            // The wrapped difference between two entity angles bends the body. For example, 10
            // degrees gives 0.14, and the result is clamped to ±0.24.
            float deviation = Mth.m_14177_(entity.f_20883_ - entity.f_20884_);
            body.f_104205_ += Mth.m_14036_(deviation * 0.014F, -0.24F, 0.24F);
        } else if (entity.species == Species.UNDERBITE) {
            head.f_104203_ += action == 1 ? 0.14F : action == 2 ? -0.27F : 0.0F;
            this.bones.get("jaw").f_104203_ += action == 1 ? 0.18F : action == 2 ? -0.11F : 0.0F;
        } else if (entity.species == Species.GOOGLY_EYED) {
            this.animateFrog(phase, action);
        } else if (entity.species == Species.TOPKNOT) {
            float hair = action == 1 ? 0.52F : action == 2 ? 0.30F : 0.045F * Mth.m_14031_(phase);
            this.bones.get("hood_l").f_104204_ += hair;
            this.bones.get("hood_r").f_104204_ -= hair;
            head.f_104203_ -= action == 1 ? 0.12F : 0.015F;
            this.bones.get("knot").f_104205_ += 0.055F * Mth.m_14031_(phase) + (action == 2 ? 0.09F : 0.0F);
        } else if (entity.species == Species.SCALES) {
            this.bones.get("beard").f_104203_ += 0.055F * Mth.m_14031_(phase * 0.75F) + (action == 3 ? -0.08F : 0.0F);
            this.bones.get("beard").f_104205_ += 0.035F * Mth.m_14089_(phase);
            if (action == 3) {
                // While action is 3, the jaw drops every offset added above and takes the angle
                // from its initial pose.
                this.bones.get("jaw").f_104203_ = this.bones.get("jaw").m_233566_().f_171408_;
                head.f_104203_ -= 0.035F;
            }
        } else if (entity.species == Species.COAST_HATCHLING) {
            float sway = 0.12F * Mth.m_14031_(phase + 0.4F);
            this.bones.get("fin_l").f_104205_ += sway;
            this.bones.get("fin_r").f_104205_ -= sway;
        }
    }

    /**
     * Mirrors the kick across both sides: side -1 uses the _l bones and 1 uses the _r bones.
     * Offsets multiplied by side flip sign, while the others match. The hind, shin, fore and hand
     * bones must exist on both sides.
     */
    private void animateFrog(float phase, int action) {
        float kick = action == 1 ? -0.4F : action == 2 ? 0.72F : 0.16F * Mth.m_14031_(phase);
        for (int side = -1; side <= 1; side += 2) {
            String suffix = side < 0 ? "_l" : "_r";
            ModelPart hind = this.bones.get("hind" + suffix);
            ModelPart shin = this.bones.get("shin" + suffix);
            hind.f_104204_ += side * kick;
            hind.f_104203_ -= kick * 0.26F;
            shin.f_104204_ -= side * kick * 1.15F;
            shin.f_104203_ -= kick * 0.2F;
            this.bones.get("fore" + suffix).f_104205_ += side * kick * 0.30F;
            this.bones.get("hand" + suffix).f_104203_ += kick * 0.22F;
        }
        this.bones.get("body").f_104203_ -= action == 2 ? 0.07F : 0.0F;
    }

    /**
     * Draws the whole tree from the root, so every bone renders with the angles set by the
     * animation.
     */
    public void m_7695_(PoseStack pose, VertexConsumer buffer, int light, int overlay,
                        float red, float green, float blue, float alpha) {
        this.root.m_104306_(pose, buffer, light, overlay, red, green, blue, alpha);
    }
}
