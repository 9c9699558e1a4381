/*
 * Defines a flying, tameable companion that follows its owner, can ride on the shoulder, remembers
 * a favorite place and signals nearby points of interest. Using an infusion item tames it or sets
 * the favorite, and other owner interactions switch between follow, stay and perch. Each server
 * tick steers it toward a point beside the owner, snapping there when perched or far away; without
 * an owner it circles its favorite or hovers. A joy timer shared by celebrate() and hint() drives
 * the synced MOOD value and particles, and the favorite, perch flag and discovered positions are
 * saved with the entity.
 */
package dev.lorlarix.sift;

import com.mojang.serialization.Codec;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.object.builder.v1.entity.FabricDefaultAttributeRegistry;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityReference;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public final class EchoSprite extends TamableAnimal {
    public static EntityType<EchoSprite> TYPE;
    /**
     * Synced to clients; while perched the sprite cannot be pushed and moves without collision.
     */
    private static final EntityDataAccessor<Boolean> PERCHED = SynchedEntityData.defineId(EchoSprite.class, EntityDataSerializers.BOOLEAN);
    /**
     * MOOD is 0 at rest, 1 after celebrate() and 2 after a new hint discovery; tick() returns it
     * to 0 when joyTicks runs out.
     */
    private static final EntityDataAccessor<Integer> MOOD = SynchedEntityData.defineId(EchoSprite.class, EntityDataSerializers.INT);
    private BlockPos favorite;
    /**
     * Paired with favorite so the favorite is used only while the sprite is in that dimension.
     */
    private ResourceKey<Level> favoriteDimension;
    /**
     * Remaining ticks of the joy animation; celebrate() sets 100 and a new discovery 80.
     */
    private int joyTicks;
    /**
     * Packed block positions already reported by hint(); it is filled only while it holds fewer
     * than 128 entries, and it is saved with the entity.
     */
    private final Set<Long> discoveries = new HashSet<>();
    public int mood() { return entityData.get(MOOD); }

    /**
     * Sets the favorite without starting the joy animation or changing the mood.
     */
    public void setHome(BlockPos p) { favorite = p.immutable(); favoriteDimension = level().dimension(); }
    public BlockPos favorite() { return favorite; }

    public void celebrate(BlockPos p) {
        favorite = p.immutable();
        favoriteDimension = level().dimension();
        joyTicks = 100;
        entityData.set(MOOD, 1);
    }

    /**
     * tick() reapplies no-gravity after every super.tick() as well.
     */
    public EchoSprite(EntityType<? extends EchoSprite> type, Level level) {
        super(type, level);
        setNoGravity(true);
        setPersistenceRequired();
    }

    public static void initialize() {
        Identifier id = SiftEnchants.id("echo_sprite");
        // The type must be registered before the spawn egg and the attribute registration that
        // refer to it.
        TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE, id, EntityType.Builder.of(EchoSprite::new, MobCategory.CREATURE).sized(.45f, .65f).clientTrackingRange(8).updateInterval(2).build(ResourceKey.create(Registries.ENTITY_TYPE, id)));
        SiftExpansion.item("echo_sprite_spawn_egg", new SpawnEggItem(SiftExpansion.properties("echo_sprite_spawn_egg").spawnEgg(TYPE)));
        FabricDefaultAttributeRegistry.register(TYPE, createAnimalAttributes().add(Attributes.MAX_HEALTH, 20).add(Attributes.FLYING_SPEED, .6).add(Attributes.MOVEMENT_SPEED, .25));
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder b) { super.defineSynchedData(b); b.define(PERCHED,false); b.define(MOOD,0); }
    public boolean perched() { return entityData.get(PERCHED); }
    public void setPerched(boolean p) { entityData.set(PERCHED,p); }
    @Override public boolean isPushable() { return !perched() && super.isPushable(); }
    /**
     * Not breedable, since no item counts as food and no offspring is made; it never despawns by
     * distance and may fly to its owner.
     */
    @Override public boolean isFood(ItemStack stack) { return false; }
    @Override public AgeableMob getBreedOffspring(ServerLevel l, AgeableMob mate) { return null; }
    @Override public boolean removeWhenFarAway(double distance) { return false; }
    @Override protected boolean canFlyToOwner() { return true; }

    /**
     * Branch order decides the result: an infusion item tames an untamed sprite, and for the owner
     * it sets the favorite at the player's position, consuming one either way. Any other owner
     * interaction toggles modes: sneaking flips the perch and clears sitting, plain use clears the
     * perch and flips sitting. Other players get PASS.
     */
    @Override
    public InteractionResult mobInteract(Player p, InteractionHand hand) {
        ItemStack stack = p.getItemInHand(hand);
        if (!isTame() && SiftGarden.INFUSIONS.containsValue(stack.getItem())) {
            // Entity event 7 is handled by TamableAnimal on clients as the taming-success effect.
            if (!level().isClientSide()) { tame(p); stack.consume(1,p); level().broadcastEntityEvent(this, (byte)7); }
            return InteractionResult.SUCCESS;
        }
        if (isOwnedBy(p) && SiftGarden.INFUSIONS.containsValue(stack.getItem())) {
            if (!level().isClientSide()) { stack.consume(1,p); celebrate(p.blockPosition()); p.sendOverlayMessage(Component.literal("Your Echo Sprite remembers this as a favorite place.")); }
            return InteractionResult.SUCCESS;
        }
        if (isOwnedBy(p)) {
            if (!level().isClientSide()) {
                if (p.isShiftKeyDown()) { setPerched(!perched()); setOrderedToSit(false); setInSittingPose(false); }
                else { setPerched(false); setOrderedToSit(!isOrderedToSit()); setInSittingPose(isOrderedToSit()); }
                p.sendOverlayMessage(Component.literal(perched() ? "Echo Sprite: shoulder perch" : isOrderedToSit() ? "Echo Sprite: stay" : "Echo Sprite: follow"));
            }
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }

    @Override
    public void tick() {
        // noPhysics is set before super.tick() so a perched sprite passes through blocks during
        // this tick's movement.
        noPhysics = perched();
        super.tick();
        setNoGravity(true);
        if (!(level() instanceof ServerLevel l)) return;
        if (joyTicks > 0) {
            // Mood resets to 0 on the tick the timer reaches zero.
            if (--joyTicks == 0) entityData.set(MOOD,0);
            if (tickCount % 5 == 0) l.sendParticles(ParticleTypes.CHERRY_LEAVES, getX(), getY()+.7, getZ(), 1, .3,.2,.3,0);
        }
        // The owner is resolved every tick; a missing owner falls through to the idle branches.
        LivingEntity owner = EntityReference.getLivingEntity(getOwnerReference(), l);
        if (owner != null && !isOrderedToSit()) {
            // An owner in another dimension pulls the sprite there, one block above them, and the
            // rest of the tick is skipped.
            if (owner.level() != l) { teleportTo((ServerLevel)owner.level(), owner.getX(), owner.getY()+1, owner.getZ(), Set.of(), getYRot(), getXRot(), false); return; }
            double yaw = Math.toRadians(owner.getYRot());
            // The point lies 1.2 blocks out and 1.6 up along the owner's yaw, or 0.45 out and 0.9
            // up when perched; e.g. yaw 0 gives an offset of (1.2, 1.6, 0).
            Vec3 destination = owner.position().add(Math.cos(yaw)*(perched()?.45:1.2), perched()?.9:1.6, Math.sin(yaw)*(perched()?.45:1.2));
            setYRot(owner.getYRot()+180); setYBodyRot(getYRot()); setYHeadRot(getYRot());
            // When perched, or beyond 12 blocks (144 is 12 squared), it teleports to the point and
            // stops; otherwise its velocity covers 12% of the gap each tick, slowing as it nears.
            if (perched() || distanceToSqr(owner) > 144) { teleportTo(destination.x, destination.y, destination.z); setDeltaMovement(0,0,0); }
            else {
                // During joy the point also circles at 0.8 blocks and bobs 0.35 up and down twice
                // per loop; the angle grows 0.15 per tick, so one loop takes about 42 ticks.
                if (joyTicks > 0 && !perched()) {
                    double a = tickCount * 0.15;
                    destination = destination.add(Math.cos(a) * 0.8, Math.sin(a * 2) * 0.35, Math.sin(a) * 0.8);
                }
                setDeltaMovement(destination.subtract(position()).scale(.12));
            }
            // Every 300 ticks, an owner within 10 blocks of the favorite (100 is 10 squared) in
            // its dimension restarts the celebration.
            if (favorite != null && level().dimension().equals(favoriteDimension) && owner.blockPosition().distSqr(favorite) < 100 && tickCount % 300 == 0) celebrate(favorite);
            // hint() runs every 120 ticks while the sprite follows.
            if (tickCount % 120 == 0) hint(l, owner);
        } else if (!isOrderedToSit()) {
            // With no owner and not sitting, it circles the favorite at radius 2 about 1.5 blocks
            // above its center, or bobs in place if no favorite is set in this dimension; a
            // sitting sprite stops.
            if (favorite != null && level().dimension().equals(favoriteDimension)) {
                double a = tickCount * 0.035;
                Vec3 destination = Vec3.atCenterOf(favorite).add(Math.cos(a) * 2, 1.5 + Math.sin(a * 2) * 0.4, Math.sin(a) * 2);
                setDeltaMovement(destination.subtract(position()).scale(.07));
            } else setDeltaMovement(0, Math.sin(tickCount * .07) * .025, 0);
        } else setDeltaMovement(0,0,0);
    }

    /**
     * Scans a 17 by 9 by 17 box around the sprite, skipping positions in unloaded chunks, and
     * stops at the first ripe fruit leaf (FRUIT 3), restoration marker or chest holding a relic
     * fragment. Particles mark that block on every match; the joy timer and mood 2 start only for
     * a new position while the set holds fewer than 128.
     */
    public void hint(ServerLevel l, LivingEntity owner) {
        BlockPos center = blockPosition();
        for (BlockPos p : BlockPos.betweenClosed(center.offset(-8,-4,-8), center.offset(8,4,8))) {
            if (!l.hasChunkAt(p)) continue;
            BlockState s = l.getBlockState(p);
            if ((s.getBlock() instanceof SiftGarden.FruitLeaves && s.getValue(SiftGarden.FRUIT) == 3) || l.getBlockEntity(p) instanceof Restoration.Marker || (l.getBlockEntity(p) instanceof ChestBlockEntity chest && hasFragment(chest))) {
                // betweenClosed hands out one reused mutable position, so the packed long value is
                // stored rather than the position.
                if (discoveries.size() < 128 && discoveries.add(p.asLong())) { joyTicks = 80; entityData.set(MOOD,2); }
                l.sendParticles(ParticleTypes.HAPPY_VILLAGER, p.getX()+.5,p.getY()+1,p.getZ()+.5, 10, .25,.25,.25,.01);
                return;
            }
        }
    }

    /**
     * True when any slot holds the grove, tide or sky relic fragment, with each item looked up by
     * name in SiftExpansion.ITEMS.
     */
    private static boolean hasFragment(ChestBlockEntity chest) {
        for (int i=0; i<chest.getContainerSize(); i++) {
            var item = chest.getItem(i).getItem();
            for (String kind : List.of("grove", "tide", "sky"))
                if (item == SiftExpansion.ITEMS.get("relic_fragment_" + kind)) return true;
        }
        return false;
    }

    /**
     * The favorite and its dimension are written only when a favorite exists, and a null dimension
     * is saved as the current one.
     */
    @Override protected void addAdditionalSaveData(ValueOutput out) { super.addAdditionalSaveData(out); out.putBoolean("Perched",perched()); if (favorite != null) {out.store("Favorite",BlockPos.CODEC,favorite); out.putString("FavoriteDimension",favoriteDimension==null?level().dimension().identifier().toString():favoriteDimension.identifier().toString());} out.store("Discoveries", Codec.LONG.listOf(), List.copyOf(discoveries)); }
    /**
     * A missing FavoriteDimension defaults to the loading level's dimension, so favoriteDimension
     * is non-null after loading even without a favorite; discoveries are replaced, not merged.
     */
    @Override protected void readAdditionalSaveData(ValueInput in) { super.readAdditionalSaveData(in); setPerched(in.getBooleanOr("Perched",false)); favorite = in.read("Favorite",BlockPos.CODEC).orElse(null); favoriteDimension = ResourceKey.create(Registries.DIMENSION, Identifier.parse(in.getStringOr("FavoriteDimension",level().dimension().identifier().toString()))); discoveries.clear(); discoveries.addAll(in.read("Discoveries",Codec.LONG.listOf()).orElse(List.of())); }
}
