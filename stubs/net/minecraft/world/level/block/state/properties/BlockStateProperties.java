// Stand-in for Minecraft.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public final class BlockStateProperties {
	public static final BooleanProperty WATERLOGGED = BooleanProperty.create("waterlogged"), PERSISTENT = BooleanProperty.create("persistent");
	public static final IntegerProperty AGE_3 = IntegerProperty.create("age", 0, 3), AGE_7 = IntegerProperty.create("age", 0, 7),
		DISTANCE = IntegerProperty.create("distance", 1, 7), LEVEL = IntegerProperty.create("level", 0, 15), LEVEL_CAULDRON = IntegerProperty.create("level", 1, 3);
	/**
	 * The values run north, south, west, east, whereas Minecraft's horizontal facing runs north,
	 * east, south, west.
	 */
	public static final EnumProperty<Direction> HORIZONTAL_FACING = EnumProperty.create("facing", List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));
}
