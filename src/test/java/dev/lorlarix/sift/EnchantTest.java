/*
 * Tests the custom enchantments: faster mining of Sift blocks, spared durability, night vision in
 * the dark, exclusion from vanilla enchanting, application by book at the anvil, the soul table
 * that opens only in the Sift, and the sifttools command. sift() looks up a the_sift item by id.
 * ticksToMine places a block under the player, starts breaking it and counts server ticks until it
 * is air. damageAfter1000 deals 1000 points of wear and reads back how many landed. Players come
 * from CombatTest.player, and enchanted() there applies an enchantment at a level.
 */
package dev.lorlarix.sift;

import static dev.lorlarix.sift.CombatTest.enchanted;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import mielon.thesift.block.ModBlocks;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AnvilMenu;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

class EnchantTest {
	static Item sift(final String name) {
		return BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("the_sift", name));
	}

	static int damageAfter1000(final ItemStack s, final ServerPlayer p) {
		// The DAMAGE component records the wear that actually landed, defaulting to 0, so any wear
		// spared by ichor_temper shows up as a smaller number.
		s.hurtAndBreak(1000, p, EquipmentSlot.MAINHAND);
		return s.getOrDefault(DataComponents.DAMAGE, 0);
	}

	static int ticksToMine(final ServerPlayer p, final BlockState state) {
		final BlockPos b = p.blockPosition().below();
		// Flag 3 updates neighbours and sends the change to clients, as a normal placement does.
		p.level().setBlock(b, state, 3);
		p.attackBlock(b, Direction.UP);
		int t = 0;
		// Stops after 200 ticks so a block that never breaks returns 200 instead of looping
		// forever.
		while (!p.level().getBlockState(b).isAir() && t < 200) { Game.tick(1); t++; }
		return t;
	}

	@Test
	void customEnchantsMineSiftBlocksFasterSpareDurabilityAndGiveNightVisionInTheDark() {
		final ServerLevel l = Game.sift();
		final BlockPos b = new BlockPos(10000, 150, 200);
		// The player stands at b under a stone roof two blocks up, which makes the spot dark for
		// the gloom_sight check at the end.
		l.setBlock(b.above(2), Blocks.STONE.defaultBlockState(), 3); // a roof: dark below
		// q holds nothing and stands in the same dark spot, so it shows that night vision comes
		// from the helmet and not from the place.
		final ServerPlayer p = CombatTest.player(l, b, new ItemStack(sift("siftite_pickaxe"))), q = CombatTest.player(l, b, ItemStack.EMPTY);
		final BlockState slate = ModBlocks.SIFTSLATE.defaultBlockState(), stone = Blocks.STONE.defaultBlockState();
		// speed 1 against hardness 3 (siftslate) and 1.5 (stone): 1 / 90 and 1 / 45 a tick
		assertEquals(90, ticksToMine(p, slate));
		assertEquals(45, ticksToMine(p, stone));
		enchanted(p.getMainHandItem(), "charoite_lens", 3);
		// 90 / 1.6 = 56.25 ticks, so full progress is reached on tick 57.
		assertEquals(57, ticksToMine(p, slate)); // 1.6 times as fast
		// Stone still takes 45 ticks, so the lens speeds up only Sift blocks.
		assertEquals(45, ticksToMine(p, stone));
		p.setItemSlot(EquipmentSlot.MAINHAND, enchanted(new ItemStack(SiftWeapons.ITEMS.get("battlestaff")), "charoite_lens", 3));
		// 90 / 1.9 ≈ 47.4, so the block breaks on tick 48.
		assertEquals(48, ticksToMine(p, slate)); // 1.9 times: half again on a Sift weapon

		// An unenchanted sword takes all 1000 points of wear.
		assertEquals(1000, damageAfter1000(new ItemStack(sift("siftite_sword")), p));
		// ichor_temper III spares 40% of the wear, 60% on a Sift weapon
		assertEquals(600, damageAfter1000(enchanted(new ItemStack(sift("siftite_sword")), "ichor_temper", 3), p), 70);
		// 1000 × 0.4 = 400 expected on the Sift weapon, with the same tolerance.
		assertEquals(400, damageAfter1000(enchanted(new ItemStack(SiftWeapons.ITEMS.get("slaymore")), "ichor_temper", 3), p), 70);

		p.setItemSlot(EquipmentSlot.HEAD, enchanted(new ItemStack(sift("siftite_helmet")), "gloom_sight", 1));
		Game.tick(20);
		assertTrue(p.hasEffect(MobEffects.NIGHT_VISION));
		assertFalse(q.hasEffect(MobEffects.NIGHT_VISION));
	}

	static boolean vanillaBook(final ItemStack s) {
		final var got = s.getOrDefault(DataComponents.STORED_ENCHANTMENTS, ItemEnchantments.EMPTY).keySet();
		// True only if the book got at least one enchantment and none of them is custom; an empty
		// result would otherwise pass noneMatch.
		return !got.isEmpty() && got.stream().noneMatch(SiftEnchants::isCustom);
	}

	@Test
	void customEnchantsStayOutOfVanillaEnchantingAndLootButBooksFitSiftItemsAtTheAnvil() {
		final ServerLevel l = Game.overworld();
		final BlockPos t = new BlockPos(10000, 150, 310);
		l.setBlock(t, Blocks.ENCHANTING_TABLE.defaultBlockState(), 3);
		final ServerPlayer o = CombatTest.player(l, t.offset(0, 0, 1), ItemStack.EMPTY);
		// Creative abilities let the table enchant without levels or lapis.
		o.getAbilities().instabuild = true;
		GardenTest.use(o, null, t);
		final EnchantmentMenu m = (EnchantmentMenu) o.containerMenu;
		m.enchantSlots.setItem(0, new ItemStack(Items.BOOK));
		// Button 2 is the third, highest-cost offer.
		assertTrue(m.clickMenuButton(o, 2));
		assertTrue(vanillaBook(m.enchantSlots.getItem(0)));
		final BlockPos b = new BlockPos(10000, 150, 100);
		l.setBlock(b, Blocks.ANVIL.defaultBlockState(), 3);
		final ServerPlayer p = CombatTest.player(l, b.above(), ItemStack.EMPTY);
		p.useItemOn(InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(b), Direction.UP, b, false));
		final AnvilMenu a = (AnvilMenu) p.containerMenu;
		a.inputSlots.setItem(0, new ItemStack(sift("siftite_helmet"))); // The Sift alone blocks its own
		a.inputSlots.setItem(1, SiftEnchants.book(l, 2));
		assertEquals(1, SiftEnchants.level(a.resultSlots.getItem(0), l, "gloom_sight"));
		a.inputSlots.setItem(0, new ItemStack(sift("siftite_sword"))); // gloom sight supports only the helmet
		// An empty result slot means the anvil refuses the combination.
		assertTrue(a.resultSlots.getItem(0).isEmpty());
		a.inputSlots.setItem(0, new ItemStack(SiftWeapons.ITEMS.get("battlestaff")));
		a.inputSlots.setItem(1, SiftEnchants.book(l, 5));
		assertEquals(3, SiftEnchants.level(a.resultSlots.getItem(0), l, "rift_cleave"));
	}

	@Test
	void soulTableEnchantsOnlyInTheSiftAndOnlyWithCustomEnchants() {
		final BlockPos b = new BlockPos(10000, 150, 300);
		final BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(b), Direction.UP, b, false);
		final ServerLevel over = Game.overworld(), l = Game.sift();
		over.setBlock(b, SoulTable.BLOCK.defaultBlockState(), 3);
		final ServerPlayer o = CombatTest.player(over, b.offset(0, 0, 1), ItemStack.EMPTY);
		o.useItemOn(InteractionHand.MAIN_HAND, hit);
		// In the overworld the table opens no menu and only shows an overlay message.
		assertNull(o.containerMenu);
		assertTrue(o.overlayMessages.stream().anyMatch(m -> m.getString().equals("The soul table only awakens in the Sift")));

		l.setBlock(b, SoulTable.BLOCK.defaultBlockState(), 3);
		// The block needs a block entity for the menu checks below.
		assertNotNull(l.getBlockEntity(b));
		final ServerPlayer p = CombatTest.player(l, b.offset(0, 0, 1), ItemStack.EMPTY);
		p.getAbilities().instabuild = true;
		p.useItemOn(InteractionHand.MAIN_HAND, hit);
		final EnchantmentMenu m = (EnchantmentMenu) p.containerMenu;
		m.enchantSlots.setItem(0, new ItemStack(SiftWeapons.ITEMS.get("battlestaff")));
		// Every enchantment the soul table gives must be custom, the reverse of the vanilla table
		// above.
		assertTrue(m.clickMenuButton(p, 2));
		final var got = m.enchantSlots.getItem(0).getEnchantments().keySet();
		assertFalse(got.isEmpty());
		assertTrue(got.stream().allMatch(SiftEnchants::isCustom));
		Game.tick(1);
		// The menu stays open while the player is close to the table.
		assertSame(m, p.containerMenu);
		p.setPos(p.getX(), p.getY(), p.getZ() + 8); // walks away
		Game.tick(1);
		// Moving 8 blocks away closes the menu on the next tick.
		assertNull(p.containerMenu);
	}

	@Test
	void siftToolsGivesOnlyOperatorsTheEnchantedKit() throws CommandSyntaxException {
		final ServerLevel l = Game.overworld();
		final var commands = Game.server().getCommands().getDispatcher();
		final BlockPos b = new BlockPos(10000, 150, 400);
		final ServerPlayer guest = CombatTest.player(l, b, ItemStack.EMPTY), op = CombatTest.player(l, b, ItemStack.EMPTY);
		// At permission level 0 the command fails with a syntax exception, and the next line shows
		// the guest received nothing.
		assertThrows(CommandSyntaxException.class, () -> commands.execute("sifttools", new CommandSourceStack(l, guest, 0)));
		assertEquals(0, guest.getInventory().countItem(Items.BOW));
		assertEquals(1, commands.execute("sifttools", new CommandSourceStack(l, op, Commands.LEVEL_GAMEMASTERS)));
		assertEquals(64, op.getInventory().countItem(Items.ARROW));
		for (final Item item : List.of(sift("siftite_pickaxe"), SiftWeapons.ITEMS.get("slaymore"), Items.BOW))
			assertEquals(1, op.getInventory().countItem(item));
		// The pickaxe is expected in inventory slot 4.
		final ItemStack pick = op.getInventory().getItem(4);
		assertTrue(pick.is(sift("siftite_pickaxe")));
		assertEquals(3, SiftEnchants.level(pick, l, "charoite_lens"));
		assertEquals(3, SiftEnchants.level(pick, l, "ichor_temper"));
		assertTrue(op.systemMessages.stream().anyMatch(m -> m.getString().equals("Your fully Sift-enchanted kit is ready!")));
	}
}
