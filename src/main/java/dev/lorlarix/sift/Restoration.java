/*
 * Builds and runs restoration projects. generate places a small structure for a kind during world
 * generation, leaves some blocks as air and records them as Repair entries. It then places a
 * marker block whose Marker entity keeps the kind and repairs. Using the marker, with or without
 * an item, runs Marker.interact on the server, which reports status or calls restore. restore
 * takes the required items, re-places the recorded blocks, marks completion and grants rewards.
 * initialize must run before generate or any marker is created, since both rely on BLOCK and TYPE.
 */
package dev.lorlarix.sift;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import mielon.thesift.block.ModBlocks;

import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;

/** A themed Overgrown Willow structure and full-restoration ritual marker. */
public final class Restoration {
    /**
     * Null until initialize runs; generate and every marker depend on them.
     */
    public static Block BLOCK;
    public static BlockEntityType<Marker> TYPE;

    /**
     * One block change: after is placed only if pos still holds before.
     */
    public record Repair(BlockPos pos, BlockState before, BlockState after) {}

    public static void initialize() {
        BLOCK = SiftExpansion.block("restoration_marker", MarkerBlock::new, Blocks.CHISELED_DEEPSLATE, 5);
        TYPE = Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, SiftEnchants.id("restoration_marker"),
                new BlockEntityType<>(Marker::new, Set.of(BLOCK)));
    }

    public static class MarkerBlock extends Block implements EntityBlock {
        public MarkerBlock(BlockBehaviour.Properties p) { super(p); }
        @Override public BlockEntity newBlockEntity(BlockPos p, BlockState s) { return new Marker(p, s); }
        /**
         * Runs the ritual on the server only, and reports SUCCESS on both sides whatever happened.
         */
        @Override protected InteractionResult useWithoutItem(BlockState s, Level l, BlockPos p, Player player, BlockHitResult h) {
            if (l.getBlockEntity(p) instanceof Marker marker && !l.isClientSide()) marker.interact(player);
            return InteractionResult.SUCCESS;
        }
        @Override protected InteractionResult useItemOn(ItemStack stack, BlockState s, Level l, BlockPos p, Player player, InteractionHand hand, BlockHitResult h) {
            // Forwards so that clicking with any item in hand still runs the ritual.
            return useWithoutItem(s, l, p, player, h);
        }
    }

    public static class Marker extends BlockEntity {
        public String kind = "greenhouse";
        public boolean completed = false;
        public final List<Repair> repairs = new ArrayList<>();
        /**
         * Regrowth is filled and consumed by LivingRestoration; Marker only saves and loads it.
         */
        public final List<Repair> regrowth = new ArrayList<>();
        public int bloomStage, bloomTicks;

        public Marker(BlockPos pos, BlockState state) { super(TYPE, pos, state); }

        /** Ordered material requirements shown to the player. */
        public Map<Item, Integer> requirements() {
            // Insertion order fixes the listing order; an orchard asks for 16 willow planks, 8
            // charoite glass and 4 willow pears, and a fountain swaps the glass for 8 siftslate.
            LinkedHashMap<Item, Integer> cost = new LinkedHashMap<>();
            cost.put(BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("the_sift", "overgrown_willow_planks")), 16);
            cost.put(kind.equals("fountain") ? BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("the_sift", "siftslate"))
                    : SiftExpansion.ITEMS.get("charoite_glass"), 8);
            cost.put(SiftGarden.ITEMS.get(kind.equals("orchard") ? "willow_pear" : "sunberry_seeds"), 4);
            return cost;
        }

        public boolean restore(Player player) {
            // Works once per marker and only server-side; a false result means nothing was taken
            // or changed.
            if (completed || level == null || level.isClientSide()) return false;
            Map<Item, Integer> cost = requirements();
            // Checks every requirement before taking anything, so a player who is short loses no
            // items.
            for (var entry : cost.entrySet()) if (player.getInventory().countItem(entry.getKey()) < entry.getValue()) return false;
            // Takes from slots in order until the count is met; 16 planks over stacks of 10 and 64
            // takes all 10, then 6.
            for (var entry : cost.entrySet()) for (int left = entry.getValue(), i = 0; i < player.getInventory().getContainerSize() && left > 0; i++) {
                ItemStack held = player.getInventory().getItem(i);
                if (held.is(entry.getKey())) { int spent = Math.min(left, held.getCount()); held.shrink(spent); left -= spent; }
            }
            // Places only the repairs whose spot still holds the recorded before state; a gap
            // someone already filled is left alone.
            for (Repair repair : repairs) if (level.getBlockState(repair.pos).equals(repair.before)) level.setBlockAndUpdate(repair.pos, repair.after);
            completed = true; setChanged(); SiftJourney.restored((ServerLevel) level, this, player);
            // Tags qualifying villagers within 128 blocks with the kind, e.g.
            // sift_origins:restored/orchard.
            for (Villager villager : level.getEntitiesOfClass(Villager.class, new AABB(worldPosition).inflate(128)))
                if (SoulTrades.applies(villager)) villager.addTag("sift_origins:restored/" + kind);
            // Orchard gives 3 starfruit saplings, fountain 1 ichor fountain and any other kind 1
            // charoite lantern; the recipe unlocked below shares the reward id.
            String rewardId = kind.equals("orchard") ? "starfruit_sapling" : kind.equals("fountain") ? "ichor_fountain" : "charoite_lantern";
            ItemStack reward = new ItemStack(SiftExpansion.ITEMS.get(rewardId), kind.equals("orchard") ? 3 : 1);
            // A full inventory drops the reward at the player instead.
            if (!player.getInventory().add(reward)) player.spawnAtLocation((ServerLevel) level, reward);
            if (player instanceof ServerPlayer sp) {
                sp.awardRecipesByKey(List.of(ResourceKey.create(Registries.RECIPE, SiftEnchants.id(rewardId))));
                AdvancementHolder advancement = ((ServerLevel) level).getServer().getAdvancements().get(SiftEnchants.id("restore_a_memory"));
                // Awarded only when that advancement exists on the server.
                if (advancement != null) sp.getAdvancements().award(advancement, "restored");
            }
            return true;
        }

        public void interact(Player player) {
            // Order matters: a finished marker only thanks the player, and a marker with no
            // repairs, such as a hand-placed one, never reaches restore.
            if (completed) { player.sendOverlayMessage(Component.literal("This " + kind + " has been restored. Thank you!")); return; }
            if (repairs.isEmpty()) { player.sendOverlayMessage(Component.literal("Place this marker at a generated restoration project.")); return; }
            if (restore(player)) {
                player.sendOverlayMessage(Component.literal("Restored " + kind + "! Your reward and recipe are unlocked.")); return;
            }
            MutableComponent need = Component.literal("Restore " + kind + ": ");
            // Lists every requirement, not only the missing ones.
            requirements().forEach((item, count) -> need.append(count + " × ").append(new ItemStack(item).getHoverName()).append("  "));
            player.sendSystemMessage(need);
        }

        @Override protected void saveAdditional(ValueOutput out) {
            super.saveAdditional(out); out.putString("Kind", kind); out.putBoolean("Completed", completed);
            out.putInt("BloomStage", bloomStage); out.putInt("BloomTicks", bloomTicks);
            // Regrowth and repairs use the same Pos, Before and After entry shape.
            ValueOutput.ValueOutputList growth = out.childrenList("Regrowth");
            for (Repair repair : regrowth) {
                ValueOutput entry = growth.addChild(); entry.store("Pos", BlockPos.CODEC, repair.pos);
                entry.store("Before", BlockState.CODEC, repair.before); entry.store("After", BlockState.CODEC, repair.after);
            }
            ValueOutput.ValueOutputList list = out.childrenList("Repairs");
            for (Repair repair : repairs) {
                ValueOutput entry = list.addChild(); entry.store("Pos", BlockPos.CODEC, repair.pos);
                entry.store("Before", BlockState.CODEC, repair.before); entry.store("After", BlockState.CODEC, repair.after);
            }
        }
        @Override protected void loadAdditional(ValueInput in) {
            // Lists are cleared before reading, so reloading the same entity never appends
            // duplicates; missing keys fall back to an unfinished greenhouse.
            super.loadAdditional(in); kind = in.getStringOr("Kind", "greenhouse"); completed = in.getBooleanOr("Completed", false); repairs.clear();
            bloomStage = in.getIntOr("BloomStage", 0); bloomTicks = in.getIntOr("BloomTicks", 0); regrowth.clear();
            for (ValueInput entry : in.childrenListOrEmpty("Regrowth")) {
                Optional<BlockPos> pos = entry.read("Pos", BlockPos.CODEC); Optional<BlockState> before = entry.read("Before", BlockState.CODEC); Optional<BlockState> after = entry.read("After", BlockState.CODEC);
                // Entries missing any field are dropped without notice.
                if (pos.isPresent() && before.isPresent() && after.isPresent()) regrowth.add(new Repair(pos.get(), before.get(), after.get()));
            }
            for (ValueInput entry : in.childrenListOrEmpty("Repairs")) {
                Optional<BlockPos> pos = entry.read("Pos", BlockPos.CODEC); Optional<BlockState> before = entry.read("Before", BlockState.CODEC); Optional<BlockState> after = entry.read("After", BlockState.CODEC);
                if (pos.isPresent() && before.isPresent() && after.isPresent()) repairs.add(new Repair(pos.get(), before.get(), after.get()));
            }
        }
    }

    /** Place a ruined restoration project centered on the given position. */
    public static void generate(WorldGenLevel level, BlockPos c, String kind) {
        ArrayList<Repair> repairs = new ArrayList<>();
        // Covers a 7x7 footprint from c's level up to four blocks above it.
        for (int x = -3; x <= 3; x++) for (int z = -3; z <= 3; z++) for (int y = 0; y <= 4; y++) {
            BlockPos p = c.offset(x, y, z);
            // Unwritable spots and blocks that cannot be replaced are skipped, so they are neither
            // changed nor recorded as repairs.
            if (!level.ensureCanWrite(p) || !level.getBlockState(p).canBeReplaced()) continue;
            // Every kind gets a plank floor at y=0, and unknown kinds get only that. Greenhouses
            // add glass walls and a glass roof with a two-high doorway at x=0, z=-3. Orchards add
            // corner posts at (±2,±2): logs at y 1-2 under persistent fruiting leaves at y 3-4.
            // Fountains add a siftslate ring at y=1 around a fountain block at the centre of y=2.
            BlockState after = null;
            if (y == 0) after = ModBlocks.OVERGROWN_WILLOW_PLANKS.defaultBlockState();
            else if (kind.equals("greenhouse") && (Math.abs(x) == 3 || Math.abs(z) == 3 || y == 4) && !(x == 0 && z == -3 && y < 3))
                after = SiftExpansion.BLOCKS.get("charoite_glass").defaultBlockState();
            else if (kind.equals("orchard") && Math.abs(x) == 2 && Math.abs(z) == 2)
                after = y < 3 ? ModBlocks.OVERGROWN_WILLOW_LOG.defaultBlockState()
                        : SiftGarden.BLOCKS.get("willow_pear_leaves").defaultBlockState().setValue(LeavesBlock.PERSISTENT, true).setValue(SiftGarden.FRUIT, 3);
            else if (kind.equals("fountain") && y == 1 && (Math.abs(x) == 2 || Math.abs(z) == 2) && Math.abs(x) <= 2 && Math.abs(z) <= 2)
                after = ModBlocks.SIFTSLATE.defaultBlockState();
            else if (kind.equals("fountain") && x == 0 && z == 0 && y == 2)
                after = SiftExpansion.BLOCKS.get("ichor_fountain").defaultBlockState();
            if (after == null) continue;
            // About a quarter of the blocks start out missing and are recorded as repairs.
            boolean broken = Math.floorMod(x * 31 + z * 17 + y * 13, 4) == 0;
            // A broken block is written as air; e.g. x=1, z=0, y=1 gives 44, which is 0 mod 4, so
            // it starts missing.
            BlockState before = broken ? Blocks.AIR.defaultBlockState() : after;
            // UPDATE_CLIENTS alone sends no neighbour updates during generation.
            level.setBlock(p, before, Block.UPDATE_CLIENTS); if (broken) repairs.add(new Repair(p.immutable(), before, after));
        }
        // Placed after the loop at c+(0,1,-2); for a fountain that spot lies on the siftslate
        // ring, so the marker takes that block's place.
        BlockPos marker = c.offset(0, 1, -2); level.setBlock(marker, BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
        // The guard skips setup when no Marker entity exists at that spot.
        if (level.getBlockEntity(marker) instanceof Marker entity) { entity.kind = kind; entity.repairs.addAll(repairs); entity.setChanged(); }
        // Registers the marker with the compass index and with the journal under restoration.
        EchoCompass.index(level.getLevel()).add(marker);
        SiftJourney.journal(level.getLevel()).add(marker, "restoration");
    }
}
