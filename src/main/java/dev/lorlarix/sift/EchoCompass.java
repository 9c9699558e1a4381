/*
 * Provides the two Echo Compass items, which point at the nearest destination inside the Sift that
 * the player has not yet visited. use() picks a search by mode: a structure tag, a biome, a
 * per-level index of restoration sites, or journal sites by kind. Modes 2 to 5 can fall back to
 * named structures, and the result is written into the stack's lodestone tracker. A server tick
 * handler reads that tracker back from either hand and adds a per-position player tag once the
 * holder is close, and every search skips positions that already carry that tag. Only the upgraded
 * compass keeps a mode, stored in its custom data.
 */
package dev.lorlarix.sift;

import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.ItemLore;
import net.minecraft.world.item.component.LodestoneTracker;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public final class EchoCompass extends Item {
    /**
     * Both are assigned in initialize(); until then they are null, and the tick handler and
     * modeForSearch compare stacks against them.
     */
    public static Item BASIC, UPGRADED;

    public EchoCompass(Properties p) {
        super(p);
    }

    /**
     * Per-level saved set of restoration-site positions that feeds the mode 2 search. It is backed
     * by a concurrent set so entries() can run while add() is in progress, and the list entries()
     * returns is an unmodifiable copy.
     */
    public static final class SiteIndex extends SavedData {
        private final Set<BlockPos> sites = ConcurrentHashMap.newKeySet();

        public SiteIndex() {
        }

        /**
         * Used by the codec to rebuild the index from its saved list of positions.
         */
        public SiteIndex(List<BlockPos> entries) {
            sites.addAll(entries);
        }

        /**
         * Stores an immutable copy because callers may pass a mutable position; the data is marked
         * dirty only when the position was new, so adding a known site causes no extra save.
         */
        public synchronized void add(BlockPos p) {
            if (sites.add(p.immutable())) setDirty();
        }

        public List<BlockPos> entries() {
            return List.copyOf(sites);
        }
    }

    /**
     * Saved under the restoration_sites id; the codec writes the set as a plain list of positions
     * and reads it back through the list constructor, and no data-fixer type is given.
     */
    public static final SavedDataType<SiteIndex> DATA = new SavedDataType<>(
            SiftEnchants.id("restoration_sites"), SiteIndex::new,
            BlockPos.CODEC.listOf().xmap(SiteIndex::new, SiteIndex::entries), null);

    /**
     * Loads or creates the index, serializing concurrent computeIfAbsent calls on the same data
     * storage.
     */
    public static SiteIndex index(ServerLevel level) {
        synchronized (level.getDataStorage()) {
            return level.getDataStorage().computeIfAbsent(DATA);
        }
    }

    /**
     * Each call builds new item instances and registers another tick handler.
     */
    public static void initialize() {
        BASIC = new EchoCompass(SiftExpansion.properties("echo_compass").stacksTo(1).component(DataComponents.LORE, new ItemLore(List.of(Component.literal("Use to seek an undiscovered Sift landmark.")))));
        SiftExpansion.item("echo_compass", BASIC);
        UPGRADED = new EchoCompass(SiftExpansion.properties("resonant_echo_compass").stacksTo(1).component(DataComponents.LORE, new ItemLore(List.of(Component.literal("Sneak-use to choose landmarks, sky gardens, restoration sites, memories, sonic puzzles, or the Heart Garden.")))));
        SiftExpansion.item("resonant_echo_compass", UPGRADED);
        // A tracked destination counts as visited once its holder comes within 32 blocks of it.
        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer p : server.getPlayerList().getPlayers())
                for (ItemStack stack : List.of(p.getMainHandItem(), p.getOffhandItem())) {
                    // Both hands are checked, so a compass in either hand marks its target; stacks
                    // without a tracker or with an empty target are skipped.
                    if (stack.getItem() != BASIC && stack.getItem() != UPGRADED) continue;
                    LodestoneTracker tracker = stack.get(DataComponents.LODESTONE_TRACKER);
                    if (tracker != null && !tracker.target().isEmpty()) {
                        GlobalPos target = tracker.target().get();
                        // The dimension check keeps a target at the same coordinates in another
                        // dimension from being marked.
                        if (target.dimension().equals(p.level().dimension()) && p.blockPosition().distSqr(target.pos()) < 32 * 32.0)
                            p.addTag(visited(target.pos()));
                    }
                }
        });
    }

    public static final String VISITED = "sift_origins:visited/";

    /**
     * Builds the player tag for a position, e.g. (10, 64, -3) gives
     * "sift_origins:visited/10/64/-3"; every search compares candidates against these tags.
     */
    public static String visited(BlockPos pos) {
        return VISITED + pos.getX() + "/" + pos.getY() + "/" + pos.getZ();
    }

    /**
     * Only the upgraded compass has a mode; its stored EchoMode is clamped, so a missing value
     * gives 0, 9 gives 5, and the basic compass always searches in mode 0.
     */
    static int modeForSearch(ItemStack stack) {
        return stack.is(UPGRADED) ? Math.clamp(stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getInt("EchoMode").orElse(0), 0, 5) : 0;
    }

    /**
     * Fallback for modes 2 to 5 when the primary search finds nothing: it looks up each named
     * structure, skips names absent from the registry, and keeps the nearest unvisited hit. The
     * starting distance rejects anything beyond 4096 blocks, and <= lets a later name win a tie.
     * Modes 0 and 1 get an empty list and so null.
     */
    private static BlockPos naturalDestination(ServerLevel level, Player player, int mode) {
        List<String> names = switch (mode) {
            case 2 -> List.of("ruined_greenhouse", "ruined_orchard", "ruined_fountain");
            case 3 -> List.of("memory_gardener", "memory_gathering", "memory_departure");
            case 4 -> List.of("resonance_bell", "resonant_bridge");
            case 5 -> List.of("heart_garden");
            default -> List.of();
        };
        var registry = level.registryAccess().lookupOrThrow(Registries.STRUCTURE);
        BlockPos best = null;
        double distance = 4096.0 * 4096.0;
        for (String name : names) {
            Optional<Holder.Reference<Structure>> structure = registry.get(ResourceKey.create(Registries.STRUCTURE, SiftEnchants.id(name)));
            if (structure.isEmpty()) continue;
            // The radius argument is 32, and false means already-known structures are not skipped.
            BlockPos pos = level.findNearestMapStructure(HolderSet.direct(structure.get()), player.blockPosition(), 32, false);
            if (pos == null || player.entityTags().contains(visited(pos))) continue;
            double d = pos.distSqr(player.blockPosition());
            if (d <= distance) {
                distance = d;
                best = pos;
            }
        }
        return best;
    }

    /**
     * Runs only on the server, and the client returns success at once; outside the Sift the
     * compass only prints a notice.
     */
    public InteractionResult use(Level world, Player player, InteractionHand hand) {
        if (!(world instanceof ServerLevel level)) return InteractionResult.SUCCESS;
        ItemStack stack = player.getItemInHand(hand);
        if (!SiftWorld.isSift(level)) {
            player.sendOverlayMessage(Component.literal("The Echo Compass listens only inside the Sift."));
            return InteractionResult.SUCCESS;
        }
        // The 60-tick cooldown is applied before the mode switch, so cycling modes is rate-limited
        // as well as searching.
        if (player.getCooldowns().isOnCooldown(stack)) return InteractionResult.FAIL;
        player.getCooldowns().addCooldown(stack, 60);
        CompoundTag custom = stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
        int mode = modeForSearch(stack);
        if (stack.is(UPGRADED) && player.isShiftKeyDown()) {
            // Sneak-use on the upgraded compass advances the mode, wrapping 5 to 0, and clears the
            // tracker so the needle stops pointing at a target from the old mode; no search runs.
            mode = (mode + 1) % 6;
            custom.putInt("EchoMode", mode);
            stack.set(DataComponents.CUSTOM_DATA, CustomData.of(custom));
            stack.remove(DataComponents.LODESTONE_TRACKER);
            player.sendOverlayMessage(Component.literal("Compass: " + List.of("landmarks", "Starfall Gardens", "restoration sites", "memories", "sonic puzzles", "Heart Garden").get(mode)));
            return InteractionResult.SUCCESS;
        }
        BlockPos target = null;
        // Modes 3 to 5 read journal sites: 3 keeps memory sites, 4 keeps bell, plate and seal
        // sites, and 5 keeps heart sites.
        if (mode >= 3) {
            // The lambda re-reads the mode from the stack, which equals mode here because the
            // sneaking path has already returned; sites farther than 4096 blocks or already
            // visited are dropped, and the nearest remaining one wins.
            target = SiftJourney.journal(level).sites.stream().filter(s -> switch (modeForSearch(stack)) {
                case 3 -> s.kind().equals("memory");
                case 4 -> List.of("bell", "plate", "seal").contains(s.kind());
                default -> s.kind().equals("heart");
            }).map(SiftJourney.Site::pos).filter(p -> p.distSqr(player.blockPosition()) <= 4096.0 * 4096.0 && !player.entityTags().contains(visited(p))).min(Comparator.comparingDouble(p -> p.distSqr(player.blockPosition()))).orElse(null);
        } else if (mode == 2) {
            // Mode 2 applies the same 4096-block cap and visited filter to the SiteIndex entries.
            target = index(level).entries().stream().filter(p -> p.distSqr(player.blockPosition()) <= 4096.0 * 4096.0 && !player.entityTags().contains(visited(p))).min(Comparator.comparingDouble(p -> p.distSqr(player.blockPosition()))).orElse(null);
        } else if (mode == 1) {
            // Mode 1 searches for the starfall_gardens biome within 2048 blocks, sampling every 32
            // blocks horizontally and 16 vertically; the first element of the returned pair is the
            // position.
            var result = level.findClosestBiome3d(b -> b.is(ResourceKey.create(Registries.BIOME, SiftEnchants.id("starfall_gardens"))), player.blockPosition(), 2048, 32, 16);
            if (result != null && !player.entityTags().contains(visited(result.getFirst()))) target = result.getFirst();
        } else {
            // Mode 0 searches each structure in the all tag separately with radius 64 and keeps
            // the nearest unvisited one, with no distance cap; getOrThrow throws if the tag is
            // absent.
            var structures = level.registryAccess().lookupOrThrow(Registries.STRUCTURE).getOrThrow(TagKey.create(Registries.STRUCTURE, SiftEnchants.id("all")));
            double best = Double.MAX_VALUE;
            for (var structure : structures) {
                BlockPos pos = level.findNearestMapStructure(HolderSet.direct(structure), player.blockPosition(), 64, false);
                if (pos == null || player.entityTags().contains(visited(pos))) continue;
                double d = pos.distSqr(player.blockPosition());
                if (d < best) {
                    best = d;
                    target = pos;
                }
            }
        }
        // Modes 0 and 1 have no fallback.
        if (target == null && mode >= 2) target = naturalDestination(level, player, mode);
        if (target == null) {
            stack.remove(DataComponents.LODESTONE_TRACKER);
            player.sendOverlayMessage(Component.literal("No undiscovered destination found nearby. Explore farther and try again."));
            return InteractionResult.SUCCESS;
        }
        // The false flag means no lodestone block is required at the target, so the tracker keeps
        // pointing there.
        stack.set(DataComponents.LODESTONE_TRACKER, new LodestoneTracker(Optional.of(GlobalPos.of(level.dimension(), target)), false));
        player.sendSystemMessage(Component.literal("Echo destination: " + target.getX() + ", " + target.getY() + ", " + target.getZ()));
        return InteractionResult.SUCCESS;
    }
}
