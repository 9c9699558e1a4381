// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.*;

public final class BlockState {
	// "namespace:path[name=value,...]"
	public static final Codec<BlockState> CODEC = Codec.STRING.xmap(BlockState::parse, BlockState::toString);
	private final Block block;
	private final Map<Property<?>, Comparable<?>> values;
	BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

	public Block getBlock() { return block; }
	public boolean is(Block b) { return block == b; }
	public boolean isAir() { return block == Blocks.AIR; }
	public boolean hasProperty(Property<?> p) { return values.containsKey(p); }
	public Collection<Property<?>> getProperties() { return values.keySet(); }
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T getValue(Property<T> p) {
		if (!values.containsKey(p)) throw new IllegalArgumentException("No property " + p + " on " + this);
		return (T) values.get(p);
	}
	public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
		if (!values.containsKey(p) || !p.getPossibleValues().contains(v)) throw new IllegalArgumentException(p + "=" + v + " not allowed on " + this);
		Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
		m.put(p, v);
		return block.getStateDefinition().state(m);
	}
	public <T extends Comparable<T>> BlockState cycle(Property<T> p) {
		List<T> all = p.getPossibleValues();
		return setValue(p, all.get((all.indexOf(getValue(p)) + 1) % all.size()));
	}

	public boolean canBeReplaced() { return block.properties.replaceable; }
	public boolean canOcclude() { return block.properties.occlusion; }
	public int getLightEmission() { return block.properties.light.applyAsInt(this); }
	public boolean hasBlockEntity() { return block instanceof EntityBlock; }
	public FluidState getFluidState() { return block.getFluidState(this); }
	public VoxelShape getShape(BlockGetter g, BlockPos p) { return block.getShape(this, g, p, CollisionContext.empty()); }
	public VoxelShape getCollisionShape(BlockGetter g, BlockPos p) { return block.properties.collision ? getShape(g, p) : Shapes.empty(); }
	public boolean isCollisionShapeFullBlock(BlockGetter g, BlockPos p) { return getCollisionShape(g, p).isFullBlock(); }
	/**
	 * Every face counts as sturdy only when the whole collision shape is a full block; Minecraft
	 * checks each face's own support shape, so a top-half slab's top face counts.
	 */
	public boolean isFaceSturdy(BlockGetter g, BlockPos p, Direction face) { return isCollisionShapeFullBlock(g, p); }
	/**
	 * Always divides by 30, as if the right tool were held; Minecraft uses 100 without it and
	 * gives 0 for unbreakable blocks.
	 */
	public float getDestroyProgress(Player p) { float h = block.properties.destroyTime; return h == 0 ? 1 : p.getDestroySpeed(this) / h / 30; }
	public boolean canSurvive(LevelReader l, BlockPos p) { return block.canSurvive(this, l, p); }
	public void entityInside(Level l, BlockPos p, Entity e, InsideBlockEffectApplier a) { block.entityInside(this, l, p, e, a); }
	public boolean isRandomlyTicking() { return block.isRandomlyTicking(this); }
	public void randomTick(ServerLevel l, BlockPos p, RandomSource r) { block.randomTick(this, l, p, r); }
	public InteractionResult useItemOn(ItemStack s, Level l, Player pl, InteractionHand h, BlockHitResult hit) { return block.useItemOn(s, this, l, hit.getBlockPos(), pl, h, hit); }
	public InteractionResult useWithoutItem(Level l, Player pl, BlockHitResult hit) { return block.useWithoutItem(this, l, hit.getBlockPos(), pl, hit); }
	/**
	 * Both do nothing, unlike Minecraft, which passes these on to the block.
	 */
	public void onPlace(Level l, BlockPos p, BlockState old) {}
	public void onRemove(Level l, BlockPos p, BlockState now) {}

	public String toString() {
		StringJoiner j = new StringJoiner(",", "[", "]").setEmptyValue("");
		values.forEach((p, v) -> j.add(p.getName() + "=" + name(p, v)));
		return BuiltInRegistries.BLOCK.getKey(block) + j.toString();
	}
	@SuppressWarnings("unchecked")
	private static <T extends Comparable<T>> String name(Property<T> p, Comparable<?> v) { return p.getName((T) v); }
	private static BlockState parse(String s) {
		int i = s.indexOf('[');
		Block b = BuiltInRegistries.BLOCK.getValue(Identifier.parse(i < 0 ? s : s.substring(0, i)));
		if (b == null) throw new IllegalArgumentException("Unknown block " + s);
		BlockState state = b.defaultBlockState();
		if (i >= 0) for (String kv : s.substring(i + 1, s.length() - 1).split(",")) {
			String[] e = kv.split("=");
			Property<?> p = b.getStateDefinition().getProperty(e[0]);
			if (p != null) state = with(state, p, e[1]);
		}
		return state;
	}
	private static <T extends Comparable<T>> BlockState with(BlockState s, Property<T> p, String v) { return p.getValue(v).map(x -> s.setValue(p, x)).orElse(s); }
}
