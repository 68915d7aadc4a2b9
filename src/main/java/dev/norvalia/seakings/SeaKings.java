/*
 * Registers one entity type and one spawn egg per Species and keeps the entity types in TYPES for
 * later lookup. Mod bus listeners then attach each type's attributes and its in-water spawn rule,
 * and a game bus listener adds every type to ocean biomes. The spawn rule checks difficulty and a
 * water column before handing the final decision to SeaKingSpawn.
 */
package dev.norvalia.seakings;

import dev.norvalia.seakings.common.Species;
import dev.norvalia.seakings.compat.SeaKingSpawn;

import java.util.EnumMap;
import java.util.Map;
import java.util.Random;

import net.minecraft.entity.EntityClassification;
import net.minecraft.entity.EntitySpawnPlacementRegistry;
import net.minecraft.entity.EntityType;
import net.minecraft.entity.SpawnReason;
import net.minecraft.item.Item;
import net.minecraft.item.ItemGroup;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.math.BlockPos;
import net.minecraft.world.Difficulty;
import net.minecraft.world.IServerWorld;
import net.minecraft.world.biome.Biome;
import net.minecraft.world.biome.MobSpawnInfo;
import net.minecraft.world.gen.Heightmap;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.world.BiomeLoadingEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.RegistryObject;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

@Mod(SeaKings.ID)
public final class SeaKings {
	public static final String ID = "seakings";
	private static final DeferredRegister<EntityType<?>> ENTITIES =
			DeferredRegister.create(ForgeRegistries.ENTITIES, ID);
	private static final DeferredRegister<Item> ITEMS =
			DeferredRegister.create(ForgeRegistries.ITEMS, ID);
	/**
	 * The constructor fills this map; the RegistryObjects resolve only after the deferred
	 * registers have run, so get() is called only inside the event listeners.
	 */
	public static final Map<Species, RegistryObject<EntityType<SeaKing>>> TYPES =
			new EnumMap<>(Species.class);

	public SeaKings() {
		for (Species species : Species.values()) {
			// Each species gets its own type whose factory passes that species to SeaKing; the box
			// matches the species width and height, and the id is the mod id plus the species id.
			RegistryObject<EntityType<SeaKing>> type = ENTITIES.register(species.id, () -> EntityType.Builder.func_220322_a(
					(kind, world) -> new SeaKing(kind, world, species), EntityClassification.WATER_CREATURE)
					.func_220321_a(species.width, species.height).func_233606_a_(12).func_233608_b_(2)
					.func_206830_a(ID + ":" + species.id));
			TYPES.put(species, type);
			// The egg receives the RegistryObject rather than the type, so the type is resolved
			// when needed instead of during construction.
			ITEMS.register(species.id + "_spawn_egg", () -> new ForgeSpawnEggItem(type,
					species.eggBase, species.eggSpots,
					new Item.Properties().func_200916_a(ItemGroup.field_78026_f)));
		}
		IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
		ENTITIES.register(bus);
		ITEMS.register(bus);
		bus.addListener(this::attributes);
		bus.addListener(this::setup);
		MinecraftForge.EVENT_BUS.addListener(this::biomeSpawns);
	}

	private void attributes(EntityAttributeCreationEvent event) {
		TYPES.forEach((species, type) -> event.put(type.get(),
				SeaKing.attributes(species).func_233813_a_()));
	}

	private void setup(FMLCommonSetupEvent event) {
		// enqueueWork registers the placement rules on the main thread rather than during parallel
		// setup.
		event.enqueueWork(() -> TYPES.forEach((species, type) -> EntitySpawnPlacementRegistry.func_209343_a(
				type.get(), EntitySpawnPlacementRegistry.PlacementType.IN_WATER,
				Heightmap.Type.MOTION_BLOCKING_NO_LEAVES, (ignored, world, reason, pos, random)
						-> maySpawn(species, world, reason, pos, random))));
	}

	public static boolean maySpawn(Species species, IServerWorld world, SpawnReason reason,
			BlockPos pos, Random random) {
		// Spawner spawns bypass every check, including difficulty and water depth.
		if (reason == SpawnReason.SPAWNER) return true;
		if (world.func_175659_aa() == Difficulty.PEACEFUL) return false;
		// Require water from the species' minimum depth below up to one block above
		for (int dy = -species.minDepth; dy <= 1; ++dy)
			if (!world.func_204610_c(pos.func_177982_a(0, dy, 0))
					.func_206884_a(FluidTags.field_206959_a)) return false;
		// With minDepth 3 the loop above checks five blocks, dy -3 to 1; only then does
		// SeaKingSpawn.allows decide, using the species id.
		return SeaKingSpawn.allows(world, pos, species.id, random);
	}

	private void biomeSpawns(BiomeLoadingEvent event) {
		// Only OCEAN-category biomes get spawns; each species is added with weight 5 and groups of
		// exactly one.
		if (event.getCategory() != Biome.Category.OCEAN) return;
		for (RegistryObject<EntityType<SeaKing>> type : TYPES.values())
			event.getSpawns().getSpawner(EntityClassification.WATER_CREATURE)
					.add(new MobSpawnInfo.Spawners(type.get(), 5, 1, 1));
	}
}
