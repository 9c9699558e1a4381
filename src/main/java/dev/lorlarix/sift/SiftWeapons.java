package dev.lorlarix.sift;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ToolMaterial;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;

/**
 * Origin-themed weapons. Each is a netherite-tier sword with its own base stats (set as custom
 * attributes), some with a passive special ability, all synergizing with the sword enchantments.
 */
public final class SiftWeapons {
	/** Registered weapons by id, for the creative tab. */
	public static final Map<String, Item> ITEMS = new LinkedHashMap<>();

	/**
	 * Sword item that sends every hit made by a player on to afterHit; name is the registry path,
	 * and afterHit uses it to pick the passive special.
	 */
	public static final class Weapon extends Item {
		public final String name;

		Weapon(final Item.Properties p, final String n) {
			super(p);
			this.name = n;
		}

		@Override
		public void hurtEnemy(final ItemStack stack, final LivingEntity target, final LivingEntity attacker) {
			super.hurtEnemy(stack, target, attacker);
			// Only player attackers trigger specials and synergies, so mobs holding these weapons
			// hit normally.
			if (attacker instanceof Player p) SiftWeapons.afterHit(p, target, stack);
		}
	}

	public static boolean isWeapon(final ItemStack stack) {
		return stack.getItem() instanceof Weapon;
	}

	/** Attack strength captured per player before the hit, read by afterHit. */
	private static final Map<Player, Float> CHARGE = new WeakHashMap<>();
	/** Cookiecutter's combo counter, keyed by player. */
	private record Combo(int hits, long until) {
	}
	/**
	 * Weak keys, so a combo or element entry does not keep a Player object alive after it is gone.
	 */
	private static final Map<Player, Combo> COMBOS = new WeakHashMap<>();
	/** Elemental Staff's imbued element (0 fire, 1 frost, 2 poison, 3 storm), timed. */
	private record Element(int type, long until) {
	}
	private static final Map<Player, Element> ELEMENTS = new WeakHashMap<>();

	/**
	 * Must run before the swing resets the attack charge. With no captured value, afterHit treats
	 * the charge as 0 and skips everything.
	 */
	public static void capture(final Player p) {
		CHARGE.put(p, p.getAttackStrengthScale(0.5f));
	}

