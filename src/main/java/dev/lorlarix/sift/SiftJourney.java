/*
 * Tracks a shared, per-world restoration journey in the Sift level. It registers the journey
 * blocks, their shared block entity and a guide book, and keeps a saved journal of notable sites
 * and restored biomes. Sites enter the journal when nodes are placed or generated, when
 * restorations complete, and from the compass index at server start. A handler that runs every 10
 * ticks gives each player the book once and pulses a bounded slice of journaled sites that have a
 * player nearby. Node block entities hold memory scenes, bridge building, celebrations and
 * recorded block repairs, which resonate and homecoming apply; homecoming unlocks only once the
 * journal's restored set holds at least six entries.
 */
package dev.lorlarix.sift;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import mielon.thesift.block.ModBlocks;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.network.Filterable;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.villager.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.WrittenBookItem;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.TransparentBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class SiftJourney {
    /**
     * Homecoming counts these six biome paths. Both places in this class that fill the journal's
     * restored set add a biome only if its path is in this list.
     */
    public static final List<String> BIOMES = List.of("willowheart_orchards", "ichor_marshes", "charoite_bloomfields", "echoing_crags", "lantern_hollows", "starfall_gardens");
    /**
     * The tick loop and resonate decide what to do from the block entity found at pos, not from
     * this kind string.
     */
    public record Site(BlockPos pos, String kind) {
        static final Codec<Site> CODEC = RecordCodecBuilder.create(i -> i.group(BlockPos.CODEC.fieldOf("pos").forGetter(Site::pos), Codec.STRING.fieldOf("kind").forGetter(Site::kind)).apply(i, Site::new));
    }
    /**
     * One instance per level, created on demand by journal(). sites is a copy-on-write list so the
     * tick loop can index into it while add appends from placement or generation code.
     */
    public static final class Journal extends SavedData {
        /**
         * cursor is left out of CODEC, so after a reload the tick loop starts again from the first
         * site.
         */
        public final List<Site> sites = new CopyOnWriteArrayList<>(); public final Set<String> restored = new HashSet<>(); public boolean homecoming; public int cursor;
        public Journal() {}
        /**
         * Used by CODEC when loading; a missing homecoming field decodes as false, and cursor
         * starts at 0.
         */
        public Journal(List<Site> s, List<String> r, boolean h) { sites.addAll(s); restored.addAll(r); homecoming = h; }
        /**
         * Synchronized so the check for an existing position and the append happen together, which
         * keeps one entry per position. The first kind recorded for a position wins, and a second
         * add at the same spot neither changes it nor marks the data dirty.
         */
        public synchronized void add(BlockPos pos, String kind) { if (sites.stream().noneMatch(s -> s.pos.equals(pos))) { sites.add(new Site(pos.immutable(), kind)); setDirty(); } }
    }
    /**
     * Lists are copied at save time so the encoder sees a fixed snapshot of the live list and set.
     */
    public static final Codec<Journal> CODEC = RecordCodecBuilder.create(i -> i.group(Site.CODEC.listOf().fieldOf("sites").forGetter(j -> List.copyOf(j.sites)), Codec.STRING.listOf().fieldOf("restored").forGetter(j -> List.copyOf(j.restored)), Codec.BOOL.optionalFieldOf("homecoming", false).forGetter(j -> j.homecoming)).apply(i, Journal::new));
    public static final SavedDataType<Journal> DATA = new SavedDataType<>(SiftEnchants.id("living_sift"), Journal::new, CODEC, null);
    /**
     * Locks the level's data storage so two callers cannot both create a fresh Journal for the
     * same level.
     */
    public static Journal journal(ServerLevel l) { synchronized(l.getDataStorage()){ return l.getDataStorage().computeIfAbsent(DATA); } }
    /**
     * All of these stay null until initialize() runs, and TYPE must be registered after the five
     * node blocks it lists.
     */
    public static Block MEMORY, BELL, PLATE, SEAL, BRIDGE, HEART, BLOOM; public static BlockEntityType<Node> TYPE;
    public static void initialize() {
        // BELL, SEAL and HEART are plain NodeBlocks; MEMORY and PLATE use subclasses that add
        // shapes and tickers; BRIDGE and BLOOM carry no block entity.
        MEMORY=SiftExpansion.block("memory_stone", MemoryStoneBlock::new, Blocks.CHISELED_DEEPSLATE,15); BELL=node("resonance_bell",Blocks.AMETHYST_BLOCK,9); PLATE=SiftExpansion.block("resonance_plate",PlateBlock::new,Blocks.DEEPSLATE_TILES,5); SEAL=node("echo_seal",Blocks.REINFORCED_DEEPSLATE,3); HEART=node("garden_heart",Blocks.CHISELED_DEEPSLATE,9); BRIDGE=SiftExpansion.block("resonant_bridge",p->new TransparentBlock(p){}, Blocks.GLASS,12); BLOOM=SiftExpansion.block("heartbloom",p->new SiftExpansion.GrowthBlock(p,"heartbloom"),Blocks.SHORT_GRASS,12);
        // Only the five node blocks may host a Node; BRIDGE and BLOOM are left out.
        TYPE=Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE,SiftEnchants.id("journey_node"),new BlockEntityType<>(Node::new,Set.of(MEMORY,BELL,PLATE,SEAL,HEART)));
        // Each page string is wrapped as an unfiltered literal component for the written book
        // content.
        var pages=List.of("THE LIVING SIFT\n\nThis forgotten world can bloom again. Restore any project in each of the six biomes. Friends share this progress. Find a Garden Heart to celebrate your homecoming.",
            "MEMORIES\n\nFind a memory with /locate structure #sift_origins:memories. Individual sites: sift_origins:memory_gardener, sift_origins:memory_gathering, sift_origins:memory_departure. Use Memory Stones to watch ghostly scenes. The gardener, village gathering and departure each reveal a piece of the past. Scenes can be replayed.",
            "LIVING GARDENS\n\nPlant moonroot beside TWO lantern vines to attract glowing moths at night. Place FOUR Starflowers around an ichor fountain to create wishing lights.",
            "SPRITE PICNICS\n\nA fruit basket beside TWO Starfruit leaf blocks delights nearby sprites. Feed your own sprite ichor-infused fruit to teach it a favorite place. It celebrates new finds and plays among petals.",
            "A SONIC VOICE\n\nThrow Sonic Charges near resonance bells and sealed passages. Use a WARden Hammer on a resonance plate WHILE FALLING to awaken a luminous bridge. Mechanisms preserve your alterations.",
            "THE NIGHT SKY\n\nSit on vanilla cushions with friends and look up. Creeper, pickaxe, heart, diamond, sword and Warden constellations glow overhead. Shooting stars appear occasionally.",
            "STARFALL NIGHTS\n\nEvery seventh Sift night brings many shooting stars. Starflowers exposed to the sky become luminous. Use a luminous Starflower to collect a Heartbloom without destroying the plant.",
            "FIND YOUR WAY\n\nSneak-use a Resonant Echo Compass to cycle landmarks, Starfall Gardens, restoration sites, memories, sonic puzzles and Heart Gardens. New discoveries generate in new chunks; your old builds stay intact.",
            "ICHOR SEAS\n\nLuminous Ichor Oceans shimmer above crystal-studded floors. Deep Ichor Oceans fill broad dark basins. Starfall Gardens now grow on rare surface land. The six land/cave biomes still count for Homecoming.",
            "FIND A RUIN\n\nWith commands enabled, use /locate structure sift_origins:ruined_greenhouse, ruined_orchard, ruined_fountain or heart_garden (add sift_origins: before each name). Click the returned coordinates to prepare a teleport.").stream().map(t->Filterable.passThrough(Component.literal(t))).toList();
        // Single-stack written book with generation 0, marked as resolved, so its pages are shown
        // as given.
        SiftExpansion.item("living_sift_journal", new WrittenBookItem(SiftExpansion.properties("living_sift_journal").stacksTo(1).component(DataComponents.WRITTEN_BOOK_CONTENT, new WrittenBookContent(Filterable.passThrough("The Living Sift"),"Sift Origins",0,pages,true))));
        LivingGardens.initialize();
        // Backfills the journal from the compass index each time the server starts. Journal.add
        // ignores positions already present, so repeated starts add no duplicates.
        ServerLifecycleEvents.SERVER_STARTED.register(server->{ ServerLevel l=server.getLevel(SiftWorld.KEY); if(l!=null) for(BlockPos pos:EchoCompass.index(l).entries()) journal(l).add(pos,"restoration"); });
        // Runs on every tenth server tick, and only when the Sift level exists. The journal walk
        // visits at most 256 entries and handles at most 96 loaded sites that have a player within
        // 64 blocks. floorMod keeps the index inside the current list size even if it shrank or
        // the cursor overflowed. For example, with 300 sites and cursor 0 a pass reads indices 0
        // to 255, and the next pass continues at 256 and wraps to 0 after 299. Memory stones are
        // skipped there because their own ticker pulses them.
        ServerTickEvents.END_SERVER_TICK.register(server->{ ServerLevel l=server.getLevel(SiftWorld.KEY); if(l==null||server.getTickCount()%10!=0)return;
            // addTag returns true only the first time the tag is added, so each non-spectator
            // player gets one journal. If the inventory is full, the book drops at the player's
            // position.
            for(ServerPlayer p:l.players()) if(!p.isSpectator()&&p.addTag("sift_origins:journey_guide")){ItemStack s=new ItemStack(SiftExpansion.ITEMS.get("living_sift_journal"));if(!p.getInventory().add(s))p.spawnAtLocation(l,s);p.sendSystemMessage(Component.literal("The Living Sift: your journal explains memories, living gardens, sonic mechanisms and the night sky."));}
            // Visit a bounded slice of the journal each pass, resuming at the cursor.
            Journal d=journal(l); int budget=96; for(int i=0;i<Math.min(256,d.sites.size())&&budget!=0&&!d.sites.isEmpty();i++){Site s=d.sites.get(Math.floorMod(d.cursor++,d.sites.size()));if(l.hasChunkAt(s.pos)&&l.getNearestPlayer(s.pos.getX(),s.pos.getY(),s.pos.getZ(),64,false)!=null){budget--;if(l.getBlockEntity(s.pos) instanceof Node n){if(!n.getBlockState().is(MEMORY))n.pulse(l);}else if(l.getBlockEntity(s.pos) instanceof Restoration.Marker m&&m.completed){if(m.bloomStage==0&&m.regrowth.isEmpty())LivingRestoration.begin(l,m);String b=l.getBiome(s.pos).unwrapKey().orElseThrow().identifier().getPath();if(BIOMES.contains(b)&&d.restored.add(b))d.setDirty();LivingRestoration.pulse(l,m);}}}LivingGardens.tick(l);});
    }
    /**
     * Creates a NodeBlock that SiftExpansion.block registers; c and light are passed through
     * unchanged.
     */
    static Block node(String n, Block c, int light){ return SiftExpansion.block(n,NodeBlock::new,c,light); }
    /**
     * Every node block, including the memory stone and plate subclasses, gets very high explosion
     * resistance and a Node block entity.
     */
    public static class NodeBlock extends Block implements EntityBlock { public NodeBlock(BlockBehaviour.Properties p){super(p.explosionResistance(3_600_000));} public BlockEntity newBlockEntity(BlockPos p,BlockState s){return new Node(p,s);}
        /**
         * Records player or entity placement in the journal on the server. Any block not matched
         * by the chain is recorded as "heart".
         */
        @Override public void setPlacedBy(Level l,BlockPos pos,BlockState s,LivingEntity placer,ItemStack stack){super.setPlacedBy(l,pos,s,placer,stack); if(l instanceof ServerLevel sl)journal(sl).add(pos,s.is(MEMORY)?"memory":s.is(BELL)?"bell":s.is(PLATE)?"plate":s.is(SEAL)?"seal":"heart");}
        /**
         * Reports success on both sides, but only the server runs the node's interaction.
         */
        @Override protected InteractionResult useWithoutItem(BlockState s,Level l,BlockPos p,Player pl,BlockHitResult h){ if(l instanceof ServerLevel sl&&l.getBlockEntity(p) instanceof Node n)n.interact(sl,pl); return InteractionResult.SUCCESS;}
        /**
         * Only a Warden Hammer on a plate takes the special path. Any other held item falls
         * through and behaves like an empty hand.
         */
        @Override protected InteractionResult useItemOn(ItemStack st,BlockState s,Level l,BlockPos p,Player pl,InteractionHand h,BlockHitResult r){ if(s.is(PLATE)&&st.is(WardenHammer.ITEM)){if(l instanceof ServerLevel sl)WardenHammer.activatePlate(sl,p,pl);return InteractionResult.SUCCESS;} return useWithoutItem(s,l,p,pl,r);}
    }
    /**
     * Memory stones add a taller shape and their own ticker on top of NodeBlock.
     */
    public static final class MemoryStoneBlock extends NodeBlock { public MemoryStoneBlock(BlockBehaviour.Properties p){super(p.noOcclusion());}
        /**
         * Box coordinates are in sixteenths of a block, so a height of 32 makes the stone two
         * blocks tall.
         */
        @Override protected VoxelShape getShape(BlockState s,BlockGetter l,BlockPos p,CollisionContext c){return Block.box(1,0,2,15,32,14);}
        /**
         * Server only, and only for the Node type. Every 10 game ticks it pulses while a scene is
         * running, even with nobody nearby, or when a player is within 64 blocks so the idle
         * particle shows.
         */
        @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level l,BlockState s,BlockEntityType<T> t){return !l.isClientSide()&&t==TYPE?(world,pos,state,e)->{if(e instanceof Node n&&world instanceof ServerLevel sl&&(sl.getGameTime()%10L==0L&&(n.sceneTick>=0||sl.getNearestPlayer(pos.getX(),pos.getY(),pos.getZ(),64,false)!=null)))n.pulse(sl);}:null;}}
    /**
     * The plate faces the placer's horizontal direction, and that direction sets where the bridge
     * extends.
     */
    public static final class PlateBlock extends NodeBlock { public static final EnumProperty<Direction> FACING=BlockStateProperties.HORIZONTAL_FACING; public PlateBlock(BlockBehaviour.Properties p){super(p.noCollision().noOcclusion()); registerDefaultState(stateDefinition.any().setValue(FACING,Direction.SOUTH));} @Override protected void createBlockStateDefinition(StateDefinition.Builder<Block,BlockState>b){b.add(FACING);} @Override public BlockState getStateForPlacement(BlockPlaceContext c){return defaultBlockState().setValue(FACING,c.getHorizontalDirection());}
        /**
         * Calls super first so the plate is still journaled, then tells the placing player the
         * bridge direction.
         */
        @Override public void setPlacedBy(Level l,BlockPos p,BlockState s,LivingEntity placer,ItemStack stack){super.setPlacedBy(l,p,s,placer,stack);if(l instanceof ServerLevel&&placer instanceof Player player)player.sendOverlayMessage(Component.literal("Bridge direction: "+s.getValue(FACING).getName()+". Strike while falling to build toward solid ground."));}
        /**
         * One pixel high and with no collision, so entities pass over the plate.
         */
        @Override protected VoxelShape getShape(BlockState s,BlockGetter l,BlockPos p,CollisionContext c){return Block.box(1,0,1,15,1,15);}
        /**
         * Runs advanceBridge every 10 game ticks; advanceBridge does nothing unless building was
         * set by resonate.
         */
        @Override public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level l,BlockState s,BlockEntityType<T> t){return l.isClientSide()?null:(world,pos,state,e)->{if(e instanceof Node n&&world instanceof ServerLevel sl&&sl.getGameTime()%10L==0L)n.advanceBridge(sl);};}}
    /**
     * sceneTick and celebration use -1 to mean idle. changes lists repairs, each with a position,
     * the state expected there and the state to put in its place.
     */
    public static final class Node extends BlockEntity { public String story="gardener"; public boolean activated,building; public int bridgeLength; public int sceneTick=-1, celebration=-1, recalled; public UUID viewer; public final List<Restoration.Repair> changes=new ArrayList<>();
        /**
         * Identifies the node by its block's registry path, for example "memory_stone" or
         * "garden_heart".
         */
        public Node(BlockPos p,BlockState s){super(TYPE,p,s);} public String kind(){return BuiltInRegistries.BLOCK.getKey(getBlockState().getBlock()).getPath();}
        /**
         * Lays up to 16 bridge blocks per call, one block below the plate, starting bridgeLength+1
         * steps along the facing. For example, a plate at y=64 facing north with bridgeLength 0
         * targets the block one step north at y=63 first.
         */
        public void advanceBridge(ServerLevel l){
            // Only plates that resonate has switched to building extend a bridge.
            if(!building||!getBlockState().is(PLATE))return;
            Direction d=getBlockState().getValue(PlateBlock.FACING);
            for(int i=0;i<16;i++){
                BlockPos p=worldPosition.below().relative(d,bridgeLength+1);
                // Reaching the world border ends building for good.
                if(!l.getWorldBorder().isWithinBounds(p)){building=false;break;}
                // An unloaded target chunk pauses building without clearing it, so a later call
                // resumes at the same length.
                if(!l.hasChunkAt(p)){setChanged();return;}
                BlockState s=l.getBlockState(p);
                // Stop at the first substantial obstruction.
                if(s.isCollisionShapeFullBlock(l,p)&&!s.is(BRIDGE)){building=false;break;}
                // After the full-block test, this also stops at partial blocks, plants and fluids.
                // Existing bridge blocks are walked over and counted.
                if(!s.isAir()&&!s.is(BRIDGE)){building=false;break;}
                // The block above must be replaceable so the bridge keeps headroom.
                if(!l.getBlockState(p.above()).canBeReplaced()){building=false;break;}
                // Places a bridge only where none exists, so a partly built bridge is counted
                // again rather than rebuilt.
                if(!s.is(BRIDGE))l.setBlockAndUpdate(p,BRIDGE.defaultBlockState());
                bridgeLength++;
            }
            // Saves the new bridgeLength and building flag even when the loop ended on an
            // obstruction.
            setChanged();
        }
        /**
         * A memory stone starts a scene only when none is running and remembers who started it;
         * the story chooses the text, with "gardener" as the default. Garden hearts hand off to
         * homecoming. Every other kind gets a hint, and the default branch gives the seal text.
         */
        public void interact(ServerLevel l,Player p){ if(kind().equals("memory_stone")){if(sceneTick>=0){p.sendOverlayMessage(Component.literal("The memory is still unfolding…"));return;}sceneTick=0;viewer=p.getUUID();setChanged();String s=switch(story){case"gathering"->"An echo gathers: the village once shared its light here. Restore its fountain.";case"departure"->"An echo departs: follow the high gardens and their falling stars.";default->"An echo kneels: the gardener planted hope where the lantern vines grow.";};p.sendSystemMessage(Component.literal(s));} else if(kind().equals("garden_heart"))homecoming(l,p,this); else p.sendSystemMessage(Component.literal(switch(kind()){case"resonance_bell"->"Let a Sonic Charge ring this bell. Its echo will wake the garden.";case "resonance_plate"->"Use a WARden Hammer on this plate while falling to awaken the bridge.";default->"This sealed passage remembers a sonic voice. Throw a Sonic Charge nearby.";})); }
        /**
         * Always emits one particle; memory stones use a higher offset because they are two blocks
         * tall.
         */
        public void pulse(ServerLevel l){ l.sendParticles(ParticleTypes.END_ROD,worldPosition.getX()+.5,worldPosition.getY()+(getBlockState().is(MEMORY)?3.5:1.25),worldPosition.getZ()+.5,1,.15,.15,.15,0);
            // A celebration moves forward 10 per pulse from 0 to 240, which takes 24 pulses. Six
            // particles circle at radius 3, spaced π/3 apart, turning 0.07 radians per step and
            // rising by celebration/100. A chime sounds at 0, 40, ... 200, with pitch rising from
            // 0.6 to 1.6.
            if(celebration>=0&&celebration<240){double a=celebration*.07;for(int i=0;i<6;i++){double t=a+i*Math.PI/3;l.sendParticles(i%3==0?ParticleTypes.SOUL:i%3==1?ParticleTypes.GLOW:ParticleTypes.HAPPY_VILLAGER,worldPosition.getX()+.5+Math.cos(t)*3,worldPosition.getY()+1+celebration/100.0,worldPosition.getZ()+.5+Math.sin(t)*3,2,.1,.1,.1,0);}if(celebration%40==0)l.playSound(null,worldPosition,SoundEvents.AMETHYST_BLOCK_CHIME,SoundSource.RECORDS,1,.6f+celebration/200f);celebration+=10;if(celebration>=240){celebration=-1;setChanged();}}
            // A scene advances 10 per pulse through 0 to 150, or 16 pulses, and ends at 160. The
            // reward goes to the stored viewer only if that player is online when the scene ends.
            if(sceneTick>=0){ playMemory(l,worldPosition,story,sceneTick); sceneTick+=10; if(sceneTick>=160){sceneTick=-1; ServerPlayer p=l.getServer().getPlayerList().getPlayer(viewer); if(p!=null){p.addTag("sift_origins:memory/"+story);award(p,"echoes_of_the_past");p.sendSystemMessage(Component.literal("Memory recorded: "+story+". The Echo Compass can guide you to other memories."));} viewer=null; setChanged();}}
        }
        /**
         * sceneTick and viewer are not saved, so a scene running when the chunk unloads is lost.
         */
        @Override protected void saveAdditional(ValueOutput o){super.saveAdditional(o); o.putBoolean("Building",building); o.putInt("BridgeLength",bridgeLength); o.putString("Story",story); o.putBoolean("Activated",activated); o.putInt("Celebration",celebration); o.putInt("Recalled",recalled); var l=o.childrenList("Changes"); for(var v:changes){var c=l.addChild(); c.store("Pos",BlockPos.CODEC,v.pos()); c.store("Before",BlockState.CODEC,v.before()); c.store("After",BlockState.CODEC,v.after());}}
        /**
         * Missing keys fall back to the idle defaults. Any stored repair that lacks its position,
         * before state or after state is dropped rather than loaded partly.
         */
        @Override protected void loadAdditional(ValueInput i){super.loadAdditional(i); building=i.getBooleanOr("Building",false); bridgeLength=i.getIntOr("BridgeLength",0); story=i.getStringOr("Story","gardener"); activated=i.getBooleanOr("Activated",false); celebration=i.getIntOr("Celebration",-1); recalled=i.getIntOr("Recalled",0); sceneTick=-1; viewer=null; changes.clear(); for(var c:i.childrenListOrEmpty("Changes")){var p=c.read("Pos",BlockPos.CODEC);var b=c.read("Before",BlockState.CODEC);var a=c.read("After",BlockState.CODEC);if(p.isPresent()&&b.isPresent()&&a.isPresent())changes.add(new Restoration.Repair(p.get(),b.get(),a.get()));}}
    }
    /**
     * Grants the "discovered" criterion; if the advancement is not loaded, nothing happens.
     */
    public static void award(ServerPlayer p,String name){var a=p.level().getServer().getAdvancements().get(SiftEnchants.id(name)); if(a!=null)p.getAdvancements().award(a,"discovered");}
    /**
     * playMemory is called with t = 0, 10, ... 150. The scene starts at 0, and chimes at 0, 40, 80
     * and 120 rise in pitch from 0.65 to 1.15.
     */
    public static void playMemory(ServerLevel l,BlockPos p,String story,int t){ if(t==0)MemoryScene.start(l,p,story); if(t%40==0)l.playSound(null,p,SoundEvents.AMETHYST_BLOCK_CHIME,SoundSource.AMBIENT,.5f,.65f+t/240f); }
    /**
     * Does nothing outside the Sift level. A biome outside BIOMES still journals the site and
     * starts living restoration, but it is not counted and gives no tag.
     */
    public static void restored(ServerLevel l,Restoration.Marker m,Player pl){ if(!SiftWorld.isSift(l))return; Journal d=journal(l); String b=l.getBiome(m.getBlockPos()).unwrapKey().orElseThrow().identifier().getPath(); if(BIOMES.contains(b)){d.restored.add(b);pl.addTag("sift_origins:restored_biome/"+b);} d.add(m.getBlockPos(),"restoration");d.setDirty(); LivingRestoration.begin(l,m); }
    /**
     * Works on a snapshot of the journal. A plate at center that is not journaled is added to this
     * local copy only. Nodes more than 10 blocks away (squared distance over 100), unloaded,
     * already active, or of another kind are skipped, and outside the Sift level only plates
     * respond. A repair is applied only where the block still matches its before state, so player
     * edits stay. Returns true if any node was activated.
     */
    public static boolean resonate(ServerLevel l,BlockPos center,Player pl,boolean hammer){ boolean any=false; List<Site> sites=new ArrayList<>(journal(l).sites); if(l.getBlockState(center).is(PLATE)&&sites.stream().noneMatch(s->s.pos.equals(center)))sites.add(new Site(center,"plate")); for(Site s:sites){if(s.pos.distSqr(center)>100||!l.hasChunkAt(s.pos)||!(l.getBlockEntity(s.pos) instanceof Node n)||n.activated)continue; String k=n.kind();if(!SiftWorld.isSift(l)&&!k.equals("resonance_plate"))continue; if(!(k.equals("echo_seal")||k.equals("resonance_bell")||k.equals("resonance_plate")))continue; if(k.equals("resonance_plate")&&!hammer)continue; n.activated=true;n.setChanged();any=true;if(k.equals("resonance_plate")){n.building=true;n.advanceBridge(l);}else for(Restoration.Repair r:n.changes)if(l.hasChunkAt(r.pos())&&l.getBlockState(r.pos()).equals(r.before()))l.setBlockAndUpdate(r.pos(),r.after());l.sendParticles(ParticleTypes.SONIC_BOOM,s.pos.getX()+.5,s.pos.getY()+1,s.pos.getZ()+.5,1,0,0,0,0); l.playSound(null,s.pos,SoundEvents.BELL_RESONATE,SoundSource.BLOCKS,1,.7f); if(pl!=null){pl.addTag("sift_origins:puzzle/"+k);pl.sendSystemMessage(Component.literal("Resonance awakened: "+k.replace('_',' ')+"."));if(pl instanceof ServerPlayer sp)award(sp,"voice_of_the_sift");}}return any;}
    /**
     * With fewer than six restored entries, it lists the missing biomes and returns false. The
     * effects for the whole world run only once, guarded by the journal's homecoming flag: heart
     * repairs, a celebration, a message to players within 64 blocks (4096 = 64²), six sprites
     * spaced π/3 apart at radius 3, and nearby villagers walking to the heart. Each player
     * separately gets six Heartblooms once, through a tag.
     */
    public static boolean homecoming(ServerLevel l,Player pl,Node heart){ if(!SiftWorld.isSift(l)) return false; Journal d=journal(l); if(d.restored.size()<6){var miss=new ArrayList<>(BIOMES);miss.removeAll(d.restored);pl.sendSystemMessage(Component.literal("The Heart Garden awaits restoration in: "+String.join(", ",miss).replace('_',' ')+". Any friend's restoration counts."));return false;} if(!d.homecoming){ for(Restoration.Repair r:heart.changes) if(l.hasChunkAt(r.pos())&&l.getBlockState(r.pos()).equals(r.before()))l.setBlockAndUpdate(r.pos(),r.after()); d.homecoming=true;d.setDirty();heart.activated=true;heart.celebration=0;heart.recalled=(int)pl.entityTags().stream().filter(t->t.startsWith("sift_origins:memory/")).count();heart.setChanged(); for(ServerPlayer p:l.players())if(p.distanceToSqr(Vec3.atCenterOf(heart.getBlockPos()))<4096){p.sendSystemMessage(Component.literal("HOME AGAIN — Together, you brought the Sift back to life."));award(p,"a_world_reawakened");} for(int i=0;i<6;i++){EchoSprite s=EchoSprite.TYPE.create(l,EntitySpawnReason.EVENT);s.setPos(Vec3.atCenterOf(heart.getBlockPos()).add(Math.cos(i*Math.PI/3)*3,1,Math.sin(i*Math.PI/3)*3));s.setHome(heart.getBlockPos());l.addFreshEntity(s);} for(Villager v:l.getEntitiesOfClass(Villager.class,new AABB(heart.getBlockPos()).inflate(48)))if(SoulTrades.applies(v))v.getNavigation().moveTo(heart.getBlockPos().getX(),heart.getBlockPos().getY()+1,heart.getBlockPos().getZ(),.6);l.playSound(null,heart.getBlockPos(),SoundEvents.MUSIC_DISC_OTHERSIDE.value(),SoundSource.RECORDS,.7f,1);} if(pl.addTag("sift_origins:homecoming_reward")){ItemStack r=new ItemStack(BLOOM,6);if(!pl.getInventory().add(r))pl.spawnAtLocation(l,r);if(pl instanceof ServerPlayer sp)award(sp,"a_world_reawakened");} pl.sendSystemMessage(Component.literal("The Heart Garden remembers " + d.restored.size() + " restored biomes, " + pl.entityTags().stream().filter(t->t.startsWith("sift_origins:memory/")).count() + " of your memories, and your friends' care.")); return true; }
    /**
     * Worldgen entry point. Any unknown kind becomes a heart. Blocks are set with a client update
     * only, and nothing is placed where ensureCanWrite refuses.
     */
    public static void generate(WorldGenLevel l,BlockPos p,String kind,String story){ Block block=switch(kind){case"memory"->MEMORY;case"bell"->BELL;case"plate"->PLATE;case"seal"->SEAL;default->HEART;}; if(!l.ensureCanWrite(p))return; l.setBlock(p,block.defaultBlockState(),Block.UPDATE_CLIENTS); if(l.getBlockEntity(p) instanceof Node n){n.story=story;
        // A seal builds a 3x3 wall, from one to three blocks up and two blocks ahead along +z,
        // only where blocks can be replaced. Each repair turns that slate back to air.
        if(kind.equals("seal"))for(int x=-1;x<=1;x++)for(int y=1;y<=3;y++){BlockPos b=p.offset(x,y,2); if(l.ensureCanWrite(b)&&l.getBlockState(b).canBeReplaced()){BlockState s=ModBlocks.SIFTSLATE.defaultBlockState();l.setBlock(b,s,Block.UPDATE_CLIENTS);n.changes.add(new Restoration.Repair(b,s,Blocks.AIR.defaultBlockState()));}}
        // A plate only records air positions along +z under its own level; nothing is placed here.
        if(kind.equals("plate"))for(int z=1;z<=7;z++){BlockPos b=p.offset(0,-1,z); if(l.ensureCanWrite(b)&&l.getBlockState(b).isAir())n.changes.add(new Restoration.Repair(b,Blocks.AIR.defaultBlockState(),BRIDGE.defaultBlockState()));}
        // A heart swaps the full blocks of its 7x7 floor for cracked bricks now, recording willow
        // planks as their repaired state.
        if(kind.equals("heart"))for(int x=-3;x<=3;x++)for(int z=-3;z<=3;z++){BlockPos b=p.offset(x,-1,z); if(l.ensureCanWrite(b)&&l.getBlockState(b).isCollisionShapeFullBlock(l,b)){BlockState s=Blocks.CRACKED_DEEPSLATE_BRICKS.defaultBlockState();l.setBlock(b,s,Block.UPDATE_CLIENTS);n.changes.add(new Restoration.Repair(b,s,ModBlocks.OVERGROWN_WILLOW_PLANKS.defaultBlockState()));}}
        // Decorations are recorded but not placed, only on empty spots with a full block below,
        // and the center is skipped. For a heart, the four (±2,±2) spots get stools, (±3,0) get
        // lanterns and the rest get Heartbloom; bells get Starflowers everywhere.
        if(kind.equals("bell")||kind.equals("heart"))for(int x=-3;x<=3;x++)for(int z=-3;z<=3;z++){BlockPos b=p.offset(x,0,z); if(x==0&&z==0||!l.ensureCanWrite(b)||!l.getBlockState(b).isAir()||!l.getBlockState(b.below()).isCollisionShapeFullBlock(l,b.below()))continue; BlockState s=(kind.equals("heart")?(Math.abs(x)==2&&Math.abs(z)==2?SiftExpansion.BLOCKS.get("willow_stool"):Math.abs(x)==3&&z==0?SiftExpansion.BLOCKS.get("charoite_lantern"):BLOOM):SiftExpansion.BLOCKS.get("starflower")).defaultBlockState(); n.changes.add(new Restoration.Repair(b,Blocks.AIR.defaultBlockState(),s));}
        // Slot 13 is the middle slot of a single chest's 27 slots.
        if(kind.equals("seal")){BlockPos cache=p.offset(0,0,3);if(l.ensureCanWrite(cache)&&l.getBlockState(cache).isAir()){l.setBlock(cache,Blocks.CHEST.defaultBlockState(),Block.UPDATE_CLIENTS);if(l.getBlockEntity(cache) instanceof ChestBlockEntity c)c.setItem(13,new ItemStack(SiftExpansion.ITEMS.get("relic_fragment_grove")));}}
        // Journals every generated node; hearts are also added to the compass index so the compass
        // can find them.
        n.setChanged();journal(l.getLevel()).add(p,kind);if(kind.equals("heart"))EchoCompass.index(l.getLevel()).add(p);}}
}
