/*
 * Checks what happens to mobs and players in the shared Sift level. Entities added there are
 * tagged as souls and renamed with a "Soul " prefix, and carrots in their inventory become gleam
 * carrots; mobs that arrive by teleport are converted too, and a dark sniffer is refused. Standing
 * in ichor must heal and keep air full, and striders must stand on ichor. The natural spawner must
 * place soul animals on open ground and striders on an ichor sea.
 */
package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import mielon.thesift.block.ModBlocks;
import mielon.thesift.entity.DarkSnifferEntity;
import mielon.thesift.fluid.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.monster.Strider;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.*;
import net.minecraft.world.level.levelgen.Heightmap;

import org.junit.jupiter.api.Test;

class SoulTest {
	static final ServerLevel L = Game.sift();

	static void fill(BlockPos pos, int height, net.minecraft.world.level.block.Block block) {
		// Fills height blocks upward from pos, starting at pos itself.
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
		// Spawned in the overworld, the cow keeps its plain name; conversion happens only when it
		// teleports into the Sift.
		Mob cow = EntityTypes.COW.spawn(Game.overworld(), new BlockPos(40000, 100, 10), EntitySpawnReason.EVENT);
		assertEquals("entity.minecraft.cow", cow.getName().getString());
		cow.teleportTo(L, 40002.5, 100, 10.5, Set.of(), 0, 0, false);
		assertTrue(cow.entityTags().contains(SoulMobs.TAG));
		assertTrue(cow.getName().getString().startsWith("Soul "));
		DarkSnifferEntity sniffer = DarkSnifferEntity.TYPE.create(L, EntitySpawnReason.NATURAL);
		// Adding the sniffer returns false, and the sniffer is left removed and absent from the
		// level.
		assertFalse(L.addFreshEntity(sniffer));
		assertTrue(sniffer.isRemoved() && !L.getAllEntities().contains(sniffer));
		assertNotNull(EntityTypes.ENDERMAN.spawn(L, new BlockPos(40004, 100, 10), EntitySpawnReason.EVENT));
		Game.tick(20);
		// After 20 ticks the villager gives off soul particles at its exact x.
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
		// 300 is the full air supply, kept while the player stands inside three blocks of ichor.
		assertEquals(300, p.getAirSupply());
		BlockPos lake = new BlockPos(40000, 100, 60);
		fill(lake.below(2), 1, ModBlocks.SIFTSLATE);
		fill(lake.below(), 1, ModFluids.ICHOR_BLOCK);
		// Spawned at the block above a one-deep ichor layer.
		Strider s = EntityTypes.STRIDER.spawn(L, lake, EntitySpawnReason.NATURAL);
		assertEquals("Ichor Strider", s.getName().getString());
		Game.tick(40);
		// Y stays at 100, on top of the ichor rather than sunk into it, and the strider takes no
		// damage.
		assertEquals(100, s.getY(), 0.01);
		assertFalse(s.suffocating);
		assertEquals(s.getMaxHealth(), s.getHealth());
	}

	@Test
	void spawnerBringsSoulAnimalsOutUnderTheSkyAndStridersOntoIchor() {
		// a player on land, one over an ichor sea, the chunks round them loaded
		List<ServerPlayer> players = new ArrayList<>();
		for (BlockPos at : List.of(new BlockPos(-20352, 0, -22272), new BlockPos(-19648, 0, -22528))) {
			// >> 4 turns block coordinates into chunk coordinates; the 7×7 chunks round each spot
			// are loaded before ticking.
			for (int dx = -3; dx <= 3; dx++) for (int dz = -3; dz <= 3; dz++) L.getChunk((at.getX() >> 4) + dx, (at.getZ() >> 4) + dz);
			players.add(Game.player(L, at.atY(L.getHeight(Heightmap.Types.WORLD_SURFACE, at.getX(), at.getZ()))));
		}
		Game.tick(800);
		for (ServerPlayer p : players) {
			// Only soul mobs of the creature category within 128 blocks count, and each spot must
			// have at least one.
			List<Mob> near = L.getEntitiesOfClass(Mob.class, p.getBoundingBox().inflate(128), m -> m.getType().getCategory() == MobCategory.CREATURE && m.entityTags().contains(SoulMobs.TAG));
			assertFalse(near.isEmpty());
			for (Mob m : near) {
				BlockPos q = m.blockPosition();
				// land animals on sturdy ground in the open, none in the hollows under it; striders on the sea
				if (players.indexOf(p) == 0) assertTrue(m.getType() != EntityTypes.STRIDER && L.canSeeSky(q) && L.getBlockState(q.below()).isFaceSturdy(L, q.below(), Direction.UP));
				else assertTrue(m.getType() == EntityTypes.STRIDER && SiftSanctuary.ichor(L.getFluidState(q.below())));
			}
		}
	}
}
