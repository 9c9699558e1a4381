/*
 * Drives the shared Sift level through set day times and ticks to check the garden behaviours in
 * LivingGardens: the night and starfall windows, garden discoveries found near a player, starlit
 * starflowers, and the Echo Sprite's taming, modes, hints and saving. Each test builds its own
 * patch at its own x and z so the setups don't meet, and spawns a player standing on siftslate.
 * Results are read from chat and overlay messages, entity tags, advancements and the particles the
 * level has recorded. Players and sprites are discarded at the end, and the starfall test sets day
 * time back to 0, because later tests run in the same level.
 */
package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import mielon.thesift.block.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class LivingGardensTest {
	static final ServerLevel L = Game.sift();
	/**
	 * Cycle length the time checks count in: each time is built as DAY times a day index plus a
	 * time within that day.
	 */
	static final long DAY = 24_120;

	static Block b(String n) { return SiftExpansion.BLOCKS.get(n); }

	/**
	 * Flag 3 both updates neighbours and sends the change to clients, as an ordinary placement in
	 * the game does.
	 */
	static void put(BlockPos p, Block b) { L.setBlock(p, b.defaultBlockState(), 3); }

	/**
	 * Lays siftslate under the feet first so the new player stands on solid ground instead of
	 * falling.
	 */
	static ServerPlayer player(BlockPos feet) {
		put(feet.below(), ModBlocks.SIFTSLATE);
		return Game.player(L, feet);
	}

	static boolean done(ServerPlayer p, String advancement) {
		return p.getAdvancements().isDone(L.getServer().getAdvancements().get(SiftEnchants.id(advancement)));
	}

	/**
	 * Substring match, so a check for "sprite picnic!" passes whatever words come before it.
	 */
	static boolean told(ServerPlayer p, String text) {
		return p.systemMessages.stream().anyMatch(m -> m.getString().contains(text));
	}

	/**
	 * Counts recorded particles of that type within 4 blocks of the block's centre; the comparison
	 * is strict, so a particle 3 blocks off counts (9 < 16) and one exactly 4 off does not (16).
	 */
	static long particles(Object type, BlockPos near) {
		return L.particles.stream().filter(q -> q.type() == type && net.minecraft.world.phys.Vec3.atCenterOf(near).distanceToSqr(q.x(), q.y(), q.z()) < 16).count();
	}

	@Test
	void nightAndStarfallWindows() {
		// 12_359 and 12_360 pin the start of night, 23_820 and 23_821 its end, and DAY * 5 +
		// 23_820 shows the window repeats every DAY.
		assertFalse(LivingGardens.night(12_359));
		assertTrue(LivingGardens.night(12_360));
		assertTrue(LivingGardens.night(DAY * 5 + 23_820));
		assertFalse(LivingGardens.night(23_821));
		assertFalse(LivingGardens.night(DAY));
		// The true cases fall on days 3, 10 and -4, each 3 modulo 7 when negatives are taken by
		// floor modulo; day 2 is false, and so are times just outside the night window on day 3.
		assertTrue(LivingGardens.starfall(DAY * 3 + 12_360));
		assertTrue(LivingGardens.starfall(DAY * 10 + 23_820));
		assertTrue(LivingGardens.starfall(-DAY * 4 + 13_000));
		assertFalse(LivingGardens.starfall(DAY * 3 + 12_359));
		assertFalse(LivingGardens.starfall(DAY * 3 + 23_821));
		assertFalse(LivingGardens.starfall(DAY * 2 + 13_000));
	}

	@Test
	void moonlitMothsComeOnlyAtNightAndLeaveAtDawn() {
		BlockPos m = new BlockPos(20200, 150, 0);
		// A moonroot crop with lantern vines beside it is the garden the moth discovery looks for.
		put(m, SiftGarden.BLOCKS.get("moonroot_crop"));
		put(m.offset(1, 0, 0), b("lantern_vines"));
		put(m.offset(-1, 1, 1), b("lantern_vines"));
		ServerPlayer p = player(m.offset(2, 0, 2));
		AABB box = new AABB(m).inflate(8);
		// At day time 1_000 the discovery is made and rewarded, but no moth may appear before
		// night.
		L.setDayTime(1_000);
		Game.tick(100);
		assertTrue(p.entityTags().contains("sift_origins:garden/moonlit_moths"));
		assertTrue(told(p, "Garden discovery: moonlit moths!"));
		assertTrue(done(p, "a_garden_of_your_own"));
		assertTrue(L.getEntitiesOfClass(LivingGardens.LanternMoth.class, box).isEmpty());
		L.setDayTime(13_000);
		Game.tick(400);
		// Exactly three moths within 8 blocks of the crop after 400 night ticks.
		assertEquals(3, L.getEntitiesOfClass(LivingGardens.LanternMoth.class, box).size());
		L.setDayTime(DAY);
		// Time DAY starts the next day, outside the night window, and a single tick is enough to
		// clear every moth.
		Game.tick(1);
		assertTrue(L.getEntitiesOfClass(LivingGardens.LanternMoth.class, box).isEmpty());
		p.discard();
	}

	@Test
	void wishingLightsAndSpritePicnic() {
		BlockPos f = new BlockPos(20200, 150, 40), k = f.offset(0, 0, 8);
		put(f, b("ichor_fountain"));
		for (BlockPos q : new BlockPos[] {f.offset(1, 0, 0), f.offset(-1, 0, 0), f.offset(0, 0, 1), f.offset(0, 0, -1)}) put(q, b("starflower"));
		put(k, b("fruit_basket"));
		// Persistent so the leaves don't decay with no log near them.
		for (BlockPos q : new BlockPos[] {k.offset(1, 0, 0), k.offset(-1, 1, 0)}) L.setBlock(q, b("starfruit_leaves").defaultBlockState().setValue(LeavesBlock.PERSISTENT, true), 3);
		EchoSprite sprite = EchoSprite.TYPE.create(L, EntitySpawnReason.EVENT);
		// The sprite starts 6 blocks east of the basket and one block up.
		sprite.setPos(k.getX() + 6, k.getY() + 1, k.getZ());
		L.addFreshEntity(sprite);
		ServerPlayer p = player(f.offset(0, 0, 4));
		Game.tick(100);
		assertTrue(told(p, "wishing lights!") && told(p, "sprite picnic!"));
		assertTrue(particles(ParticleTypes.END_ROD, f.above()) > 0);
		// The picnic raises the sprite's mood to 1 and records the basket as its favourite place.
		assertEquals(1, sprite.mood());
		assertEquals(k, sprite.favorite());
		p.discard();
		sprite.discard();
	}

	@Test
	void starfallNightLightsStarflowersForHeartbloom() {
		BlockPos s = new BlockPos(20200, 150, 120), shaded = s.offset(2, 0, 0);
		put(s, b("starflower"));
		put(shaded, b("starflower"));
		// A slate block three above hides the second flower from the sky.
		put(shaded.above(3), ModBlocks.SIFTSLATE);
		ServerPlayer p = player(s.offset(0, 0, 2));
		// Night on day 2, which is not a starfall day, must leave the open flower unlit.
		L.setDayTime(DAY * 2 + 13_000);
		Game.tick(100);
		assertFalse(L.getBlockState(s).getValue(LivingGardens.STARLIT));
		L.setDayTime(DAY * 3 + 13_000);
		Game.tick(100);
		assertTrue(told(p, "Starfall Night"));
		// The tag records which day the starfall was, here day 3.
		assertTrue(p.entityTags().contains("sift_origins:starfall_day/3"));
		assertTrue(done(p, "under_falling_stars"));
		assertTrue(L.getBlockState(s).getValue(LivingGardens.STARLIT));
		assertFalse(L.getBlockState(shaded).getValue(LivingGardens.STARLIT));
		assertTrue(particles(ParticleTypes.GLOW, s) > 0);
		// Using the lit flower with an empty hand succeeds, puts it out and drops one bloom; the
		// unlit shaded one only passes.
		assertEquals(InteractionResult.SUCCESS, GardenTest.use(p, null, s));
		assertFalse(L.getBlockState(s).getValue(LivingGardens.STARLIT));
		assertEquals(1, GardenTest.drops(SiftJourney.BLOOM.asItem(), s));
		assertEquals(InteractionResult.PASS, GardenTest.use(p, null, shaded));
		p.discard();
		// Day time goes back to 0 because L is shared with the other tests.
		L.setDayTime(0);
	}

	/**
	 * Puts the item, or nothing for null, in the main hand, then interacts with the sprite through
	 * that hand.
	 */
	static InteractionResult interact(ServerPlayer p, EchoSprite s, Item item) {
		p.setItemSlot(EquipmentSlot.MAINHAND, item == null ? ItemStack.EMPTY : new ItemStack(item));
		return s.interact(p, InteractionHand.MAIN_HAND);
	}

	/**
	 * Latest overlay message; this throws if the player has had none.
	 */
	static String overlay(ServerPlayer p) {
		return p.overlayMessages.get(p.overlayMessages.size() - 1).getString();
	}

	/**
	 * The do-while always ticks at least once, so a call right after a stop still runs a full 120
	 * ticks before stopping on the next tick count divisible by 120.
	 */
	static void tickToHint(EchoSprite s) {
		do Game.tick(1); while (s.tickCount % 120 != 0);
	}

	@Test
	void echoSpriteTamesSitsFollowsPerchesHintsAndSaves() {
		BlockPos g = new BlockPos(20300, 150, 0);
		ServerPlayer p = player(g.above());
		GardenTest.use(p, SiftExpansion.ITEMS.get("echo_sprite_spawn_egg"), g);
		// Takes the first sprite found within 2 blocks of where the egg was used.
		EchoSprite s = L.getEntitiesOfClass(EchoSprite.class, new AABB(g).inflate(2)).get(0);
		// A willow pear neither succeeds nor tames; the starplum does, and taming uses up the
		// single fruit held.
		assertEquals(InteractionResult.PASS, interact(p, s, SiftGarden.ITEMS.get("willow_pear")));
		assertFalse(s.isTame());
		Item fruit = SiftGarden.ITEMS.get("ichor_starplum");
		assertEquals(InteractionResult.SUCCESS, interact(p, s, fruit));
		assertTrue(s.isOwnedBy(p) && p.getMainHandItem().isEmpty());
		// Feeding the tamed sprite again stores the spot above g, where the player stands, as its
		// favourite and raises its mood to 1.
		interact(p, s, fruit);
		assertEquals("Your Echo Sprite remembers this as a favorite place.", overlay(p));
		assertEquals(g.above(), s.favorite());
		assertEquals(1, s.mood());

		// Empty-hand use cycles from stay to follow; with sneaking held it perches the sprite
		// instead.
		interact(p, s, null);
		assertEquals("Echo Sprite: stay", overlay(p));
		var at = s.position();
		put(g.offset(20, 0, 0), ModBlocks.SIFTSLATE);
		// The player moves 20 blocks east onto new slate, so a following sprite would have to move
		// too.
		p.setPos(g.getX() + 20.5, g.getY() + 1, g.getZ() + .5);
		Game.tick(5);
		assertEquals(0, at.distanceToSqr(s.position()));
		interact(p, s, null);
		assertEquals("Echo Sprite: follow", overlay(p));
		Game.tick(1);
		// One tick after follow, the sprite is within 3 blocks (9 squared).
		assertTrue(s.distanceToSqr(p) < 9);
		p.setShiftKeyDown(true);
		interact(p, s, null);
		p.setShiftKeyDown(false);
		assertEquals("Echo Sprite: shoulder perch", overlay(p));
		Game.tick(1);
		// Perched means riding at exactly this offset from the player's position.
		assertEquals(0, p.position().add(.45, .9, 0).distanceToSqr(s.position()), 1e-9);

		BlockPos leaf = g.offset(22, 3, 0);
		// A ripe starplum leaf, fruit 3, two blocks east of and above the player, is the find the
		// sprite should point out.
		L.setBlock(leaf, SiftGarden.BLOCKS.get("starplum_leaves").defaultBlockState().setValue(LeavesBlock.PERSISTENT, true).setValue(SiftGarden.FRUIT, 3), 3);
		tickToHint(s);
		assertEquals(2, s.mood());
		// Particle counts are cumulative over the level's record, so this figure is the baseline
		// the reloaded sprite must exceed.
		long hints = particles(ParticleTypes.HAPPY_VILLAGER, leaf.above());
		assertTrue(hints > 0);

		CompoundTag tag = new CompoundTag();
		// Round-trips the sprite through a tag into a fresh entity; owner, perch and favourite
		// must survive.
		s.saveWithoutId(new ValueOutput(tag));
		s.discard();
		EchoSprite t = EchoSprite.TYPE.create(L, EntitySpawnReason.EVENT);
		t.load(new ValueInput(tag));
		L.addFreshEntity(t);
		assertTrue(t.isOwnedBy(p) && t.perched());
		assertEquals(g.above(), t.favorite());
		// the leaf is shown again but is already a known find: no new joy
		tickToHint(t);
		assertTrue(particles(ParticleTypes.HAPPY_VILLAGER, leaf.above()) > hints);
		assertEquals(0, t.mood());
		p.discard();
		t.discard();
	}
}
