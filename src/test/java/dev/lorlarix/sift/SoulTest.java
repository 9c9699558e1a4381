package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Set;

import mielon.thesift.block.ModBlocks;
import mielon.thesift.entity.DarkSnifferEntity;
import mielon.thesift.fluid.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class SoulTest {
	static final ServerLevel L = Game.sift();

	static void fill(BlockPos pos, int height, net.minecraft.world.level.block.Block block) {
		for (int y = 0; y < height; y++) L.setBlock(pos.above(y), block.defaultBlockState(), 3);
	}

	@Test
	void mobsInTheSiftAreSoulsAndHostilesAreRemoved() {
		Villager v = EntityTypes.VILLAGER.create(L, EntitySpawnReason.NATURAL);
		v.getInventory().setItem(0, new ItemStack(Items.CARROT, 3));
		v.setPos(40000.5, 100, 0.5);
		L.addFreshEntity(v);
		assertTrue(v.entityTags().contains(SoulMobs.TAG));
		assertEquals("Soul entity.minecraft.villager", v.getName().getString());
		assertTrue(v.getInventory().getItem(0).is(SiftGarden.ITEMS.get("gleam_carrot")) && v.getInventory().getItem(0).getCount() == 3);
		Mob cow = EntityTypes.COW.spawn(Game.overworld(), new BlockPos(40000, 100, 10), EntitySpawnReason.EVENT);
		assertEquals("entity.minecraft.cow", cow.getName().getString());
		cow.teleportTo(L, 40002.5, 100, 10.5, Set.of(), 0, 0, false);
		assertTrue(cow.entityTags().contains(SoulMobs.TAG));
		assertTrue(cow.getName().getString().startsWith("Soul "));
		DarkSnifferEntity sniffer = DarkSnifferEntity.TYPE.create(L, EntitySpawnReason.NATURAL);
		assertFalse(L.addFreshEntity(sniffer));
		assertTrue(sniffer.isRemoved() && !L.getAllEntities().contains(sniffer));
		assertNotNull(EntityTypes.ENDERMAN.spawn(L, new BlockPos(40004, 100, 10), EntitySpawnReason.EVENT));
		Game.tick(20);
		assertTrue(L.particles.stream().anyMatch(p -> p.type() == ParticleTypes.SOUL && p.x() == v.getX()));
	}

	@Test
	void ichorHealsLetsBreatheAndCarriesStriders() {
		BlockPos pool = new BlockPos(40000, 100, 40);
		fill(pool.below(), 1, ModBlocks.SIFTSLATE);
		fill(pool, 3, ModFluids.ICHOR_BLOCK);
		ServerPlayer p = Game.player(L, pool);
		p.setHealth(10);
		Game.tick(80);
		assertTrue(p.getHealth() > 10);
		assertTrue(p.hasEffect(MobEffects.REGENERATION));
		assertEquals(300, p.getAirSupply());
		BlockPos lake = new BlockPos(40000, 100, 60);
		fill(lake.below(2), 1, ModBlocks.SIFTSLATE);
		fill(lake.below(), 1, ModFluids.ICHOR_BLOCK);
		Strider s = EntityTypes.STRIDER.spawn(L, lake, EntitySpawnReason.NATURAL);
		assertEquals("Ichor Strider", s.getName().getString());
		Game.tick(40);
		assertEquals(100, s.getY(), 0.01);
		assertFalse(s.suffocating);
		assertEquals(s.getMaxHealth(), s.getHealth());
	}

	@Test
	void siftSpawnRules() {
		BlockPos open = new BlockPos(40000, 100, 80), roofed = open.offset(4, 0, 0);
		fill(open.below(), 1, ModBlocks.SIFTSLATE);
		fill(roofed.below(), 1, ModBlocks.SIFTSLATE);
		fill(roofed.above(3), 1, Blocks.STONE);
		assertNotNull(EntityTypes.COW.spawn(L, open, EntitySpawnReason.NATURAL));
		assertNull(EntityTypes.SHEEP.spawn(L, roofed, EntitySpawnReason.NATURAL));
		assertNull(EntityTypes.STRIDER.spawn(L, open.offset(-4, 0, 0), EntitySpawnReason.NATURAL));
		fill(open.offset(-4, 0, 0).below(), 1, ModFluids.ICHOR_BLOCK);
		assertNotNull(EntityTypes.STRIDER.spawn(L, open.offset(-4, 0, 0), EntitySpawnReason.NATURAL));
	}
}
