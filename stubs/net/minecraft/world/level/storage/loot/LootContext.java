// Stand-in for Minecraft.
package net.minecraft.world.level.storage.loot;

import net.minecraft.server.level.*;
import net.minecraft.util.*;

public record LootContext(ServerLevel getLevel, RandomSource getRandom) {}
