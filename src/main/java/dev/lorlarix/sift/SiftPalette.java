/*
 * Converts block states into replacement states. The four vanilla crops become SiftGarden
 * IchorCrop blocks at a matching age. Every other state first passes through SiftLiquids.map and
 * is then looked up in a block-to-block table loaded from a bundled JSON resource. Any property
 * whose name and value the target block also accepts is copied across. Until initialize has run
 * the table is empty, so map changes only crops and whatever SiftLiquids changes.
 */
package dev.lorlarix.sift;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.BeetrootBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CarrotBlock;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.PotatoBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

public final class SiftPalette {
    /**
     * Keyed by Block instance identity. It is filled only by initialize, and a later entry for the
     * same source block overwrites an earlier one.
     */
    private static final Map<Block, Block> BLOCKS = new IdentityHashMap<>();

    public static void initialize() {
        // The resource must be a JSON object mapping source block ids to target block ids, for
        // example "a:b": "c:d".
        try (InputStream input = SiftPalette.class.getResourceAsStream("/sift-origins-palette.json")) {
            if (input == null) throw new IllegalStateException("Missing Sift palette");
            JsonObject root = JsonParser.parseReader(new InputStreamReader(input, StandardCharsets.UTF_8)).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : root.entrySet()) {
                Identifier from = Identifier.parse(e.getKey()), to = Identifier.parse(e.getValue().getAsString());
                // An unregistered id aborts the load, but entries stored before it stay in the
                // table.
                if (!BuiltInRegistries.BLOCK.containsKey(from) || !BuiltInRegistries.BLOCK.containsKey(to))
                    throw new IllegalStateException("Unknown palette block: " + from + " -> " + to);
                BLOCKS.put(BuiltInRegistries.BLOCK.getValue(from), BuiltInRegistries.BLOCK.getValue(to));
            }
        } catch (IOException e) { throw new IllegalStateException(e); }
    }

    /**
     * Counts distinct source blocks in the table, not JSON entries read.
     */
    public static int size() {
        return BLOCKS.size();
    }

    public static BlockState map(BlockState original) {
        // The crop checks run before the liquid and table steps. Wheat and beetroot both become
        // sunberry_crop. Beetroot age is multiplied before the integer division, so ages 1, 2 and
        // 3 give 2, 4 and 7.
        if (original.is(Blocks.CARROTS))
            return ((SiftGarden.IchorCrop) SiftGarden.BLOCKS.get("gleam_carrot_crop")).getStateForAge(original.getValue(CarrotBlock.AGE));
        // Beetroot ages are scaled up by 7/3 to fit the target crop's age range
        if (original.is(Blocks.BEETROOTS))
            return ((SiftGarden.IchorCrop) SiftGarden.BLOCKS.get("sunberry_crop")).getStateForAge(original.getValue(BeetrootBlock.AGE) * 7 / 3);
        if (original.is(Blocks.POTATOES))
            return ((SiftGarden.IchorCrop) SiftGarden.BLOCKS.get("moonroot_crop")).getStateForAge(original.getValue(PotatoBlock.AGE));
        if (original.is(Blocks.WHEAT))
            return ((SiftGarden.IchorCrop) SiftGarden.BLOCKS.get("sunberry_crop")).getStateForAge(original.getValue(CropBlock.AGE));
        // The table is keyed on the liquid-mapped block, not on the original.
        original = SiftLiquids.map(original);
        Block block = BLOCKS.get(original.getBlock());
        // A block with no table entry returns the liquid-mapped state unchanged.
        if (block == null) return original;
        // Properties the target lacks, or values it rejects, leave the target's default in place.
        BlockState result = block.defaultBlockState();
        for (Property<?> property : original.getProperties()) {
            // Properties are matched by name only, so their types may differ; copy bridges the two
            // through the value's string name.
            Property<?> target = result.getBlock().getStateDefinition().getProperty(property.getName());
            if (target != null) result = copy(original, result, property, target);
        }
        return result;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <T extends Comparable<T>, U extends Comparable<U>> BlockState copy(BlockState source, BlockState target, Property<T> from, Property<U> to) {
        // The source value is turned into its name and parsed by the target property. For example,
        // "north" is copied only if the target property accepts "north"; otherwise the target is
        // returned unchanged.
        Optional<U> value = to.getValue(from.getName(source.getValue(from)));
        return value.isPresent() ? target.setValue(to, value.get()) : target;
    }
}
