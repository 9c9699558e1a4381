/*
 * Holds entity and fluid predicates. They test whether a fluid state is the Sift's ichor, whether
 * a strider counts as an ichor strider, whether an entity counts as hostile, and whether a living
 * entity's eyes are in ichor-tagged fluid.
 */
package dev.lorlarix.sift;

import mielon.thesift.entity.DarkSnifferEntity;
import mielon.thesift.fluid.ModFluids;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;

public final class SiftSanctuary {
    public static final String STRIDER = "sift_origins:ichor_strider";
    public static final TagKey<Fluid> ICHOR = TagKey.create(Registries.FLUID, Identifier.fromNamespaceAndPath("the_sift", "ichor"));

    /**
     * Compares the fluid type directly, while breathing uses the ICHOR tag, so the two can
     * disagree if the tag holds other fluids.
     */
    public static boolean ichor(FluidState f) { return ModFluids.ICHOR.isSame(f.getType()); }
    /**
     * Any strider in a Sift level qualifies; elsewhere a strider needs the STRIDER entity tag.
     */
    public static boolean ichorStrider(Entity e) { return e instanceof Strider && (SiftWorld.isSift(e.level()) || e.entityTags().contains(STRIDER)); }
    public static boolean hostile(Entity e) {
        // Endermen and zombified piglins are excluded before the broader checks, even though they
        // may be in the monster category.
        if (e.getType() == EntityTypes.ENDERMAN || e.getType() == EntityTypes.ZOMBIFIED_PIGLIN) return false;
        return e instanceof DarkSnifferEntity || e instanceof Enemy || e.getType().getCategory() == MobCategory.MONSTER;
    }
    public static boolean breathing(LivingEntity e) { return e.isEyeInFluid(ICHOR); }
}
