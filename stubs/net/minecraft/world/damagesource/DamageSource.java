// Stand-in for Minecraft 1.20.1: a kind of damage and who dealt it.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

/**
 * The type is a plain string here, unlike Minecraft's registered damage type.
 */
public record DamageSource(String type, Entity getEntity) {
}
