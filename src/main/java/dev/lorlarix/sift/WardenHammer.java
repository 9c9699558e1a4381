/*
 * A mace-based hammer that registers itself, strikes resonance plates, and adds a sonic blast to
 * smash hits when enchanted. initialize must run first, because ITEM is null until then and both
 * the attack callback and the plate checks compare against it. A left click through the callback
 * and a use through useOn both lead to activatePlate, which needs a smash-ready fall and clears
 * the fall once it resonates. On a smash hit with sonic_blast, blast sets off an explosion that
 * only touches terrain, plus two direct sonic hits, and a non-creative attacker's stack shrinks by
 * one.
 */
package dev.lorlarix.sift;

import java.util.List;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.MaceItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.Weapon;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.ExplosionDamageCalculator;
import net.minecraft.world.level.Level;

public final class WardenHammer extends MaceItem {
    public static Item ITEM;

    public WardenHammer(Item.Properties settings) {
        super(settings);
    }

    public static void initialize() {
        // Returns SUCCESS on both client and server so the click is consumed instead of starting
        // normal block breaking; plate activation itself runs only on the server.
        AttackBlockCallback.EVENT.register((player, world, hand, pos, direction) -> {
            if (!player.isSpectator() && player.getItemInHand(hand).is(ITEM) && world.getBlockState(pos).is(SiftJourney.PLATE)) {
                if (world instanceof ServerLevel level) activatePlate(level, pos, player);
                return InteractionResult.SUCCESS;
            }
            return InteractionResult.PASS;
        });
        var id = SiftEnchants.id("warden_hammer");
        // Against the player's base attack damage of 1 and attack speed of 4, these give 10 damage
        // and 0.6 attacks per second.
        var attributes = ItemAttributeModifiers.builder()
            .add(Attributes.ATTACK_DAMAGE, new AttributeModifier(Item.BASE_ATTACK_DAMAGE_ID, 9, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
            .add(Attributes.ATTACK_SPEED, new AttributeModifier(Item.BASE_ATTACK_SPEED_ID, -3.4, AttributeModifier.Operation.ADD_VALUE), EquipmentSlotGroup.MAINHAND)
            .build();
        ITEM = Registry.register(BuiltInRegistries.ITEM, id, new WardenHammer(new Item.Properties().setId(ResourceKey.create(Registries.ITEM, id))
            .durability(1024)
            .enchantable(15)
            .repairable(Items.BREEZE_ROD)
            .component(DataComponents.WEAPON, new Weapon(1))
            .attributes(attributes)
            .component(DataComponents.TOOL, MaceItem.createToolProperties())
            .component(DataComponents.LORE, new ItemLore(List.of(
                Component.translatable("tooltip.sift_origins.warden_hammer"),
                Component.translatable("tooltip.sift_origins.sonic_blast_warning")
            )))));
    }

    @Override
    public float getAttackDamageBonus(Entity target, float amount, DamageSource source) {
        // The falloff adds 4 per block up to 3, then 2 per block up to 8, then 1 per block, and is
        // halved. A fall of 5 gives (12 + 4) * 0.5 = 8 on top of the value from super.
        float base = super.getAttackDamageBonus(target, amount, source);
        if (source.getDirectEntity() instanceof LivingEntity attacker && canSmashAttack(attacker)) {
            double fall = attacker.fallDistance;
            double bonus = fall <= 3 ? 4 * fall : fall <= 8 ? 12 + 2 * (fall - 3) : 22 + fall - 8;
            return base + (float) (bonus * 0.5);
        }
        return base;
    }

    public static boolean activatePlate(ServerLevel level, BlockPos pos, Player player) {
        if (!player.isSpectator() && level.getBlockState(pos).is(SiftJourney.PLATE)) {
            // Whether the fall is enough is decided by canSmashAttack, not by the figure given in
            // the message.
            if (!canSmashAttack(player)) {
                player.sendOverlayMessage(Component.literal("Fall more than 1.5 blocks, then strike the plate with your WARden Hammer."));
                return false;
            }
            if (!SiftJourney.resonate(level, pos, player, true)) return false;
            // Clears the fall only after a successful resonance, so the fall is spent on this
            // plate; a failed resonance leaves it in place.
            player.fallDistance = 0;
            return true;
        }
        return false;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Without a player there is nothing to check the fall against, so the use falls back to
        // the mace's own behaviour.
        if (context.getPlayer() != null && context.getLevel().getBlockState(context.getClickedPos()).is(SiftJourney.PLATE)) {
            if (context.getLevel() instanceof ServerLevel level) {
                activatePlate(level, context.getClickedPos(), context.getPlayer());
            }
            return InteractionResult.SUCCESS;
        }
        return super.useOn(context);
    }

    @Override
    public void hurtEnemy(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        // Read before super.hurtEnemy so the check uses the attacker's state at the moment of the
        // hit.
        boolean smash = canSmashAttack(attacker);
        super.hurtEnemy(stack, target, attacker);
        if (attacker.level() instanceof ServerLevel level && SiftEnchants.level(stack, level, "sonic_blast") > 0) {
            if (smash) blast(level, attacker, target);
            // Creative (instabuild) players keep the hammer; anyone else has durability handled by
            // postHurtEnemy and then loses one from the stack.
            if (smash && (!(attacker instanceof Player player) || !player.getAbilities().instabuild)) {
                super.postHurtEnemy(stack, target, attacker);
                stack.shrink(1);
            }
        }
    }

    public static void blast(ServerLevel level, LivingEntity attacker, LivingEntity target) {
        SiftJourney.resonate(level, target.blockPosition(), attacker instanceof Player player ? player : null, true);
        var settings = SiftConfig.CURRENT;
        // The explosion hurts no entity and causes no knockback, so the sonic calls below deal all
        // of the damage.
        var terrainOnly = new ExplosionDamageCalculator() {
            @Override
            public boolean shouldDamageEntity(Explosion explosion, Entity entity) {
                return false;
            }

            @Override
            public float getKnockbackMultiplier(Entity entity) {
                return 0;
            }
        };
        // Radius and fire come from the current config; blocks break as with TNT only when
        // sonicBreakBlocks is set.
        level.explode(attacker, level.damageSources().sonicBoom(attacker), terrainOnly, target.position(),
            (float) settings.sonicRadius, settings.sonicFire,
            settings.sonicBreakBlocks ? Level.ExplosionInteraction.TNT : Level.ExplosionInteraction.NONE);
        level.sendParticles(ParticleTypes.EXPLOSION_EMITTER, target.getX(), target.getY() + 0.5, target.getZ(), 1, 0, 0, 0, 0);
        level.sendParticles(ParticleTypes.SCULK_SOUL, target.getX(), target.getY() + 0.5, target.getZ(), 32, 0.8, 0.5, 0.8, 0.05);
        // Two sonic hits of 12 and 10 bracket the effects, for 22 damage if both land.
        sonic(level, attacker, target, 12);
        // Draws a column of sonic boom particles from 6 blocks above the target down to 1.
        for (int y = 6; y >= 1; y--) {
            level.sendParticles(ParticleTypes.SONIC_BOOM, target.getX(), target.getY() + y, target.getZ(), 1, 0, 0, 0, 0);
        }
        level.playSound(null, target.blockPosition(), SoundEvents.WARDEN_SONIC_BOOM, SoundSource.PLAYERS, 1, 0.75f);
        sonic(level, attacker, target, 10);
    }

    // Deals damage past the target's hurt cooldown, then restores the longer cooldown
    private static void sonic(ServerLevel level, LivingEntity attacker, LivingEntity target, float amount) {
        // If the first hit killed the target, the second is skipped.
        if (!target.isAlive()) return;
        int cooldown = target.damageCooldownTime;
        target.damageCooldownTime = 0;
        target.hurtServer(level, level.damageSources().sonicBoom(attacker), amount);
        // If the cooldown was 5 and the hit set it to 20, it stays 20; if the hit set none, the
        // earlier 5 comes back.
        target.damageCooldownTime = Math.max(cooldown, target.damageCooldownTime);
    }
}
