// Stand-in for Minecraft.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
	public static final SoundEvent WARDEN_SONIC_BOOM = register("entity.warden.sonic_boom"), AMETHYST_BLOCK_CHIME = register("block.amethyst_block.chime"),
		BREWING_STAND_BREW = register("block.brewing_stand.brew"), BELL_RESONATE = register("block.bell.resonate");
	public static final Holder.Reference<SoundEvent> MUSIC_DISC_OTHERSIDE = holder("music_disc.otherside"), MUSIC_MENU = holder("music.menu"), MUSIC_CREDITS = holder("music.credits"), MUSIC_GAME = holder("music.game");
	private static SoundEvent register(String id) { return holder(id).value(); }
	private static Holder.Reference<SoundEvent> holder(String id) { Identifier i = Identifier.withDefaultNamespace(id); return Registry.registerForHolder(BuiltInRegistries.SOUND_EVENT, i, SoundEvent.createVariableRangeEvent(i)); }
}
