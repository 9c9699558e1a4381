// Stand-in for Minecraft.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;
import net.minecraft.nbt.*;

public class ValueOutput {
	protected final CompoundTag tag;
	public ValueOutput(CompoundTag tag) { this.tag = tag; }
	/**
	 * Encoding errors throw here, while Minecraft's reports them instead.
	 */
	public <T> void store(String key, Codec<T> codec, T value) { tag.put(key, codec.encodeStart(NbtOps.INSTANCE, value).getOrThrow()); }
	public ValueOutputList childrenList(String key) { ListTag l = new ListTag(); tag.put(key, l); return () -> { CompoundTag c = new CompoundTag(); l.add(c); return new ValueOutput(c); }; }
	public void putBoolean(String key, boolean v) { tag.putBoolean(key, v); }
	public void putInt(String key, int v) { tag.putInt(key, v); }
	public void putString(String key, String v) { tag.putString(key, v); }

	public interface ValueOutputList {
		ValueOutput addChild();
	}
}