	public static void initialize() {
		// Plain relic item, no components.
		final Identifier relic = SiftEnchants.id("rift_relic");
		Registry.register(BuiltInRegistries.ITEM, relic,
				new Item(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, relic))));
		// name, damage, speed, reach
		register("battlestaff", 7, 1.8, 4.5);
		register("elemental_staff", 8, 1.8, 4.5);    // imbued element (passive)
		register("clobberer", 16, 0.7, 3.0);        // slow, heavy
		register("cookiecutter", 10, 1.1, 5.0);     // triple-hit combo (passive)
		register("tornado_blade", 9, 1.5, 3.5);     // wide AoE swing (passive)
		register("the_darkshard", 14, 0.8, 4.0);   // pull nearby mobs in (passive)
		register("redstone_wrecker", 13, 0.8, 3.0); // AoE blast + ignite (passive)
		register("emerald_hammer", 12, 1.0, 3.0);  // extra loot on kill (passive)
		register("slaymore", 12, 1.0, 4.0);        // devastating cleave (passive)

		// Add the weapons, the soul table and the relic to the vanilla creative tabs.
		CreativeModeTabEvents.modifyOutputEvent(
				ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("combat"))
		).register(entries -> ITEMS.values().forEach(entries::accept));
		CreativeModeTabEvents.modifyOutputEvent(
				ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("functional_blocks"))
		).register(entries -> entries.accept(SoulTable.BLOCK));
		CreativeModeTabEvents.modifyOutputEvent(
				ResourceKey.create(Registries.CREATIVE_MODE_TAB, Identifier.withDefaultNamespace("ingredients"))
		).register(entries -> entries.accept(BuiltInRegistries.ITEM.getValue(SiftEnchants.id("rift_relic"))));
	}

	/**
	 * Stats are offsets from the player's base values of 1 damage, 4 speed and 3 reach. Clobberer
	 * (16, 0.7, 3.0) gives +15 damage, -3.3 speed and +0 reach.
	 */
	private static void register(final String name, final double damage, final double speed, final double reach) {
		final Identifier id = SiftEnchants.id(name);
		final ItemAttributeModifiers attrs = ItemAttributeModifiers.builder()
				.add(Attributes.ATTACK_DAMAGE, new AttributeModifier(
						Item.BASE_ATTACK_DAMAGE_ID, damage - 1, AttributeModifier.Operation.ADD_VALUE),
						EquipmentSlotGroup.MAINHAND)
				.add(Attributes.ATTACK_SPEED, new AttributeModifier(
						Item.BASE_ATTACK_SPEED_ID, speed - 4, AttributeModifier.Operation.ADD_VALUE),
						EquipmentSlotGroup.MAINHAND)
				.add(Attributes.ENTITY_INTERACTION_RANGE, new AttributeModifier(
						SiftEnchants.id("weapon_reach"), reach - 3, AttributeModifier.Operation.ADD_VALUE),
						EquipmentSlotGroup.MAINHAND)
				.build();
		// attributes(attrs) must come after sword(), so it overwrites the modifiers that sword()
		// sets.
		final Item.Properties p = new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
				.sword(ToolMaterial.NETHERITE, 0, -2.4f)  // placeholder stats, real ones set via attrs
				.durability(1800).enchantable(18).attributes(attrs)
				.component(DataComponents.LORE,
						new ItemLore(List.of(
								Component.translatable("tooltip.sift_origins." + name),
								Component.translatable("tooltip.sift_origins.synergy"))));
		// Insertion order of ITEMS is the order the weapons appear in the combat tab.
		ITEMS.put(name, Registry.register(BuiltInRegistries.ITEM, id, new Weapon(p, name)));
	}

	/** Runs the weapon specials and enchant synergies after a hit. */
	public static void afterHit(final Player p, final LivingEntity target, final ItemStack stack) {
		// Runs on the server only; a client-side call does nothing.
		if (!(p.level() instanceof ServerLevel l)) return;
		// Cleave & specials only on a (nearly) fully-charged swing — spamming can't farm them.
		if (CHARGE.getOrDefault(p, 0f) < 0.9f) return;

		// ---- passive weapon specials ----
		final String name = stack.getItem() instanceof Weapon w ? w.name : "";
		// This is the attacker's total attack damage attribute, not the damage dealt. With 12
		// damage, a slaymore cleave hits each neighbour for 18.
		final float dmg = (float) p.getAttributeValue(Attributes.ATTACK_DAMAGE);
		final long now = l.getGameTime();

		if (name.equals("cookiecutter")) {
			// every 3rd hit lands a big follow-through burst
			final Combo c = COMBOS.get(p);
			// A hit more than 60 ticks after the previous one restarts the count at 1. Every third
			// hit in the window adds a burst and resets the count to 0.
			int hits = (c == null || c.until < now) ? 1 : c.hits + 1;
			if (hits == 3) {
				hit(l, p, target, dmg * 0.5f);
				hits = 0;
			}
			COMBOS.put(p, new Combo(hits, now + 60));
		}
		if (name.equals("the_darkshard")) { // gravity well — drag nearby hostiles toward you
			// The struck mob is in the list too. Anything within 1.5 blocks is left alone, so mobs
			// already close are not flung past the player.
			for (final LivingEntity e : nearby(l, p, target, 10)) {
				final var d = p.position().subtract(e.position());
				if (d.lengthSqr() > 1.5 * 1.5) e.push(d.normalize().scale(0.9).add(0, 0.12, 0));
			}
		}
		// Fraction and radius: tornado_blade 0.6 within 4, redstone_wrecker 0.8 within 3 with
		// fire, slaymore 1.5 within 3.
		if (name.equals("tornado_blade") || name.equals("redstone_wrecker") || name.equals("slaymore")) {
			final float frac = name.equals("slaymore") ? 1.5f
					: name.equals("redstone_wrecker") ? 0.8f : 0.6f;
			for (final LivingEntity e : nearby(l, p, target, name.equals("tornado_blade") ? 4 : 3)) {
				// The main target already took the swing, so it gets fire below but no extra
				// damage.
				if (e == target) continue;
				if (name.equals("redstone_wrecker")) e.igniteForSeconds(4);
				hit(l, p, e, dmg * frac);
			}
			if (name.equals("redstone_wrecker")) target.igniteForSeconds(4);
			l.sendParticles(ParticleTypes.SWEEP_ATTACK, p.getX(), p.getY() + 1, p.getZ(),
					8, 2, 0.2, 2, 0);
		}
		// The current element fires before a kill can replace it. The new element, 35% on a kill,
		// applies from the next swing and lasts 160 ticks.
		if (name.equals("elemental_staff")) { // an imbued element colors each swing; sometimes flips on a kill
			final Element buff = ELEMENTS.get(p);
			if (buff != null && buff.until >= now) element(l, p, target, buff.type);
			if (!target.isAlive() && l.getRandom().nextFloat() < 0.35f) {
				final int type = l.getRandom().nextInt(4);
				ELEMENTS.put(p, new Element(type, now + 160));
				p.sendOverlayMessage(Component.translatable("message.sift_origins.element_" + type));
			}
		}
		// 5% per kill, and only inside the Sift.
		if (name.equals("emerald_hammer") && !target.isAlive() && SiftWorld.isSift(l)
				&& l.getRandom().nextFloat() < 0.05f) {
			// rare chance to drop Sift resources on a kill
			target.spawnAtLocation(l, new ItemStack(BuiltInRegistries.ITEM.getValue(
					Identifier.fromNamespaceAndPath("the_sift",
							l.getRandom().nextBoolean() ? "siftite_ingot" : "charoite"))));
		}

		// ---- sword-enchant synergies, amplified when the stack is one of these weapons ----
		final float sy = isWeapon(stack) ? 1.5f : 1f;
		// ichor_brand = poison: fixed chance, duration scales with level×synergy.
		final int brand = SiftEnchants.level(stack, l, "ichor_brand");
		// 20% chance per hit. Level 2 on a weapon gives 40 × 2 × 1.5 = 120 ticks of poison.
		if (brand > 0 && l.getRandom().nextFloat() < 0.2f)
			target.addEffect(new MobEffectInstance(MobEffects.POISON, (int) (40 * brand * sy), 0));
		// rift_cleave — damage to nearby hostiles scales with level (and is bigger on a weapon-held swing).
		final int cleave = SiftEnchants.level(stack, l, "rift_cleave");
		// Flat damage equal to the level, for example 4.5 per neighbour at level 3 on a weapon.
		if (cleave > 0) for (final LivingEntity e : nearby(l, p, target, 2.5))
			if (e != target) hit(l, p, e, cleave * sy);
		// charoite_resonance — Sift-only bonus, scales with level.
		final int reso = SiftEnchants.level(stack, l, "charoite_resonance");
		if (reso > 0 && SiftWorld.isSift(l)) hit(l, p, target, reso * sy);
	}

	/** Nearby hostiles (monsters + the struck mob, never the player's allies) within the radius. */
	private static List<LivingEntity> nearby(final ServerLevel l, final Player p,
											 final LivingEntity target, final double r) {
		// The box is only a broad search, and the squared-distance check trims it to a sphere.
		// Other players are never included, but the struck mob is even when it is not a Monster.
		return l.getEntitiesOfClass(LivingEntity.class, p.getBoundingBox().inflate(r),
				e -> e != p && e.isAlive() && !p.isAlliedTo(e) && !(e instanceof Player)
						&& (e instanceof Monster || e == target) && p.distanceToSqr(e) <= r * r
						&& p.hasLineOfSight(e)); // not through walls
	}

	/** AoE hit — runs the full damage pipeline. */
	private static void hit(final ServerLevel l, final Player p, final LivingEntity e, final float dmg) {
		if (!e.isAlive()) return;
		// Keeps the longer of the old and new invulnerability frames, so the extra hit neither
		// ends nor shortens the main hit's cooldown.
		final int frames = e.damageCooldownTime;
		e.damageCooldownTime = 0; // let the AoE land even inside the main hit's i-frames
		e.hurtServer(l, p.damageSources().playerAttack(p), dmg);
		e.damageCooldownTime = Math.max(e.damageCooldownTime, frames);
	}

	/** Resolve the Elemental Staff's imbued element on the struck mob. */
	private static void element(final ServerLevel l, final Player p, final LivingEntity target, final int type) {
		// Types come from nextInt(4), so they are 0 to 3; any other value does nothing.
		switch (type) {
			case 0 -> target.igniteForSeconds(4);                                       // fire
			case 1 -> target.addEffect(new MobEffectInstance(MobEffects.SLOWNESS, 80, 1)); // frost
			case 2 -> target.addEffect(new MobEffectInstance(MobEffects.POISON, 80, 0)); // poison
			case 3 -> { // storm — damage nearby hostiles with a spark burst
				// The struck mob is in the list, so it takes the 3 storm damage as well.
				for (final LivingEntity e : nearby(l, p, target, 3)) hit(l, p, e, 3);
				l.sendParticles(ParticleTypes.ELECTRIC_SPARK, target.getX(), target.getY() + 1, target.getZ(),
						12, 0.4, 0.4, 0.4, 0.1);
			}
			default -> {
			}
		}
	}
}
