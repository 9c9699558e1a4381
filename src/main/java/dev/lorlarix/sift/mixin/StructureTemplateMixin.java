/*
 * Post-processes the block list that processBlockInfos returns. In Sift worlds each entry is
 * rebuilt at the same position with its state passed through SiftPalette.map, and the rebuilt list
 * replaces the return value.
 */
package dev.lorlarix.sift.mixin;

import dev.lorlarix.sift.SiftPalette;
import dev.lorlarix.sift.SiftWorld;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Remaps the processed template blocks to the Sift palette in Sift worlds.
 * Block entity NBT is kept only when the mapped state still has a block entity.
 */
@Mixin(StructureTemplate.class)
public abstract class StructureTemplateMixin {

    /**
     * Injected at RETURN so it sees the list the original method produced. The handler is static
     * because the target method is static.
     */
    @Inject(method = "processBlockInfos", at = @At("RETURN"), cancellable = true)
    private static void siftOrigins$palette(ServerLevelAccessor level, BlockPos origin, BlockPos pivot,
                                            StructurePlaceSettings settings,
                                            List<StructureTemplate.StructureBlockInfo> infos,
                                            CallbackInfoReturnable<List<StructureTemplate.StructureBlockInfo>> cir) {
        // Outside Sift worlds no return value is set, so the original list is used as is.
        if (!SiftWorld.isSift(level.getLevel())) return;
        List<StructureTemplate.StructureBlockInfo> mapped = new ArrayList<>();
        for (StructureTemplate.StructureBlockInfo info : cir.getReturnValue()) {
            BlockState s = SiftPalette.map(info.state());
            // Dropping the NBT when the mapped state has no block entity means no block entity
            // data is attached to a block that cannot hold it, for example a container mapped to a
            // plain block.
            CompoundTag nbt = s.hasBlockEntity() ? info.nbt() : null;
            // The position is copied unchanged, so the remapping changes which block is placed but
            // never where it is placed.
            mapped.add(new StructureTemplate.StructureBlockInfo(info.pos(), s, nbt));
        }
        cir.setReturnValue(mapped);
    }
}
