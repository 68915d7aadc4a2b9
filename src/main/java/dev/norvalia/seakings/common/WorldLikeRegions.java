/*
 * Maps a world position to a Habitat by asking the chunk generator's own geography. One Lookup is
 * built and cached per generator class: three known generator classes get a handle to regionAt on
 * a sibling OnePieceGeography class, and any other generator sees open ocean everywhere.
 */
package dev.norvalia.seakings.common;

import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class WorldLikeRegions {
    private static final Logger LOGGER = LogManager.getLogger("Sea Kings");
    private static final ClassValue<Lookup> LOOKUPS = new ClassValue<>() {
        protected Lookup computeValue(Class<?> generator) {
            String name = generator.getName();
            return switch (name) {
                case "br.com.oneminepiece.ompworld.worldgen.OnePieceChunkGenerator",
                     "br.com.oneminepiece.opworldlike.worldgen.OnePieceChunkGenerator",
                     "br.com.oneminepiece.opwllegacy.worldgen.OnePieceChunkGenerator" -> {
                    // Swaps the simple class name for OnePieceGeography in the same package.
                    String className = name.substring(0, name.lastIndexOf('.') + 1) + "OnePieceGeography";
                    try {
                        // Loads without initializing the class, through the generator's own class
                        // loader.
                        Class<?> geography = Class.forName(className, false, generator.getClassLoader());
                        MethodHandle regionAt = MethodHandles.publicLookup()
                                .unreflect(geography.getMethod("regionAt", int.class, int.class))
                                .asType(MethodType.methodType(Enum.class, int.class, int.class));
                        yield (x, z) -> {
                            try {
                                return Habitat.fromRegion((Enum<?>) regionAt.invokeExact(x, z), x);
                            } catch (RuntimeException | Error ex) {
                                throw ex;
                            } catch (Throwable ex) {
                                // Checked throwables from the handle are wrapped, with the
                                // geography class name as message.
                                throw new IllegalStateException(className, ex);
                            }
                        };
                    } catch (ReflectiveOperationException | WrongMethodTypeException ex) {
                        LOGGER.warn("Sea Kings could not read {}. Natural Sea King spawning in this generator is disabled.", className, ex);
                        // The generator class then keeps a NONE-only lookup, so no natural spawns
                        // happen there.
                        yield (x, z) -> Habitat.NONE;
                    }
                }
                default -> (x, z) -> Habitat.OPEN_OCEAN;
            };
        }
    };

    private WorldLikeRegions() {
    }

    public static Habitat at(Object generator, int x, int z) {
        return LOOKUPS.get(generator.getClass()).at(x, z);
    }

    private interface Lookup {
        Habitat at(int x, int z);
    }
}
