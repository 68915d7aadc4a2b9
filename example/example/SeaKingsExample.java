// The host's part, for trying the mod: Forge loads it, the server makes an ocean level of the One
// Piece generator stand-in, checks natural spawning there, spawns a king near a player and ticks.
//   args: <species id> <distance> [boat] <ticks> [x z]
package example;

import br.com.oneminepiece.ompworld.worldgen.OnePieceChunkGenerator;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import dev.norvalia.seakings.client.SeaKingRenderer;
import dev.norvalia.seakings.common.Species;
import dev.norvalia.seakings.compat.SeaKingSpawn;
import dev.norvalia.seakings.modern.SeaKing;
import dev.norvalia.seakings.modern.SeaKings;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.tags.BiomeTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.entity.vehicle.Boat;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegisterEvent;

import org.joml.Vector3f;

/**
 * Builds a local run of the mod from command-line arguments. It loads the mod once, then posts two
 * creative tab events and prints what each received. Next it builds an ocean level at x and z and
 * prints the habitat and the species whose natural spawn rule passes there. It places one king and
 * one player, ticks the level, and renders the king every 20 ticks to print its scale and jaw
 * rotation. A summary of distance, height and connection counters ends the run.
 */
public final class SeaKingsExample {
    private static IEventBus modBus;

    public static void main(String[] args) throws ReflectiveOperationException {
        // Picks the species whose id equals the first argument. With no arguments the filter
        // rejects every species, so the run only prints the known ids and returns.
        Species species = Arrays.stream(Species.values()).filter(s -> args.length > 0 && s.id.equals(args[0]))
                .findFirst().orElse(null);
        if (species == null) {
            System.out.println("Unknown species. Ids: " + Arrays.stream(Species.values()).map(s -> s.id)
                    .collect(Collectors.joining(", ")));
            return;
        }
        // Arguments are read by position, and the word boat as the third argument shifts ticks and
        // the coordinates one place right. For example, "coast 10 boat 100 50 -20" gives distance
        // 10, a boat, 100 ticks, x 50 and z -20. "coast 10 100" gives no boat, 100 ticks and the
        // defaults x 300, z 0. A value that is not a number throws NumberFormatException.
        double distance = args.length > 1 ? Double.parseDouble(args[1]) : 14;
        boolean boat = args.length > 2 && args[2].equals("boat");
        int next = boat ? 3 : 2;
        int ticks = args.length > next ? Integer.parseInt(args[next]) : 200;
        // Both coordinates must be given. A lone x is ignored because both checks require the z
        // position to be present as well.
        int x = args.length > next + 2 ? Integer.parseInt(args[next + 1]) : 300;
        int z = args.length > next + 2 ? Integer.parseInt(args[next + 2]) : 0;

        IEventBus bus = loadMod();
        // One event is posted for CreativeModeTabs.f_256731_ and one for COMBAT, and the count the
        // mod added to each is printed. SeaKingsTest expects every egg in the first tab and
        // nothing in COMBAT.
        for (var tab : new BuildCreativeModeTabContentsEvent[]{
                new BuildCreativeModeTabContentsEvent(CreativeModeTabs.f_256731_),
                new BuildCreativeModeTabContentsEvent(CreativeModeTabs.COMBAT)}) {
            bus.post(tab);
            System.out.println("creative tab " + tab.getTabKey().location() + ": " + tab.getEntries().size() + " items");
        }

        ServerLevel level = ocean(x, z);
        // Sea describes this ocean as having its floor at 20 and sea level at 63, so y 54 is a
        // point under water.
        BlockPos place = new BlockPos(x, 54, z);
        System.out.println("habitat at " + x + ", " + z + ": " + SeaKingSpawn.habitat(level, place));
        // Each registered type's rule is run with MobSpawnType.NATURAL and level.random. A habitat
        // chance is drawn there, so the listed ids can differ between runs.
        System.out.println("may spawn here: " + SeaKings.TYPES.entrySet().stream().filter(entry -> SpawnPlacements
                        .m_217074_(entry.getValue().get(), level, MobSpawnType.NATURAL, place, level.random))
                .map(entry -> entry.getKey().id).collect(Collectors.joining(", ")));

        // Kings here get MobSpawnType.COMMAND, while Sea.king passes NATURAL. SeaKingTest shows
        // that the length is drawn at this step.
        SeaKing king = SeaKings.TYPES.get(species).get().m_20615_(level);
        king.m_6034_(x + 0.5, 54, z + 0.5);
        king.m_6518_(level, new DifficultyInstance(level.difficulty), MobSpawnType.COMMAND, null, null);
        level.m_7967_(king);
        ServerPlayer player = new ServerPlayer(level);
        // The player starts distance blocks along +z from the king and four blocks higher. With
        // boat, a Boat at y 62.5 in the same column is handed to the player's m_20329_.
        player.m_6034_(x + 0.5, 58, z + 0.5 + distance);
        level.m_7967_(player);
        if (boat) {
            Boat ride = new Boat(level, x + 0.5, 62.5, z + 0.5 + distance);
            level.m_7967_(ride);
            player.m_20329_(ride);
        }

        // Renderers are built from classpath resources and looked up by the king's entity type.
        // The result is cast so that the model can be reached.
        Map<EntityType<?>, EntityRenderer<?>> renderers =
                EntityRenderers.createEntityRenderers(new EntityRendererProvider.Context(ResourceManager.CLASSPATH));
        @SuppressWarnings("unchecked")
        var renderer = (LivingEntityRenderer<SeaKing, ?>) renderers.get(king.getType());
        // The model keeps its bones to itself; the example reads the jaw to show the animation.
        Field bones = renderer.getModel().getClass().getDeclaredField("bones");
        // getDeclaredField throws NoSuchFieldException if the model class has no such field, and
        // main passes this on as a ReflectiveOperationException.
        bones.setAccessible(true);

        // The starting values are the extremes, so the first tick's readings replace them.
        double closest = Double.MAX_VALUE, highest = -Double.MAX_VALUE;
        for (int tick = 1; tick <= ticks; tick++) {
            level.tick();
            // Both values are sampled on every tick, not just on reported ones, so brief
            // approaches or lifts between reports still reach the summary.
            closest = Math.min(closest, king.m_20182_().m_82554_(player.m_20182_()));
            highest = Math.max(highest, player.m_20201_().m_20186_());
            // Reports come every 20 ticks; the default 200 ticks print ten lines, at ticks 20, 40
            // and so on up to 200.
            if (tick % 20 != 0) continue;
            System.out.printf("t=%d king %s length %.1f display %d target %s | player %s vehicle %s health %.1f%n",
                    tick, king.m_20182_(), king.length(), king.attackDisplay(),
                    king.m_5448_() == null ? "none" : "player", player.m_20182_(),
                    player.m_20159_() ? "boat " + player.getVehicle().m_20182_() : "none", player.m_21223_());
            PoseStack pose = new PoseStack();
            Vector3f scale = new Vector3f();
            // The buffer source lambda records the pose's scale at the moment a texture is
            // requested and prints that texture. It returns an empty VertexConsumer, so nothing is
            // drawn.
            renderer.m_7392_(king, king.m_146908_(), 1, pose, texture -> {
                pose.last().getScale(scale);
                System.out.print("  render " + texture);
                return new VertexConsumer() {};
            }, 0xF000F0);
            @SuppressWarnings("unchecked")
            ModelPart jaw = ((Map<String, ModelPart>) bones.get(renderer.getModel())).get("jaw");
            System.out.printf(" scale %.3f jaw xRot %.3f%n", scale.x, jaw.f_104203_);
        }
        // The resync and vehicle-move counts come from the player's f_8906_ counters, the same
        // ones CloseQuartersAttackTest checks after a tow.
        System.out.printf("summary: %s after %d ticks: player health %.1f/%.0f%s, closest %.1f blocks, "
                        + "player highest y %.1f, resyncs %d, vehicle moves %d%n",
                species.id, ticks, player.m_21223_(), player.m_21233_(), player.m_6084_() ? "" : " (dead)", closest,
                highest, player.f_8906_.teleports, player.f_8906_.sent.size());
    }

