/*
 * Runs server-side combat checks: the sonic charge's throw, cooldown and puzzle triggers, blast
 * falloff and the config switches that spare players and animals, the warden hammer's smash and
 * bridge plate, and Sift weapon stats with cleave. Helpers spawn gravity-free mobs offset from a
 * block's centre, equip gravity-free players, and enchant stacks through the overworld registry.
 */
package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import mielon.thesift.block.ModBlocks;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class CombatTest {
	static <T extends LivingEntity> T mob(final EntityType<T> type, final ServerLevel l, final BlockPos p, final double dx, final double dz) {
		final T e = type.create(l, EntitySpawnReason.EVENT);
		// Offsets are measured from the block's centre; without gravity the mob stays where it was
		// put, with no floor needed.
		e.setPos(p.getX() + .5 + dx, p.getY(), p.getZ() + .5 + dz);
		e.setNoGravity(true);
		l.addFreshEntity(e);
		return e;
	}

	static ServerPlayer player(final ServerLevel l, final BlockPos p, final ItemStack hand) {
		final ServerPlayer pl = Game.player(l, p);
		pl.setNoGravity(true);
		pl.setItemSlot(EquipmentSlot.MAINHAND, hand);
		return pl;
	}

	static ItemStack enchanted(final ItemStack s, final String id, final int level) {
		s.enchant(SiftEnchants.holder(Game.overworld(), id), level);
		return s;
	}

	@Test
	void sonicChargeThrowsWithCooldownAndWakesSealAndBell() {
		final ServerLevel l = Game.sift();
		// slate is a block that the seal generated three blocks east sets, as the assertion below
		// checks.
		final BlockPos b = new BlockPos(10000, 150, 0), slate = b.offset(3, 1, 2);
		l.setBlock(b.below(), Blocks.STONE.defaultBlockState(), 3);
		SiftJourney.generate(l, b.offset(3, 0, 0), "seal", "gardener");
		SiftJourney.generate(l, b.offset(-3, 0, 0), "bell", "gardener");
		assertTrue(l.getBlockState(slate).is(ModBlocks.SIFTSLATE));
		final ServerPlayer p = player(l, b, new ItemStack(SonicCharges.ITEM, 3));
		// Looking straight down sends the charge into the floor beside the player.
		p.setXRot(90); // looking straight down at the floor
		assertEquals(InteractionResult.SUCCESS, p.useItem(InteractionHand.MAIN_HAND));
		// An immediate second use fails on cooldown and spends nothing, so 3 charges become 2.
		assertEquals(InteractionResult.FAIL, p.useItem(InteractionHand.MAIN_HAND));
		assertEquals(2, p.getMainHandItem().getCount());
		Game.tick(1);
		// The charge bursts within one tick, leaving no snowball.
		assertTrue(l.getAllEntities().stream().noneMatch(e -> e instanceof Snowball));
		assertTrue(l.particles.stream().anyMatch(x -> x.type() == ParticleTypes.SCULK_SOUL && x.count() == 30 && x.x() > 9999));
		assertTrue(l.sounds.stream().anyMatch(s -> s.sound() == SoundEvents.WARDEN_SONIC_BOOM && s.pos().x > 9999));
		// The blast broke the seal's slate block.
		assertTrue(l.getBlockState(slate).isAir());
		assertTrue(p.entityTags().containsAll(List.of("sift_origins:puzzle/echo_seal", "sift_origins:puzzle/resonance_bell")));
		assertTrue(p.systemMessages.stream().anyMatch(m -> m.getString().equals("Resonance awakened: echo seal.")));
		// 40 ticks is the default sonicCooldownTicks.
		Game.tick(40);
		assertEquals(InteractionResult.SUCCESS, p.useItem(InteractionHand.MAIN_HAND));
		final ClientLevel client = new ClientLevel(l); // a charge in flight trails souls on the client every other tick
		final Snowball ball = new Snowball(client, p, new ItemStack(SonicCharges.ITEM));
		for (int i = 0; i < 4; i++) ball.tick();
		// Four ticks yield two soul particles, one every other tick.
		assertEquals(2, client.particles.stream().filter(x -> x.type() == ParticleTypes.SCULK_SOUL).count());
	}

	// Throws a charge down at b beside the thrower, another player, a cow and monsters 1 and 4 blocks off: their health
	static float[] blast(final BlockPos b) {
		final ServerLevel l = Game.overworld();
		l.setBlock(b.below(), Blocks.STONE.defaultBlockState(), 3);
		// other stands one block south of the thrower.
		final ServerPlayer p = player(l, b, new ItemStack(SonicCharges.ITEM)), other = player(l, b.offset(0, 0, 1), ItemStack.EMPTY);
		p.setXRot(90);
		// The cow is one block west, near one block east and far four blocks east.
		final LivingEntity cow = mob(EntityTypes.COW, l, b, -1, 0), near = mob(EntityTypes.ENDERMAN, l, b, 1, 0),
				far = mob(EntityTypes.ENDERMAN, l, b, 4, 0);
		p.useItem(InteractionHand.MAIN_HAND);
		Game.tick(1);
		return new float[] {p.getHealth(), other.getHealth(), cow.getHealth(), near.getHealth(), far.getHealth()};
	}

	@Test
	void sonicBlastSparesPlayersAndAnimalsUnlessSetAndFadesWithDistance() {
		final SiftConfig.Settings saved = SiftConfig.CURRENT;
		try {
			// 12 damage at the center, falling to 0 at twice the radius (6)
			assertArrayEquals(new float[] {20, 20, 20, 10, 16}, blast(new BlockPos(10000, 150, 1000)), .1f);
			SiftConfig.CURRENT = new SiftConfig.Settings();
			SiftConfig.CURRENT.sonicHurtPlayers = SiftConfig.CURRENT.sonicHurtAnimals = true;
			// With both switches on, the other player and the cow, one block off, take 10 each,
			// and the thrower takes the most.
			assertArrayEquals(new float[] {8.1f, 10, 10, 10, 16}, blast(new BlockPos(10000, 150, 1020)), .1f);
		} finally {
			SiftConfig.CURRENT = saved;
		}
	}

	@Test
	void wardenHammerSmashesHarderBlastsAndStrikesThePlateIntoABridge() {
		final ServerLevel l = Game.overworld();
		final BlockPos b = new BlockPos(10000, 150, 40), plate = new BlockPos(10008, 150, 20);
		final ServerPlayer p = player(l, b, new ItemStack(WardenHammer.ITEM)),
				q = player(l, b.offset(0, 0, 3), enchanted(new ItemStack(WardenHammer.ITEM), "sonic_blast", 1));
		// Creative building keeps the blast hit from spending q's hammer.
		q.getAbilities().instabuild = true;
		final LivingEntity a = mob(EntityTypes.ENDERMAN, l, b, 1, 0), c = mob(EntityTypes.ENDERMAN, l, b, 1, 3);
		for (final LivingEntity e : List.of(a, c)) e.addEffect(new MobEffectInstance(MobEffects.RESISTANCE, 999, 3)); // takes a fifth
		// 40 ticks lets both attack cooldowns fill.
		Game.tick(40);
		p.fallDistance = q.fallDistance = 5;
		p.attack(a);
		// 10 base + the mace's fall bonus (16) raised by half
		assertEquals(20 - (10 + 16 * 1.5f) * .2f, a.getHealth(), .01f);
		assertEquals(0, p.fallDistance);
		q.attack(c);
		// then the sonic boom's 12 + 10
		assertEquals(20 - (10 + 24 + 12 + 10) * .2f, c.getHealth(), .01f);
		// Six sonic-boom particles are spawned along c's z line.
		assertEquals(6, l.particles.stream().filter(x -> x.type() == ParticleTypes.SONIC_BOOM && x.z() == c.getZ()).count());
		q.getAbilities().instabuild = false; // a hit with no fall neither blasts nor spends the hammer
		Game.tick(40);
		q.attack(c);
		assertTrue(q.getMainHandItem().is(WardenHammer.ITEM));

		l.setBlock(plate, SiftJourney.PLATE.defaultBlockState(), 3); // bridge runs south
		// Stone six blocks south at bridge height is where the bridge must stop.
		l.setBlock(plate.offset(0, -1, 6), Blocks.STONE.defaultBlockState(), 3);
		// The fall distance is still 0 after the earlier smash, so the strike only shows the hint.
		p.attackBlock(plate, Direction.UP);
		assertTrue(p.overlayMessages.stream().anyMatch(m -> m.getString().startsWith("Fall more than 1.5 blocks")));
		assertTrue(l.getBlockState(plate.offset(0, -1, 1)).isAir());
		p.fallDistance = 3;
		p.attackBlock(plate, Direction.UP);
		// The bridge fills one below the plate from 1 to 5 south and stops at the stone.
		for (int z = 1; z <= 5; z++) assertTrue(l.getBlockState(plate.offset(0, -1, z)).is(SiftJourney.BRIDGE));
		assertTrue(l.getBlockState(plate.offset(0, -1, 6)).is(Blocks.STONE));
		assertTrue(p.entityTags().contains("sift_origins:puzzle/resonance_plate"));
		assertEquals(0, p.fallDistance);
	}

	@Test
	void siftWeaponsHaveTheirStatsAndSpecialsAndSynergiesOnlyOnChargedSwings() {
		final ServerLevel l = Game.overworld();
		final BlockPos b = new BlockPos(10000, 150, 60);
		final ServerPlayer p = player(l, b, enchanted(new ItemStack(SiftWeapons.ITEMS.get("tornado_blade")), "rift_cleave", 2)),
				q = player(l, b.offset(0, 0, 4), enchanted(new ItemStack(BuiltInRegistries.ITEM.getValue(
						Identifier.fromNamespaceAndPath("the_sift", "siftite_sword"))), "rift_cleave", 2));
		// The tornado blade's damage, speed and reach.
		assertEquals(9, p.getAttributeValue(Attributes.ATTACK_DAMAGE), 1e-6);
		assertEquals(1.5, p.getAttributeValue(Attributes.ATTACK_SPEED), 1e-6);
		assertEquals(3.5, p.getAttributeValue(Attributes.ENTITY_INTERACTION_RANGE), 1e-6);
		final LivingEntity m = mob(EntityTypes.ENDERMAN, l, b, 0, 2);
		Game.tick(20);
		q.attack(mob(EntityTypes.COW, l, b, 0, 5)); // a Sift sword: cleave of 2
		// q's cleave of 2 reaches the enderman, so 20 becomes 18.
		assertEquals(18, m.getHealth(), 1e-4);
		p.attack(mob(EntityTypes.COW, l, b, 1, 0)); // tornado sweep 0.6 x 9, cleave 2 x 1.5
		// Sweep 0.6 × 9 = 5.4 and cleave 2 × 1.5 = 3 leave 18 − 8.4 = 9.6.
		assertEquals(18 - 5.4f - 3, m.getHealth(), 1e-4);
		// A swing with no wait is uncharged and adds no damage.
		p.attack(mob(EntityTypes.COW, l, b, -1, 0)); // uncharged: no specials
		assertEquals(18 - 5.4f - 3, m.getHealth(), 1e-4);
	}
}
