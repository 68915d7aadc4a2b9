/*
 * Registers one entity type and one spawn egg per Species. The static block queues them in two
 * deferred registers before the constructor binds those registers to the mod event bus. The three
 * listeners then supply per-species attributes, a spawn placement that defers to SeaKing.maySpawn,
 * and the eggs for one creative tab. TYPES is public so other code can reach the registered types
 * by species.
 */
package dev.norvalia.seakings.modern;

import dev.norvalia.seakings.common.Species;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.event.BuildCreativeModeTabContentsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.SpawnPlacementRegisterEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

@Mod(SeaKings.ID)
public final class SeaKings {
  public static final String ID = "seakings";
  private static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
      DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, ID);
  private static final DeferredRegister<Item> ITEMS =
      DeferredRegister.create(ForgeRegistries.ITEMS, ID);

  /**
   * EnumMap keeps entries in Species declaration order, so the listeners run in that order and
   * eggs appear in the tab in that order.
   */
  public static final Map<Species, RegistryObject<EntityType<SeaKing>>> TYPES =
      new EnumMap<>(Species.class);
  private static final Map<Species, RegistryObject<Item>> EGGS = new EnumMap<>(Species.class);

  static {
    for (var species : Species.values()) {
      var type = ENTITY_TYPES.register(species.id,
          () -> EntityType.Builder.m_20704_(
              (EntityType<SeaKing> entityType, Level level) -> new SeaKing(entityType, level, species),
              MobCategory.WATER_CREATURE).m_20699_(species.width, species.height)
              .m_20702_(12).m_20717_(2).m_20712_(ID + ":" + species.id));
      TYPES.put(species, type);
      // The egg refers to the RegistryObject instead of a resolved type, because the type only
      // exists after registration.
      EGGS.put(species, ITEMS.register(species.id + "_spawn_egg",
          () -> new ForgeSpawnEggItem(type, species.eggBase, species.eggSpots, new Item.Properties())));
    }
  }

  public SeaKings() {
    IEventBus bus = FMLJavaModLoadingContext.get().getModEventBus();
    // The registers must be bound here, after the static block has queued every entry, or nothing
    // they hold is registered.
    ENTITY_TYPES.register(bus);
    ITEMS.register(bus);
    bus.addListener(this::createAttributes);
    bus.addListener(this::placeSpawns);
    bus.addListener(this::creativeItems);
  }

  private void createAttributes(EntityAttributeCreationEvent event) {
    // type.get() is safe to call here because the types are resolved by the time this event fires.
    TYPES.forEach((species, type) -> event.put(type.get(),
        SeaKing.attributes(species).m_22265_()));
  }

  private void placeSpawns(SpawnPlacementRegisterEvent event) {
    // REPLACE makes this predicate supersede any placement already registered for the type; the
    // species captured by the lambda picks the depth and other rules.
    TYPES.forEach((species, type) -> event.register(type.get(),
        SpawnPlacements.Type.IN_WATER, Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
        (EntityType<SeaKing> entityType, ServerLevelAccessor level, MobSpawnType reason,
            BlockPos pos, RandomSource random) ->
            SeaKing.maySpawn(species, level, reason, pos, random),
        SpawnPlacementRegisterEvent.Operation.REPLACE));
  }

  private void creativeItems(BuildCreativeModeTabContentsEvent event) {
    // Eggs are added only to the tab matching CreativeModeTabs.f_256731_; other tabs get nothing
    // from this listener.
    if (event.getTabKey() == CreativeModeTabs.f_256731_)
      EGGS.values().forEach(egg -> event.m_246326_(egg.get()));
  }
}
