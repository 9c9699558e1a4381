// Stand-in for Sodium (Iris adds the interface).
package net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline;

import java.util.Arrays;
import net.caffeinemc.mods.sodium.client.model.color.ColorProvider;
import net.caffeinemc.mods.sodium.client.model.light.data.QuadLightData;
import net.caffeinemc.mods.sodium.client.render.chunk.RenderSection;
import net.caffeinemc.mods.sodium.client.render.chunk.compile.buffers.ChunkModelBuilder;
import net.caffeinemc.mods.sodium.client.render.chunk.terrain.material.Material;
import net.caffeinemc.mods.sodium.client.render.chunk.translucent_sorting.TranslucentGeometryCollector;
import net.caffeinemc.mods.sodium.client.world.LevelSlice;
import net.irisshaders.iris.vertices.sodium.terrain.VertexEncoderInterface;
import net.minecraft.client.renderer.block.FluidModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public class DefaultFluidRenderer implements VertexEncoderInterface {
	private final QuadLightData quadLightData = new QuadLightData();
	private int blockId, lightValue;
	public void beginBlock(int blockId, byte renderType, byte lightValue, int x, int y, int z) { this.blockId = blockId; this.lightValue = lightValue; }
	public ChunkModelBuilder build(LevelSlice slice, RenderSection s) {
		ChunkModelBuilder out = new ChunkModelBuilder();
		for (int i = 0; i < 4096; i++) {
			BlockPos pos = new BlockPos(s.x() << 4 | i & 15, s.y() << 4 | i >> 8, s.z() << 4 | i >> 4 & 15);
			BlockState state = slice.level().getBlockState(pos);
			if (state.getFluidState().isEmpty()) continue;
			beginBlock(0, (byte) 1, (byte) state.getLightEmission(), pos.getX(), pos.getY(), pos.getZ());
			render(slice, state, state.getFluidState(), pos, pos, null, out, null, null, null);
		}
		return out;
	}
	/**
	 * This stub adds one quad per fluid block and ignores the offset, collector, material,
	 * colorizer and model. It lights the quad with full sky light, the block's emission and a
	 * fixed 0.8 brightness, where Sodium builds shaded, lit faces.
	 */
	public void render(LevelSlice slice, BlockState blockState, FluidState fluidState, BlockPos pos, BlockPos offset, TranslucentGeometryCollector collector,
			ChunkModelBuilder builder, Material material, ColorProvider<FluidState> colorizer, FluidModel model) {
		updateQuad(blockState);
		builder.quads.add(new ChunkModelBuilder.Quad(pos, quadLightData.lm.clone(), quadLightData.br.clone(), blockId, lightValue));
	}
	private void updateQuad(BlockState state) {
		Arrays.fill(quadLightData.lm, 15 << 20 | state.getLightEmission() << 4);
		Arrays.fill(quadLightData.br, .8f);
	}
}
