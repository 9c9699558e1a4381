// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.entity.item.*;
import net.minecraft.world.entity.monster.*;
import net.minecraft.world.entity.npc.villager.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.entity.projectile.throwableitemprojectile.*;

public final class EntityTypes {
	public static final EntityType<Display.BlockDisplay> BLOCK_DISPLAY = r("block_display", Display.BlockDisplay::new, MobCategory.MISC, 0, 0);
	public static final EntityType<Mob> CHICKEN = r("chicken", (t, l) -> new Mob(t, l) {}, MobCategory.CREATURE, .4f, .7f),
		COW = r("cow", (t, l) -> new Mob(t, l) {}, MobCategory.CREATURE, .9f, 1.4f), PIG = r("pig", (t, l) -> new Mob(t, l) {}, MobCategory.CREATURE, .9f, .9f),
		SHEEP = r("sheep", (t, l) -> new Mob(t, l) {}, MobCategory.CREATURE, .9f, 1.3f);
	public static final EntityType<Monster> ENDERMAN = r("enderman", (t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, .6f, 2.9f),
		ZOMBIFIED_PIGLIN = r("zombified_piglin", (t, l) -> new Monster(t, l) {}, MobCategory.MONSTER, .6f, 1.95f);
	public static final EntityType<Strider> STRIDER = r("strider", Strider::new, MobCategory.CREATURE, .9f, 1.7f);
	public static final EntityType<Villager> VILLAGER = r("villager", Villager::new, MobCategory.MISC, .6f, 1.95f);
	public static final EntityType<Snowball> SNOWBALL = r("snowball", Snowball::new, MobCategory.MISC, .25f, .25f);
	public static final EntityType<ItemEntity> ITEM = r("item", ItemEntity::new, MobCategory.MISC, .25f, .25f);
	/**
	 * No factory is given, so creating a player through this type throws; Minecraft's player type
	 * has a factory that returns null.
	 */
	public static final EntityType<Player> PLAYER = r("player", null, MobCategory.MISC, .6f, 1.8f);
	private static <T extends Entity> EntityType<T> r(String name, EntityType.EntityFactory<T> f, MobCategory c, float w, float h) {
		Identifier id = Identifier.withDefaultNamespace(name);
		return Registry.register(BuiltInRegistries.ENTITY_TYPE, id, EntityType.Builder.of(f, c).sized(w, h).build(ResourceKey.create(Registries.ENTITY_TYPE, id)));
	}
}
