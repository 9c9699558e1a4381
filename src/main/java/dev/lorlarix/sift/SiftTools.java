/*
 * Builds an enchanted gear kit and registers the /sifttools command, which gives the kit to
 * players with gamemaster permission. kit gathers ten siftite items from the_sift, every
 * SiftWeapons item and a bow. It enchants each one at maximum level with every Sift enchantment
 * the item supports that is compatible with those already applied, then adds 64 arrows.
 */
package dev.lorlarix.sift;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public final class SiftTools {
    @SuppressWarnings("null")
    public static List<ItemStack> kit(Level level) {
        List<Item> items = new ArrayList<>();
        for (String name : List.of("siftite_helmet", "siftite_chestplate", "siftite_leggings", "siftite_boots", "siftite_pickaxe", "siftite_axe", "siftite_shovel", "siftite_hoe", "siftite_sword", "siftite_spear")) {
            Identifier id = Identifier.fromNamespaceAndPath("the_sift", name);
            Item item = BuiltInRegistries.ITEM.getValue(id);
            // An unregistered id resolves to air, so one missing item fails the whole kit.
            if (item == Items.AIR) throw new IllegalStateException("Missing kit item " + id);
            items.add(item);
        }
        items.addAll(SiftWeapons.ITEMS.values());
        items.add(Items.BOW);
        List<ItemStack> kit = new ArrayList<>();
        for (Item item : items) {
            ItemStack stack = new ItemStack(item);
            List<Holder<Enchantment>> applied = new ArrayList<>();
            // The order of IDS decides conflicts: if A and B are mutually exclusive and A comes
            // first, the item gets only A.
            for (String id : SiftEnchants.IDS) {
                Holder<Enchantment> enchant = SiftEnchants.holder(level, id);
                if (!enchant.value().isSupportedItem(stack)) continue;
                if (applied.stream().anyMatch(old -> !Enchantment.areCompatible(old, enchant))) continue;
                stack.enchant(enchant, enchant.value().getMaxLevel());
                applied.add(enchant);
            }
            kit.add(stack);
        }
        // The arrows are added after the loop, so they get no enchantments.
        kit.add(new ItemStack(Items.ARROW, 64));
        return kit;
    }

    public static void initialize() {
        CommandRegistrationCallback.EVENT.register((dispatcher, access, environment) -> dispatcher.register(Commands.literal("sifttools").requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS)).executes(context -> {
            // Throws for sources that are not players, such as the console, so the command fails
            // there.
            ServerPlayer player = context.getSource().getPlayerOrException();
            // Any stack the inventory cannot take is dropped at the player's position instead.
            for (ItemStack stack : kit(player.level())) if (!player.getInventory().add(stack)) player.spawnAtLocation(player.level(), stack);
            context.getSource().sendSuccess(() -> Component.literal("Your fully Sift-enchanted kit is ready!"), false);
            // Returns 1 as the command's success count.
            return 1;
        })));
    }
}
