// Stand-in for Minecraft.
package net.minecraft.world.item.component;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.*;

public record CustomData(CompoundTag tag) {
	public static final CustomData EMPTY = new CustomData(new CompoundTag());
	public static final Codec<CustomData> CODEC = Codec.of(d -> NbtOps.INSTANCE.toJava(d.tag), o -> new CustomData((CompoundTag) NbtOps.INSTANCE.fromJava(o)));
	public static CustomData of(CompoundTag t) { return new CustomData(t.copy()); }
	public CompoundTag copyTag() { return tag.copy(); }
}
