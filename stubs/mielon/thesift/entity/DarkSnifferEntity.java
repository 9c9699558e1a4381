// Stand-in for The Sift.
package mielon.thesift.entity;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;

public class DarkSnifferEntity extends Monster {
	private static final Identifier ID = Identifier.fromNamespaceAndPath("the_sift", "dark_sniffer");
	public static final EntityType<DarkSnifferEntity> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE, ID,
			EntityType.Builder.of(DarkSnifferEntity::new, MobCategory.MONSTER).sized(1.9f, 1.75f).build(ResourceKey.create(Registries.ENTITY_TYPE, ID)));

	public DarkSnifferEntity(EntityType<? extends DarkSnifferEntity> type, Level level) { super(type, level); }
}
