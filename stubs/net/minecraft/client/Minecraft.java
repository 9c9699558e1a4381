// Stand-in for Minecraft.
package net.minecraft.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import java.util.*;
import mielon.thesift.client.render.SiftProceduralSkyRenderer;
import net.caffeinemc.mods.sodium.client.render.chunk.RenderSection;
import net.caffeinemc.mods.sodium.client.render.chunk.compile.buffers.ChunkModelBuilder;
import net.caffeinemc.mods.sodium.client.render.chunk.compile.pipeline.DefaultFluidRenderer;
import net.caffeinemc.mods.sodium.client.render.chunk.occlusion.SectionTree;
import net.caffeinemc.mods.sodium.client.render.viewport.Viewport;
import net.caffeinemc.mods.sodium.client.world.LevelSlice;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.loader.api.FabricLoader;
import net.irisshaders.iris.Iris;
import net.irisshaders.iris.pipeline.*;
import net.irisshaders.iris.shadows.ShadowRenderingState;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.*;
import net.minecraft.client.model.object.projectile.WindChargeModel;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.*;
import net.minecraft.client.renderer.entity.state.*;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.world.entity.*;
import net.minecraft.world.entity.player.Player;

public class Minecraft {
	private static Minecraft instance;
	public ClientLevel level;
	public Player player;
	public Screen screen;
	public final Font font = new Font();
	private boolean local;
	private final DeltaTracker delta = new DeltaTracker();
	public final MusicManager music = new MusicManager(this);
	private final DefaultFluidRenderer fluids = new DefaultFluidRenderer();
	public RenderPass sky;
	public SubmitNodeCollector entities;
	public SectionTree sections, shadows;
	public final List<ChunkModelBuilder> meshes = new ArrayList<>();
	public Minecraft() { instance = this; }
	public static Minecraft getInstance() { return instance; }
	public void joinLevel(ServerLevel server, Player player, boolean local) {
		level = new ClientLevel(server); this.player = player; this.local = local;
		Iris.getPipelineManager().preparePipeline();
	}
	public void disconnect() { level = null; player = null; SiftProceduralSkyRenderer.close(); }
	/**
	 * A flag set by joinLevel, unlike Minecraft, which checks whether an integrated server is
	 * running.
	 */
	public boolean isLocalServer() { return local; }
	public void setScreenAndShow(Screen screen) { this.screen = screen; if (screen != null) screen.init(this, 854, 480); }
	public DeltaTracker getDeltaTracker() { return delta; }
	/**
	 * Only menu or game music, by whether a player exists; Minecraft also picks by dimension,
	 * biome, game mode and more.
	 */
	public Music getSituationalMusic() { return player == null ? Musics.MENU : Musics.GAME; }
	static boolean loaded(String mod) { return FabricLoader.getInstance().isModLoaded(mod); }
	public EntityRenderer<?, ?> getEntityRenderer(EntityType<?> type) {
		var context = new EntityRendererProvider.Context(Map.of(ModelLayers.WIND_CHARGE, WindChargeModel.createBodyLayer()));
		if (EntityRendererRegistry.get(type) != null) return EntityRendererRegistry.get(type).create(context);
		// vanilla mobs: a plain mob renderer with its texture
		return new MobRenderer<Mob, LivingEntityRenderState, EntityModel<LivingEntityRenderState>>(context, new EntityModel<>(new ModelPart(Map.of(), PartPose.ZERO)) {}, .5f) {
			public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
			public Identifier getTextureLocation(LivingEntityRenderState s) { return EntityType.getKey(type).withPath("textures/entity/" + EntityType.getKey(type).getPath() + ".png"); }
		};
	}
	/**
	 * Draws the sky, collects entities and builds terrain meshes within the tick, which Minecraft
	 * does while rendering a frame, not in its tick.
	 */
	public void tick() {
		music.tick();
		if (level == null) return;
		WorldRenderingPipeline iris = loaded("iris") ? Iris.getPipelineManager().getPipelineNullable() : null;
		sky = new RenderPass();
		if (iris != null) iris.setPhase(WorldRenderingPhase.SKY);
		if (loaded("the_sift")) SiftProceduralSkyRenderer.render(new PoseStack(), level, sky, RenderSystem.getSequentialBuffer(PrimitiveTopology.QUADS));
		if (iris != null) iris.setPhase(WorldRenderingPhase.NONE);
		// the entities around the camera, each through its renderer
		entities = new SubmitNodeCollector();
		for (Entity e : level.entitiesForRendering()) if (e != player && !e.isRemoved() && e.distanceToSqr(player) < 4096 && (e instanceof LivingEntity || EntityRendererRegistry.get(e.getType()) != null)) {
			EntityRenderer r = getEntityRenderer(e.getType());
			EntityRenderState s = r.createRenderState();
			r.extractRenderState(e, s, delta.partialTick);
			r.submit(s, new PoseStack(), entities, new CameraRenderState());
		}
		if (!loaded("sodium") || player == null) return;
		List<RenderSection> column = new ArrayList<>();
		var p = player.blockPosition();
		for (int y = level.getMinY() >> 4; y <= level.getMaxY() >> 4; y++) column.add(new RenderSection(p.getX() >> 4, y, p.getZ() >> 4));
		sections = new SectionTree(new Viewport(p.getX(), p.getZ(), 192), column);
		meshes.clear();
		for (RenderSection s : column) meshes.add(fluids.build(new LevelSlice(level), s));
		if (iris != null) ShadowRenderingState.renderShadows(() -> shadows = new SectionTree(new Viewport(p.getX(), p.getZ(), 192), column));
	}
}
