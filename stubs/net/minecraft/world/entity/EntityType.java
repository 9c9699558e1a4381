// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.core.*;
import net.minecraft.server.level.*;
import net.minecraft.core.registries.*;
import net.minecraft.network.chat.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.*;

public record EntityType<T extends Entity>(EntityType.EntityFactory<T> factory, MobCategory getCategory, float getWidth, float getHeight) {
	public interface EntityFactory<T extends Entity> { T create(EntityType<T> type, Level level); }
	public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }
	public T spawn(ServerLevel l, BlockPos p, EntitySpawnReason r) {
		T e = create(l, r);
		e.setPos(p.getX() + 0.5, p.getY(), p.getZ() + 0.5);
		return l.addFreshEntity(e) ? e : null;
	}
	public static Identifier getKey(EntityType<?> t) { return BuiltInRegistries.ENTITY_TYPE.getKey(t); }
	public Component getDescription() { Identifier id = getKey(this); return Component.translatable("entity." + id.getNamespace() + "." + id.getPath()); }
	public boolean equals(Object o) { return this == o; }
	public int hashCode() { return System.identityHashCode(this); }
	public static class Builder<T extends Entity> {
		private final EntityFactory<T> factory;
		private final MobCategory category;
		private float width = 0.6f, height = 1.8f;
		private Builder(EntityFactory<T> f, MobCategory c) { factory = f; category = c; }
		public static <T extends Entity> Builder<T> of(EntityFactory<T> f, MobCategory c) { return new Builder<>(f, c); }
		public Builder<T> sized(float w, float h) { width = w; height = h; return this; }
		/**
		 * Ignored in this stub; Minecraft stores the tracking range and update interval on the
		 * built type.
		 */
		public Builder<T> clientTrackingRange(int r) { return this; }
		public Builder<T> updateInterval(int i) { return this; }
		/**
		 * The key is dropped here; Minecraft derives the type's description id from it.
		 */
		public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(factory, category, width, height); }
	}
}
