/*
 * Stages short in-world scenes at a memory node: start spawns villager-shaped Actors and
 * block-display Props for a story, and each entity then animates itself from its own tickCount.
 * Every tick, each entity checks that its node is still playing, and it discards itself when that
 * fails or after 160 ticks. None are saved, so a scene never outlives its node or a reload.
 * Stories other than "gathering", "gardener" and "departure" get one still actor holding a soul
 * lantern.
 */
package dev.lorlarix.sift;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Display;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.npc.villager.VillagerProfession;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CropBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueInput;

public final class MemoryScene {
    /**
     * True only while the block entity at origin is a Node on a MEMORY block with sceneTick at or
     * above zero; actors and props end once it turns false.
     */
    private static boolean playing(ServerLevel level, BlockPos origin) {
        return level.getBlockEntity(origin) instanceof SiftJourney.Node node
                && node.getBlockState().is(SiftJourney.MEMORY) && node.sceneTick >= 0;
    }

    public static void start(ServerLevel level, BlockPos origin, String story) {
        // Gathering uses three actors told apart by index; every other story uses one.
        int count = story.equals("gathering") ? 3 : 1;
        for (int i = 0; i < count; i++) level.addFreshEntity(new Actor(level, origin, story, i));
        // Farmland shows from the start; the wheat above it appears at ticks 50, 80 and 110, left
        // to right.
        if (story.equals("gardener")) for (int i = 0; i < 3; i++) {
            level.addFreshEntity(new Prop(level, origin, origin.getX() - 4 + i, origin.getY() - .15, origin.getZ() + 3,
                    Blocks.FARMLAND.defaultBlockState(), 0));
            level.addFreshEntity(new Prop(level, origin, origin.getX() - 4 + i, origin.getY() + .8, origin.getZ() + 3,
                    Blocks.WHEAT.defaultBlockState(), 50 + i * 30));
        }
        if (story.equals("gathering")) level.addFreshEntity(new Prop(level, origin, origin.getX() - .5, origin.getY(), origin.getZ() + 3,
                Blocks.SEA_LANTERN.defaultBlockState(), 0));
    }

    public static final class Actor extends Villager {
        final BlockPos origin; final String story; final int index;
        Actor(ServerLevel level, BlockPos origin, String story, int index) {
            super(EntityTypes.VILLAGER, level); this.origin = origin.immutable(); this.story = story; this.index = index;
            setNoAi(true); setNoGravity(true); setPermanentlyInvulnerable(true); setSilent(true); noPhysics = true;
            setVillagerData(getVillagerData().withProfession(level.registryAccess(),
                    story.equals("gardener") ? VillagerProfession.FARMER : VillagerProfession.NONE));
            setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(story.equals("gardener") ? Items.WHEAT_SEEDS :
                    story.equals("departure") ? Items.LANTERN : Items.SOUL_LANTERN)); pose(0);
        }
        /**
         * Position comes from t alone, so each tick is recomputed, not stepped. Departure walks
         * one block per 40 ticks. Gardener stops after 2 blocks at t=80 and dips by up to 0.45
         * while sin((t-35)π/30) is positive, deepest at t=50. Gathering actors stand 1.6 apart,
         * facing -65, 0 and 65 degrees.
         */
        void pose(int t) {
            double walk = story.equals("departure") ? t / 40.0 : story.equals("gardener") ? Math.min(2.0, t / 40.0) : 0.0;
            double kneel = story.equals("gardener") && t > 35 ? Math.max(0, Math.sin((t - 35) * Math.PI / 30.0)) * .45 : 0;
            setPos(origin.getX() - (story.equals("gardener") ? 3.5 : 1.5) + index * 1.6 + walk, origin.getY() - kneel, origin.getZ() + 2.5);
            float yaw = story.equals("departure") ? -90 : story.equals("gathering") ? (index - 1) * 65 : 0;
            setYRot(yaw); setYBodyRot(yaw); setYHeadRot(yaw); setXRot(story.equals("gardener") && t > 35 ? 40 : 0);
        }
        @Override public void tick() { super.tick(); if (level().isClientSide()) return;
            if (tickCount >= 160 || !playing((ServerLevel) level(), origin)) { discard(); return; } pose(tickCount);
            // Swings at ticks 40, 70, 100 and 130.
            if (story.equals("gardener") && tickCount >= 40 && tickCount % 30 == 10) swingForAttack(InteractionHand.MAIN_HAND);
            // Staggers the three actors: index 0 swings at 0, 40, 80, index 1 at 10, 50, index 2
            // at 20, 60.
            if (story.equals("gathering") && tickCount % 40 == index * 10) swingForAttack(InteractionHand.MAIN_HAND);
            if (tickCount % 5 == 0) ((ServerLevel) level()).sendParticles(ParticleTypes.SOUL, getX(), getY() + 1, getZ(), 2, .25, .6, .25, 0);
        }
        /**
         * Never written to disk, so a reload leaves no frozen actors behind.
         */
        @Override public boolean shouldBeSaved() { return false; }
        @Override public boolean isPushable() { return false; }
        @Override public boolean isPickable() { return false; }
        @Override public boolean canCollideWith(Entity e) { return false; }
        @Override public InteractionResult mobInteract(Player p, InteractionHand h) { return InteractionResult.PASS; }
    }

    static final class Prop extends Display.BlockDisplay {
        final BlockState state; final int reveal; final BlockPos origin;
        Prop(ServerLevel level, BlockPos origin, double x, double y, double z, BlockState state, int reveal) {
            super(EntityTypes.BLOCK_DISPLAY, level); this.origin = origin.immutable(); this.state = state; this.reveal = reveal;
            // Props with reveal 0 show at once; the others stay air until tickCount reaches
            // reveal.
            setPos(x, y, z); show(reveal == 0 ? state : Blocks.AIR.defaultBlockState());
        }
        /**
         * Sets the shown block by feeding a tag with a block_state entry through the entity's own
         * load path.
         */
        void show(BlockState s) { CompoundTag tag = new CompoundTag(); tag.put("block_state", BlockState.CODEC.encodeStart(NbtOps.INSTANCE, s).getOrThrow());
            readAdditionalSaveData(TagValueInput.create(ProblemReporter.DISCARDING, level().registryAccess(), tag)); }
        @Override public void tick() { super.tick(); if (level().isClientSide()) return;
            if (tickCount >= 160 || !playing((ServerLevel) level(), origin)) { discard(); return; }
            if (tickCount == reveal) show(state);
            // Age is (tickCount-reveal)/8 capped at 7, refreshed every 15 ticks; with reveal 50,
            // tick 90 gives age 5.
            if (state.is(Blocks.WHEAT) && tickCount > reveal && tickCount % 15 == 0)
                show(state.setValue(CropBlock.AGE, Math.min(7, (tickCount - reveal) / 8)));
        }
        @Override public boolean shouldBeSaved() { return false; }
    }
}
