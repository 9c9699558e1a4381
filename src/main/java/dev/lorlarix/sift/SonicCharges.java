/*
 * Registers a throwable charge item and resolves its blast. The item's use is refused while its
 * cooldown runs, and a cooldown starts only after a throw that consumes the action. detonate runs
 * server-side on a Snowball: it calls SiftJourney.resonate, explodes with a calculator whose
 * filters, damage and knockback come from SiftConfig.CURRENT, adds particles and sound, then
 * discards the ball.
 */
package dev.lorlarix.sift;

import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SnowballItem;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;

/** Sonic Charge: a thrown projectile that detonates in a configurable sonic blast. */
public final class SonicCharges {
	/**
	 * Null until initialize runs; isCharge compares against it.
	 */
	public static Item ITEM;

	public static void initialize() {
		ITEM = Registry.register(BuiltInRegistries.ITEM, SiftEnchants.id("sonic_charge"),
				new SnowballItem(new Item.Properties()
						.setId(ResourceKey.create(Registries.ITEM, SiftEnchants.id("sonic_charge")))
						.stacksTo(16)) {
					@Override
					public InteractionResult use(final Level level, final Player player,
												 final InteractionHand hand) {
						final ItemStack stack = player.getItemInHand(hand);
						// Returning FAIL before super.use means no projectile is thrown and
						// nothing is consumed.
						if (player.getCooldowns().isOnCooldown(stack)) return InteractionResult.FAIL;
						final InteractionResult result = super.use(level, player, hand);
						if (result.consumesAction()) {
							// cooldown gates repeat throws
							player.getCooldowns().addCooldown(new ItemStack(this), SiftConfig.CURRENT.sonicCooldownTicks);
						}
						return result;
					}
				});
	}

	public static boolean isCharge(final Snowball ball) {
		return ball.getItem().is(ITEM);
	}

	public static void detonate(final Snowball ball) {
		// A ball already discarded by an earlier detonate is skipped, so it cannot blast twice.
		if (!(ball.level() instanceof ServerLevel level) || ball.isRemoved()) return;
		// The owner is passed only when it is a Player; otherwise null.
		SiftJourney.resonate(level, ball.blockPosition(), ball.getOwner() instanceof Player p ? p : null, false);
		// Read once, so the whole blast uses one consistent set of settings.
		final SiftConfig.Settings c = SiftConfig.CURRENT;
		final var calc = new ExplosionDamageCalculator() {
			private boolean allowed(final Entity e) {
				// Players are hit only if sonicHurtPlayers is set. Mobs that are not Enemy are hit
				// only if sonicHurtAnimals is set. Entities that are neither players nor mobs
				// always pass.
				return (!(e instanceof Player) || c.sonicHurtPlayers)
						&& (!(e instanceof Mob) || e instanceof Enemy || c.sonicHurtAnimals);
			}

			@Override
			public boolean shouldDamageEntity(final Explosion e, final Entity entity) {
				// A sonicDamage of zero or less turns off all blast damage.
				return allowed(entity) && c.sonicDamage > 0;
			}

			@Override
			public float getEntityDamageAmount(final Explosion e, final Entity entity, final float exposure) {
				// Damage falls linearly to zero at twice the radius. With a radius of 4, an entity
				// 4 blocks away gets 4/8 = 0.5, so sonicDamage × 0.5 × exposure.
				final double distance = entity.position().distanceTo(e.center()) / (c.sonicRadius * 2.0);
				return (float) (c.sonicDamage * Math.max(0.0, 1.0 - distance) * exposure);
			}

			@Override
			public float getKnockbackMultiplier(final Entity entity) {
				// Filtered-out entities get no push at all.
				return allowed(entity) ? (float) c.sonicKnockback : 0f;
			}
		};
		// sonicBreakBlocks picks TNT-style block damage or none.
		level.explode(ball, level.damageSources().explosion(ball, ball.getOwner()), calc, ball.position(),
				(float) c.sonicRadius, c.sonicFire, c.sonicBreakBlocks
						? Level.ExplosionInteraction.TNT : Level.ExplosionInteraction.NONE);
		level.sendParticles(ParticleTypes.SONIC_BOOM, ball.getX(), ball.getY(), ball.getZ(), 1, 0, 0, 0, 0);
		level.sendParticles(ParticleTypes.SCULK_SOUL, ball.getX(), ball.getY(), ball.getZ(), 30, 0.8, 0.8, 0.8, 0.1);
		level.playSound(null, ball.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM,
				SoundSource.PLAYERS, 1f, 1.25f);
		// Removed after the effects, since they read the ball's position.
		ball.discard();
	}
}
