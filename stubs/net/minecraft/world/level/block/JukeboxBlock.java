// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

public class JukeboxBlock extends Block {
	public JukeboxBlock(Properties properties) { super(properties); }
	/**
	 * Only plays the song's sound; unlike Minecraft, the disc is not inserted or kept and nothing
	 * stops playback.
	 */
	@Override protected InteractionResult useItemOn(ItemStack stack, BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
		ResourceKey<JukeboxSong> song = stack.get(DataComponents.JUKEBOX_PLAYABLE);
		if (song == null) return InteractionResult.PASS;
		level.playSound(null, pos, BuiltInRegistries.SOUND_EVENT.getValue(level.registryAccess().lookupOrThrow(Registries.JUKEBOX_SONG).getOrThrow(song).value().soundEvent()), SoundSource.RECORDS, 4, 1);
		return InteractionResult.SUCCESS;
	}
}
