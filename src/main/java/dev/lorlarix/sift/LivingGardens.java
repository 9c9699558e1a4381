/*
 * Adds ambient garden life driven by server ticks. Every 100 game ticks, tick looks around each
 * player for anchor blocks with enough matching plants nearby. It announces each newly found
 * combination once per player and runs its effect: night moths, circling particles, or celebrating
 * echo sprites. On starfall nights it also tags the player for that day, sends sky particles and
 * lights exposed starflowers, which players can then pick for a bloom item. Moths from initialize
 * circle their home block and remove themselves after a time limit or at daybreak.
 */
package dev.lorlarix.sift;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ambient.Bat;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public final class LivingGardens {
    /**
     * Null until initialize registers the type, and tick spawns through it, so initialize must run
     * first.
     */
    public static EntityType<LanternMoth> MOTH;

    public static void initialize() {
        Identifier id = SiftEnchants.id("lantern_moth");
        MOTH = Registry.register(BuiltInRegistries.ENTITY_TYPE, id, EntityType.Builder.of(LanternMoth::new, MobCategory.AMBIENT)
                .sized(.35F, .25F).clientTrackingRange(8).build(ResourceKey.create(Registries.ENTITY_TYPE, id)));
        FabricDefaultAttributeRegistry.register(MOTH, Bat.createAttributes().add(Attributes.MAX_HEALTH, 4));
    }

    /**
     * Shared by tick, which sets it to true only on starfall nights, and by Starflower, whose use
     * resets it to false.
     */
    public static final BooleanProperty STARLIT = BooleanProperty.create("starlit");
    // every seventh day of the 24120-tick cycle, during its night phase
    public static boolean starfall(long time) {
        long day = Math.floorDiv(time, 24_120);
        long delta = Math.floorMod(time, 24_120);
        return Math.floorMod(day, 7) == 3 && delta >= 12_360 && delta <= 23_820;
    }
    public static boolean night(long time) {
        long delta = Math.floorMod(time, 24_120);
        return delta >= 12_360 && delta <= 23_820;
    }

    public record Combination(BlockPos root, String kind) {}

    /**
     * Scans a 13x7x13 box around the centre for moonroot, fountain and basket anchors, skipping
     * unloaded blocks and stopping at the 33rd anchor found. For each anchor it counts
     * starflowers, lantern vines and starfruit leaves in a 5x4x5 box that runs from one below to
     * two above. A fountain needs at least 4 starflowers, while the other anchors need 2 vines or
     * 2 leaves.
     */
    public static List<Combination> combinations(ServerLevel level, BlockPos center) {
        var found = new ArrayList<Combination>();
        int seen = 0;
        for (BlockPos at : BlockPos.betweenClosed(center.offset(-6, -3, -6), center.offset(6, 3, 6))) {
            if (!level.hasChunkAt(at)) continue;
            Block block = level.getBlockState(at).getBlock();
            boolean moon = block == SiftGarden.BLOCKS.get("moonroot_crop"),
                    fountain = block == SiftExpansion.BLOCKS.get("ichor_fountain"),
                    basket = block == SiftExpansion.BLOCKS.get("fruit_basket");
            if (!moon && !fountain && !basket) continue;
            if (++seen > 32) break;
            int flowers = 0, vines = 0, leaves = 0;
            for (BlockPos near : BlockPos.betweenClosed(at.offset(-2, -1, -2), at.offset(2, 2, 2))) {
                if (!level.hasChunkAt(near)) continue;
                Block nearby = level.getBlockState(near).getBlock();
                if (nearby == SiftExpansion.BLOCKS.get("starflower")) flowers++;
                if (nearby == SiftExpansion.BLOCKS.get("lantern_vines")) vines++;
                if (nearby == SiftExpansion.BLOCKS.get("starfruit_leaves")) leaves++;
            }
            // immutable is needed because betweenClosed reuses one mutable position for the whole
            // iteration.
            if (moon && vines >= 2) found.add(new Combination(at.immutable(), "moonlit_moths"));
            if (fountain && flowers >= 4) found.add(new Combination(at.immutable(), "wishing_lights"));
            if (basket && leaves >= 2) found.add(new Combination(at.immutable(), "sprite_picnic"));
        }
        return found;
    }

    public static void tick(ServerLevel level) {
        // The time is read before the early return, and the effects then run once per 100 game
        // ticks.
        long time = level.getDefaultClockTime();
        if (level.getGameTime() % 100 != 0) return;
        // Shared across all players, so an anchor near two players runs its effect once per pass,
        // while each player still gets their own discovery message.
        var handled = new HashSet<BlockPos>();
        for (ServerPlayer player : level.players()) {
            for (Combination combo : combinations(level, player.blockPosition())) {
                // addTag returns true only when the tag is new, so the message and award come once
                // per kind per player.
                if (player.addTag("sift_origins:garden/" + combo.kind())) {
                    player.sendSystemMessage(Component.literal("Garden discovery: " + combo.kind()
                            .replace('_', ' ') + "! Try other plant combinations."));
                    SiftJourney.award(player, "a_garden_of_your_own");
                }
                if (!handled.add(combo.root())) continue;
                BlockPos source = combo.root();
                // At night, while fewer than 3 moths are within 8 blocks, each pass adds one moth,
                // so an empty spot reaches 3 after three passes (300 ticks).
                if (combo.kind().equals("moonlit_moths") && night(time) && level.getEntitiesOfClass(
                        LanternMoth.class, new AABB(source).inflate(8)).size() < 3) {
                    LanternMoth moth = MOTH.create(level, EntitySpawnReason.EVENT);
                    moth.home = source;
                    moth.setPos(source.getX() + .5, source.getY() + 1.5, source.getZ() + .5);
                    level.addFreshEntity(moth);
                }
                if (combo.kind().equals("wishing_lights")) for (int i = 0; i < 8; i++) {
                    // Eight points 45 degrees apart on a 1.5-block circle; the angle grows by 0.03
                    // per game tick, so the ring turns 3 radians between passes.
                    double angle = level.getGameTime() * .03 + i * Math.PI / 4;
                    level.sendParticles(ParticleTypes.END_ROD,
                            source.getX() + .5 + Math.cos(angle) * 1.5,
                            source.getY() + 1.5 + Math.sin(angle * .7) * .6,
                            source.getZ() + .5 + Math.sin(angle) * 1.5, 1, 0, 0, 0, 0);
                }
                if (combo.kind().equals("sprite_picnic"))
                    for (EchoSprite sprite : level.getEntitiesOfClass(EchoSprite.class, new AABB(source).inflate(12)))
                        sprite.celebrate(source);
            }
            if (!starfall(time)) continue;
            // The tag carries the day index, so the announcement and award come once per starfall
            // day per player.
            if (player.addTag("sift_origins:starfall_day/" + Math.floorDiv(time, 24_120))) {
                player.sendSystemMessage(Component.literal(
                        "Starfall Night — the high gardens are blooming. Look up with a friend."));
                SiftJourney.award(player, "under_falling_stars");
            }
            if (level.canSeeSky(player.blockPosition())) {
                Vec3 pos = player.position();
                level.sendParticles(ParticleTypes.END_ROD, pos.x, pos.y + 12, pos.z, 18, 12, 6, 12, .02);
            }
            // In an 11x5x11 box, starflowers open to the sky glow and are set starlit once, so
            // later passes only add particles.
            for (BlockPos near : BlockPos.betweenClosed(player.blockPosition().offset(-5, -2, -5),
                    player.blockPosition().offset(5, 2, 5))) {
                if (!level.hasChunkAt(near)) continue;
                BlockState state = level.getBlockState(near);
                if (state.is(SiftExpansion.BLOCKS.get("starflower")) && level.canSeeSky(near)) {
                    level.sendParticles(ParticleTypes.GLOW, near.getX() + .5, near.getY() + .8,
                            near.getZ() + .5, 3, .2, .4, .2, 0);
                    if (!state.getValue(STARLIT)) level.setBlockAndUpdate(near, state.setValue(STARLIT, true));
                }
            }
        }
    }

    public static class Starflower extends SiftExpansion.GrowthBlock {
        public Starflower(BlockBehaviour.Properties properties) {
            super(properties, "starflower");
            registerDefaultState(stateDefinition.any().setValue(STARLIT, false));
        }

        @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
            builder.add(STARLIT);
        }

        @Override protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos,
                                                             Player player, BlockHitResult hit) {
            // Unlit flowers pass the interaction on. Lit ones report success on both sides, but
            // only the server resets the flag, drops one bloom and grants the award.
            if (!state.getValue(STARLIT)) return InteractionResult.PASS;
            if (level instanceof ServerLevel) {
                level.setBlockAndUpdate(pos, state.setValue(STARLIT, false));
                popResource(level, pos, new ItemStack(SiftJourney.BLOOM));
                SiftJourney.award((ServerPlayer) player, "under_falling_stars");
            }
            return InteractionResult.SUCCESS;
        }
    }
    public static final class LanternMoth extends Bat {
        /**
         * Stays at the origin until tick or a loaded save sets it, and the moth circles this
         * position.
         */
        public BlockPos home = BlockPos.ZERO;
        /**
         * Counts server AI steps since spawn or load; it is saved so that reloading does not
         * restart the limit.
         */
        int life;
        public LanternMoth(EntityType<? extends Bat> type, Level level) {
            super(type, level);
            setResting(false);
            setNoGravity(true);
        }
        @Override public SoundEvent getAmbientSound() { return null; }
        @Override protected void customServerAiStep(ServerLevel level) {
            setResting(false);
            // circle around the home block, leaving after a minute or at dawn
            double angle = tickCount * .08;
            // The orbit has radius 2 around the block centre and sits 1.3 blocks up, bobbing by
            // 0.5. Moving 15% of the remaining gap each step makes the moth ease toward the moving
            // point.
            Vec3 target = Vec3.atCenterOf(home).add(Math.cos(angle) * 2, 1.3 + Math.sin(angle * .6) * .5,
                    Math.sin(angle) * 2);
            setDeltaMovement(target.subtract(position()).scale(.15));
            if (++life > 1_200 || !night(level.getDefaultClockTime())) discard();
        }
        @Override protected void addAdditionalSaveData(ValueOutput output) {
            super.addAdditionalSaveData(output);
            output.store("GardenHome", BlockPos.CODEC, home);
            output.putInt("Life", life);
        }
        @Override protected void readAdditionalSaveData(ValueInput input) {
            super.readAdditionalSaveData(input);
            // Without a saved home the moth adopts its current block position, and a missing life
            // count starts at 0.
            home = input.read("GardenHome", BlockPos.CODEC).orElse(blockPosition());
            life = input.getIntOr("Life", 0);
        }
    }
}
