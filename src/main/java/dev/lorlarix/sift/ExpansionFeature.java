/*
 * Decorates one chunk per call in one of two modes, chosen by the biome in the origin's column at
 * y 63. In "ichor_ocean" biomes it scatters charoite clusters on the ichor-covered sea floor.
 * Elsewhere it scans random columns from the top down for exposed "the_sift" blocks in
 * "sift_origins" biomes and plants a biome-specific block on each one. On certain attempt numbers
 * it also adds pools, trees, vines, sprites, loot chests or journey structures. The return value
 * tells whether any plant was placed.
 */
package dev.lorlarix.sift;

import com.mojang.serialization.MapCodec;

import mielon.thesift.block.ModBlocks;
import mielon.thesift.fluid.ModFluids;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;

public final class ExpansionFeature implements Feature {
    public static final MapCodec<ExpansionFeature> CODEC = MapCodec.unit(ExpansionFeature::new);

    @Override public MapCodec<? extends Feature> codec() { return CODEC; }

    @Override public boolean place(WorldGenLevel level, ChunkGenerator generator, RandomSource random, BlockPos origin) {
        // Clearing the low four bits floors each coordinate to the chunk corner, negatives
        // included: x 37 gives 32 and x -5 gives -16. The later 0–15 offsets therefore keep every
        // picked column inside this chunk.
        final int baseX = origin.getX() & ~0xF, baseZ = origin.getZ() & ~0xF;
        boolean any = false;
        // Throws if the biome has no registry key, and this single sample decides the mode for
        // every column.
        final String oceanBiome = level.getBiome(origin.atY(63)).unwrapKey().orElseThrow().identifier().getPath();
        if (oceanBiome.endsWith("ichor_ocean")) for (int i = 0; i < 8; i++) {
            int x = baseX + random.nextInt(16), z = baseZ + random.nextInt(16);
            int y = level.getHeight(Heightmap.Types.OCEAN_FLOOR_WG, x, z);
            BlockPos p = new BlockPos(x, y, z);
            // A spot needs a floor height of 9 to 60 and ichor at that position. Paths starting
            // with "deep" then place with odds 1 in 2 and others with 1 in 4, over at most eight
            // tries.
            if (y < 61 && y > 8 && level.ensureCanWrite(p) && SiftSanctuary.ichor(level.getFluidState(p))
                    && random.nextInt(oceanBiome.startsWith("deep") ? 2 : 4) == 0) {
                level.setBlock(p, SiftExpansion.BLOCKS.get("charoite_cluster").defaultBlockState(), Block.UPDATE_CLIENTS); any = true;
            }
        }
        else for (int attempt = 0; attempt < 24; attempt++) {
            // The extras below are gated by the attempt index, so each one fires only if that
            // particular attempt's column has a surface.
            int x = baseX + random.nextInt(16), z = baseZ + random.nextInt(16);
            // After a placement y drops by 12 plus the loop step, so the next ground checked is 13
            // lower. Ground at 100 is followed by 87, which lets cave floors below the surface be
            // decorated too.
            for (int y = 253; y >= 8; y--) {
                BlockPos ground = new BlockPos(x, y, z), p = ground.above();
                if (!level.ensureCanWrite(p)) continue;
                BlockState state = level.getBlockState(ground);
                if (!state.isCollisionShapeFullBlock(level, ground) || !level.getBlockState(p).isAir()) continue;
                Identifier biome = level.getBiome(p).unwrapKey().orElseThrow().identifier();
                if (!biome.getNamespace().equals("sift_origins")) continue;
                String kind = switch (biome.getPath()) {
                    case "starfall_gardens" -> "starflower";
                    case "lantern_hollows" -> "lantern_vines";
                    case "ichor_marshes" -> "luminous_reeds";
                    case "charoite_bloomfields", "echoing_crags" -> "charoite_cluster";
                    default -> "starflower";
                };
                // Only ground blocks from the "the_sift" namespace are decorated, so vanilla
                // terrain is skipped.
                if (!BuiltInRegistries.BLOCK.getKey(state.getBlock()).getNamespace().equals("the_sift")) continue;
                if (biome.getPath().equals("charoite_bloomfields") && attempt % 2 == 0) kind = "starflower";
                level.setBlock(p, SiftExpansion.BLOCKS.get(kind).defaultBlockState(), Block.UPDATE_CLIENTS); any = true;
                // The 3..12 window on the in-chunk coordinate keeps the ground ±2 footprint within
                // columns 1..14; for example, x&15 = 3 spans 1..5.
                if (biome.getPath().equals("ichor_marshes") && attempt == 0
                        && (x & 15) >= 3 && (x & 15) <= 12 && (z & 15) >= 3 && (z & 15) <= 12) {
                    // All 25 ground blocks must be writable, come from "the_sift" and have a
                    // replaceable block above, or no pool is built.
                    boolean clear = true;
                    for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
                        BlockPos at = ground.offset(dx, 0, dz);
                        if (!level.ensureCanWrite(at)
                                || !BuiltInRegistries.BLOCK.getKey(level.getBlockState(at).getBlock()).getNamespace().equals("the_sift")
                                || !level.getBlockState(at.above()).canBeReplaced()) clear = false;
                    }
                    // 3x3 ichor pool ringed by sculk planted with ripe moonroot
                    if (clear) for (int dx = -2; dx <= 2; dx++) for (int dz = -2; dz <= 2; dz++) {
                        BlockPos at = ground.offset(dx, 0, dz);
                        // The centre 3x3 becomes ichor with air above, which clears the reeds just
                        // planted at p. The 16 ring cells get sculk topped with moonroot at age 7.
                        if (Math.abs(dx) <= 1 && Math.abs(dz) <= 1) {
                            level.setBlock(at, ModFluids.ICHOR_BLOCK.defaultBlockState(), Block.UPDATE_CLIENTS);
                            level.setBlock(at.above(), Blocks.AIR.defaultBlockState(), Block.UPDATE_CLIENTS);
                        } else {
                            level.setBlock(at, ModBlocks.HEALTHY_SCULK.defaultBlockState(), Block.UPDATE_CLIENTS);
                            level.setBlock(at.above(), ((SiftGarden.IchorCrop) SiftGarden.BLOCKS.get("moonroot_crop")).getStateForAge(7), Block.UPDATE_CLIENTS);
                        }
                    }
                }
                if (biome.getPath().equals("starfall_gardens") && attempt == 0
                        && (x & 15) >= 3 && (x & 15) <= 12 && (z & 15) >= 3 && (z & 15) <= 12)
                    SiftExpansion.growTree(level, p);
                if (biome.getPath().equals("lantern_hollows")) {
                    // On attempts 0, 3, 6 and so on, the vine just placed becomes a charoite
                    // cluster.
                    if (attempt % 3 == 0) level.setBlock(p, SiftExpansion.BLOCKS.get("charoite_cluster").defaultBlockState(), Block.UPDATE_CLIENTS);
                    if (attempt == 0 && (x & 15) >= 3 && (x & 15) <= 12 && (z & 15) >= 3 && (z & 15) <= 12) SiftExpansion.growTree(level, p);
                    // hang vines just below the first solid ceiling above
                    for (int dy = 3; dy < 12; dy++) {
                        // Heights 3 to 11 above the plant are checked, and nothing hangs if no
                        // full block lies in that range.
                        if (level.getBlockState(p.above(dy)).isCollisionShapeFullBlock(level, p.above(dy))) {
                            level.setBlock(p.above(dy - 1), SiftExpansion.BLOCKS.get("lantern_vines").defaultBlockState(), Block.UPDATE_CLIENTS);
                            break;
                        }
                    }
                }
                // Each surface found on attempt 1 has odds of 1 in 16. The sprite appears one
                // block above the plant, and a null result from create is skipped.
                if (attempt == 1 && random.nextInt(16) == 0) {
                    EchoSprite sprite = EchoSprite.TYPE.create(level.getLevel(), EntitySpawnReason.STRUCTURE);
                    if (sprite != null) { sprite.setPos(x + .5, y + 2, z + .5); level.addFreshEntity(sprite); }
                }
                if (attempt == 2 && random.nextInt(12) == 0) {
                    // The chest replaces the plant, and slots 4, 13 and 22 form the middle column
                    // of its three 9-slot rows. They hold pears on top, the biome's relic fragment
                    // in the centre and, with odds 1 in 4, a random disc at the bottom.
                    level.setBlock(p, Blocks.CHEST.defaultBlockState(), Block.UPDATE_CLIENTS);
                    if (level.getBlockEntity(p) instanceof ChestBlockEntity chest) {
                        String fragment = biome.getPath().equals("starfall_gardens") ? "sky"
                                : biome.getPath().equals("ichor_marshes") ? "tide" : "grove";
                        chest.setItem(13, new ItemStack(SiftExpansion.ITEMS.get("relic_fragment_" + fragment)));
                        chest.setItem(4, new ItemStack(SiftGarden.ITEMS.get("ichor_willow_pear"), 2));
                        if (random.nextInt(4) == 0) chest.setItem(22, new ItemStack(SiftMusicCatalog.DISCS.get(
                                SiftMusicCatalog.TRACKS.get(random.nextInt(SiftMusicCatalog.TRACKS.size())).name())));
                    }
                }
                if (attempt == 4 && random.nextInt(64) == 0
                        && (x & 15) >= 3 && (x & 15) <= 12 && (z & 15) >= 3 && (z & 15) <= 8) {
                    String keeper = switch (biome.getPath()) {
                        case "echoing_crags" -> "seal";
                        case "lantern_hollows" -> "bell";
                        case "starfall_gardens" -> "plate";
                        default -> "memory";
                    };
                    String theme = biome.getPath().equals("ichor_marshes") ? "gathering"
                            : biome.getPath().equals("charoite_bloomfields") ? "departure" : "gardener";
                    SiftJourney.generate(level, p, keeper, theme);
                }
                // skip further down the column before looking for another surface
                y -= 12;
            }
        }
        // True once any cluster or plant was set; the other extras happen only after such a
        // placement.
        return any;
    }

}
