/*
 * Makes an enchanting menu at a SoulTable.BLOCK, inside a level SiftWorld.isSift accepts, offer
 * only enchantments that SiftEnchants.isCustom accepts, and ties the menu's validity to that
 * table. Each slot's offer is rolled from the menu's seed plus the slot index, so repeated calls
 * give the same list while the seed is unchanged. A book loses one random entry when more than one
 * is rolled. Any other block or level keeps vanilla behaviour.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftEnchants;
import dev.lorlarix.sift.SiftWorld;
import dev.lorlarix.sift.SoulTable;

import java.util.List;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.DataSlot;
import net.minecraft.world.inventory.EnchantmentMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(EnchantmentMenu.class)
public class SoulEnchantingMenuMixin {
    /**
     * Shadowed from EnchantmentMenu: access locates the table, and random and enchantmentSeed are
     * reused so that offers follow the menu's own seed.
     */
    @Shadow
    @Final
    private ContainerLevelAccess access;
    @Shadow
    @Final
    private RandomSource random;
    @Shadow
    @Final
    private DataSlot enchantmentSeed;

    @Inject(method = "getEnchantmentList", at = @At("HEAD"), cancellable = true)
    private void sift$enchant(RegistryAccess registries, ItemStack stack, int slot,
                              int cost, CallbackInfoReturnable<List<EnchantmentInstance>> cir) {
        // evaluate returns the false default when the menu has no block position, so such menus
        // fall through to vanilla as well.
        if (!access.evaluate((l, p) -> l.getBlockState(p).is(SoulTable.BLOCK)
                && SiftWorld.isSift(l), false)) {
            return;
        }
        // Reseeding before each selection makes the list depend only on seed and slot, so every
        // call for the same seed and slot rolls the same enchantments.
        random.setSeed(enchantmentSeed.get() + slot);
        // The pool is every registered enchantment narrowed to the custom ones. map(h -> h) only
        // widens each reference to the Holder type that selectEnchantment expects.
        List<EnchantmentInstance> list = EnchantmentHelper.selectEnchantment(random, stack, cost,
                registries.lookupOrThrow(Registries.ENCHANTMENT).listElements()
                        .filter(SiftEnchants::isCustom).map(h -> h));
        // For a book with two or more picks, one is removed at random using the same seeded
        // source, so the removal is repeatable too. A single pick is kept.
        if (stack.is(Items.BOOK) && list.size() > 1) {
            list.remove(random.nextInt(list.size()));
        }
        cir.setReturnValue(list);
    }

    @Inject(method = "stillValid", at = @At("HEAD"), cancellable = true)
    private void sift$valid(Player player, CallbackInfoReturnable<Boolean> cir) {
        // For a soul table, validity is decided here alone. The level must be a Sift world, the
        // player must be in that same level, and the squared distance to the block centre must be
        // at most 64, which means within 8 blocks. Other blocks keep vanilla's check.
        if (access.evaluate((l, p) -> l.getBlockState(p).is(SoulTable.BLOCK), false)) {
            cir.setReturnValue(access.evaluate(
                    (l, p) -> SiftWorld.isSift(l) && player.level() == l
                            && player.distanceToSqr(p.getX() + 0.5,
                            p.getY() + 0.5, p.getZ() + 0.5) <= 64.0, false));
        }
    }
}