    /**
     * Forge's part, once per run: the mod bus, the @Mod constructor, the client's mod-bus subscriber,
     * the registries and the mod-bus events.
     */
    public static synchronized IEventBus loadMod() {
        // Later calls return the same bus, so every test that calls Sea.level() shares one
        // registration. Being synchronized keeps two first callers from building two buses.
        if (modBus != null) return modBus;
        modBus = IEventBus.create();
        FMLJavaModLoadingContext.begin(modBus);
        new SeaKings();
        // @Mod.EventBusSubscriber(value = CLIENT, bus = MOD)
        modBus.register(SeaKingRenderer.class);
        modBus.post(new RegisterEvent(ForgeRegistries.ENTITY_TYPES));
        modBus.post(new RegisterEvent(ForgeRegistries.ITEMS));
        modBus.post(new EntityAttributeCreationEvent());
        modBus.post(new SpawnPlacementRegisterEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
        return modBus;
    }

    /** An overworld ocean of the One Piece generator stand-in, loaded around x, z. */
    public static ServerLevel ocean(int x, int z) {
        // The biome holder is keyed minecraft:ocean and carries only BiomeTags.f_207603_. With
        // this generator, SeaKingSpawnTest maps x 300, z 0 to Habitat.PARADISE.
        ServerLevel level = new ServerLevel(Level.f_46428_, Holder.of(ResourceKey.create("worldgen/biome",
                new ResourceLocation("minecraft", "ocean")), Set.of(BiomeTags.f_207603_)), new OnePieceChunkGenerator());
        // loadedCentre is set after construction, so each call gives a level centred on its own x
        // and z.
        level.loadedCentre = new BlockPos(x, 0, z);
        return level;
    }
}
