/*
 * Builds villager trade lists made only of Sift items, for villagers in a Sift world or carrying
 * the soul mob tag. ensure reads the profession, level and restored-project tags, and returns the
 * earlier offers unchanged when a stamp tag for that exact state is present and every earlier
 * offer passes exclusive. Otherwise it rebuilds the list, passing each new offer through add so
 * that matching earlier offers are carried over. It then swaps the villager's old stamp for the
 * new one, so the stamp always describes the list just returned.
 */
package dev.lorlarix.sift;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.ItemCost;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public final class SoulTrades {
    /**
     * Only the server side builds trades; clients always get false.
     */
    public static boolean applies(Villager villager) {
        return !villager.level().isClientSide() && (SiftWorld.isSift(villager.level()) || villager.entityTags().contains(SoulMobs.TAG));
    }

    /**
     * Throws instead of falling back, so a missing registry entry fails when trades are built
     * rather than producing a wrong trade.
     */
    private static Item item(String name) {
        var id = Identifier.fromNamespaceAndPath("the_sift", name);
        if (!BuiltInRegistries.ITEM.containsKey(id)) {
            throw new IllegalStateException("Missing Sift trade item: " + id);
        }
        return BuiltInRegistries.ITEM.getValue(id);
    }

    public static MerchantOffers ensure(Villager villager, MerchantOffers previous) {
        String profession = villager.getVillagerData().profession().unwrapKey().orElseThrow().identifier().getPath();
        // Jobless and nitwit villagers get an empty list, and their stamp tags are left as they
        // are.
        if (profession.equals("none") || profession.equals("nitwit")) {
            return new MerchantOffers();
        }
        // Villager levels run 1 to 5, which fits the five entries in goods and in the price tables
        // below.
        int level = villager.getVillagerData().level();
        // Tags are checked in a fixed order, so a villager restored for greenhouse and fountain
        // always gets "greenhouse+fountain", and one with no project tags gets an empty string.
        String projectsUnlocked = List.of("greenhouse", "orchard", "fountain").stream()
            .filter(k -> villager.entityTags().contains("sift_origins:restored/" + k))
            .collect(Collectors.joining("+"));
        // The stamp records the state the current offers were built for
        String stamp = "sift_origins:trades_v4/" + profession + "/" + level + "/" + projectsUnlocked;
        // An empty earlier list is always rebuilt, and any list holding a non-Sift trade fails
        // exclusive and is replaced.
        if (
            previous != null
                && villager.entityTags().contains(stamp)
                && !previous.isEmpty()
                && previous.stream().allMatch(SoulTrades::exclusive)
        ) return previous;
        // One item per villager level, unlocked in order; mason and any unlisted profession use
        // the default row.
        String[] goods = switch (profession) {
            case "farmer" -> new String[]{"overgrown_chard", "sculkflower_seeds", "overgrown_lotus", "sculkflower", "siftite_hoe"};
            case "fisherman" -> new String[]{"overgrown_lotus", "ichor_snowball", "overgrown_willow_boat", "overgrown_willow_chest_boat", "ichor_bucket"};
            case "shepherd" -> new String[]{"healthy_sculk", "dry_healthy_sculk", "overgrown_willow_foliage", "ichor_snow_block", "soul_block"};
            case "fletcher" -> new String[]{"overgrown_willow_log", "overgrown_willow_planks", "overgrown_stalks", "charoite", "siftite_spear"};
            case "librarian" -> new String[]{"sculkflower", "ichor_glass", "charoite", "music_disc_wellspring", "music_disc_rift"};
            case "cartographer" -> new String[]{"sift_rubble", "siftslate", "ichor_glass_pane", "charoite", "sonorous_deepslate"};
            case "cleric" -> new String[]{"sculkflower", "ichor_shard", "charoite", "soul_block", "siftite_upgrade_smithing_template"};
            case "armorer" -> new String[]{"siftite_nugget", "siftite_boots", "siftite_helmet", "siftite_leggings", "siftite_chestplate"};
            case "weaponsmith" -> new String[]{"siftslate", "siftite_nugget", "siftite_ingot", "siftite_axe", "siftite_sword"};
            case "toolsmith" -> new String[]{"siftslate", "siftite_shovel", "siftite_hoe", "siftite_axe", "siftite_pickaxe"};
            case "butcher" -> new String[]{"raw_sifter_meat", "cooked_sifter_meat", "overgrown_chard", "charoite", "soul_block"};
            case "leatherworker" -> new String[]{"overgrown_willow_foliage", "dry_healthy_sculk", "overgrown_willow_shelf", "siftite_boots", "siftite_helmet"};
            default -> new String[]{"siftslate", "cobbled_siftslate", "siftslate_bricks", "chiseled_siftslate", "reinforced_siftslate"};
        };
        var offers = new MerchantOffers();
        // Every profession gets this base trade: 16 rubble for one ichor shard, 16 uses and 2 xp.
        add(offers, previous, new MerchantOffer(new ItemCost(item("sift_rubble"), 16), new ItemStack(item("ichor_shard")), 16, 2, 0.05f));
        for (int i = 0; i < level; i++) {
            // Swaps ichor_shard for ichor_glass so a shard is never priced in shards, as in the
            // cleric's second tier.
            String it = goods[i].equals("ichor_shard") ? "ichor_glass" : goods[i];
            // The first tier yields 4 items unless it is a nugget, so a level 1 farmer sells 4
            // overgrown chard for 2 shards.
            int n = i == 0 && !it.contains("nugget") ? 4 : 1;
            // Tier i costs 2, 8, 16, 32 or 48 shards; tiers 4 and 5 allow 3 uses instead of 12; xp
            // is 2, 5, 10, 15 or 30. For example, i = 3 costs 32 shards, with 3 uses and 15 xp.
            add(offers, previous, new MerchantOffer(new ItemCost(item("ichor_shard"), new int[]{2, 8, 16, 32, 48}[i]), new ItemStack(item(it), n),
                i >= 3 ? 3 : 12, new int[]{2, 5, 10, 15, 30}[i], 0.05f));
        }
        if (profession.equals("farmer")) {
            for (String seed : List.of("sunberry_seeds", "gleam_carrot", "moonroot", "willow_pear", "starplum")) {
                add(offers, previous, new MerchantOffer(new ItemCost(item("ichor_shard"), 2), new ItemStack(SiftGarden.ITEMS.get(seed), 4), 16, 2, 0.05f));
            }
        }
        if (level >= 3) {
            String extra = switch (profession) {
                case "farmer" -> "starfruit_sapling";
                case "mason" -> "ichor_fountain";
                case "shepherd" -> "charoite_lantern";
                case "leatherworker" -> "willow_chair";
                default -> null;
            };
            // Farmer extras need the orchard, mason extras need the fountain, and shepherd and
            // leatherworker extras need the greenhouse.
            String project = profession.equals("farmer") ? "orchard" : profession.equals("mason") ? "fountain" : "greenhouse";
            if (extra != null && villager.entityTags().contains("sift_origins:restored/" + project)) {
                add(offers, previous, new MerchantOffer(new ItemCost(item("ichor_shard"), 12), new ItemStack(SiftExpansion.ITEMS.get(extra)), 8, 10, 0.05f));
            }
        }
        if (profession.equals("librarian")) {
            // Level 5 unlocks every enchantment id; below that four per level past the first, so
            // level 1 gets 0 and level 3 gets 8.
            int unlocked = level >= 5 ? SiftEnchants.IDS.size() : Math.max(0, (level - 1) * 4);
            for (int i = 0; i < unlocked; i++) {
                // Shard cost repeats 24, 32, 40, 48 and charoite rises by one every four books, so
                // book 5 costs 32 shards plus 3 charoite.
                add(offers, previous, new MerchantOffer(new ItemCost(item("ichor_shard"), 24 + (i % 4) * 8), Optional.of(new ItemCost(item("charoite"), 2 + i / 4)),
                    SiftEnchants.book(villager.level(), i), 3, 15, 0.05f));
            }
        }
        // Clears every earlier stamp so only the stamp for the list just built remains.
        villager.entityTags().removeIf(t -> t.startsWith("sift_origins:trades_v4/"));
        villager.addTag(stamp);
        return offers;
    }

    // Reuses a matching earlier offer so its usage state is kept
    private static void add(MerchantOffers offers, MerchantOffers previous, MerchantOffer next) {
        // Matches on item, components and count of the first cost and the result, and an exact
        // match on the second cost; max uses, xp and price multiplier are not compared, so the
        // reused offer keeps its own.
        if (previous != null) for (MerchantOffer old : previous) if (ItemStack.isSameItemSameComponents(old.getBaseCostA(), next.getBaseCostA())
            && old.getBaseCostA().getCount() == next.getBaseCostA().getCount()
            && ItemStack.isSameItemSameComponents(old.getResult(), next.getResult())
            && old.getResult().getCount() == next.getResult().getCount()
            && ItemStack.matches(old.getCostB(), next.getCostB())) {
            offers.add(old);
            return;
        }
        offers.add(next);
    }

    /**
     * True only when the first cost, the result and any second cost are Sift items; a result
     * accepted by SiftEnchants.book also counts.
     */
    public static boolean exclusive(MerchantOffer o) {
        return isSift(o.getBaseCostA()) && (isSift(o.getResult()) || SiftEnchants.book(o.getResult())) && (o.getCostB().isEmpty() || isSift(o.getCostB()));
    }

    /**
     * Items under the_sift namespace, or held in the garden or expansion item maps, count as Sift
     * items.
     */
    private static boolean isSift(ItemStack s) {
        return BuiltInRegistries.ITEM.getKey(s.getItem()).getNamespace().equals("the_sift")
            || SiftGarden.ITEMS.containsValue(s.getItem()) || SiftExpansion.ITEMS.containsValue(s.getItem());
    }
}
