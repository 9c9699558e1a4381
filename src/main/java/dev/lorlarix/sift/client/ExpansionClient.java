/*
 * Registers client renderers for the echo sprite, the lantern moth and every snowball, and starts
 * the constellation sky when the client initialises. Snowballs that SonicCharges marks as charges
 * are drawn as a pulsing wind-charge model with a scrolling texture and full block light, and all
 * other snowballs keep the thrown-item look. The moth and sprite renderers pair hand-built cube
 * models with fixed textures and fixed block light. Each frame the sprite renderer copies perched,
 * sitting and mood from the entity into its render state, and the model's setupAnim reads those
 * fields to choose bobbing, wing and tilt poses.
 */
package dev.lorlarix.sift.client;

import com.mojang.blaze3d.vertex.PoseStack;

import dev.lorlarix.sift.EchoSprite;
import dev.lorlarix.sift.LivingGardens;
import dev.lorlarix.sift.SiftEnchants;
import dev.lorlarix.sift.SonicCharges;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.model.object.projectile.WindChargeModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.client.renderer.entity.state.ThrownItemRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.projectile.throwableitemprojectile.Snowball;

public final class ExpansionClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        ConstellationSky.initialize();
        EntityRendererRegistry.register(EchoSprite.TYPE, SpriteRenderer::new);
        EntityRendererRegistry.register(LivingGardens.MOTH, MothRenderer::new);
        // This replaces the renderer for every snowball, so ChargeRenderer must also draw ordinary
        // snowballs, which it does by falling back to its superclass.
        EntityRendererRegistry.register(EntityTypes.SNOWBALL, ChargeRenderer::new);
    }

    /**
     * Holds the charge flag found during extraction, so submit can decide how to draw without
     * touching the entity.
     */
    public static final class ChargeState extends ThrownItemRenderState { public boolean charge; }

    public static final class ChargeRenderer extends ThrownItemRenderer<Snowball> {
        private final WindChargeModel wind;
        public ChargeRenderer(EntityRendererProvider.Context context) {
            // The wind-charge model is baked once per renderer from the built-in wind charge layer
            // and reused on every frame.
            super(context); wind = new WindChargeModel(context.bakeLayer(ModelLayers.WIND_CHARGE));
        }
        /**
         * extractRenderState and submit both cast the state to ChargeState, so any other state
         * type here would throw ClassCastException.
         */
        @Override public ChargeState createRenderState() { return new ChargeState(); }
        @Override public void extractRenderState(Snowball ball, ThrownItemRenderState state, float delta) {
            super.extractRenderState(ball, state, delta); ((ChargeState) state).charge = SonicCharges.isCharge(ball);
        }
        @Override protected int getBlockLightLevel(Snowball ball, BlockPos pos) {
            // Charged snowballs report block light 15, so they look fully lit even in dark places.
            return SonicCharges.isCharge(ball) ? 15 : super.getBlockLightLevel(ball, pos);
        }
        @Override public void submit(ThrownItemRenderState state, PoseStack pose, SubmitNodeCollector collector,
                CameraRenderState camera) {
            // Ordinary snowballs go through the thrown-item path and return before any pose push,
            // so the push and pop stay paired.
            if (!((ChargeState) state).charge) { super.submit(state, pose, collector, camera); return; }
            pose.pushPose();
            // The scale swings between 0.94 and 1.06, repeating about every 11.4 ticks (2π /
            // 0.55); at age 0 it is exactly 1.
            float pulse = 1f + (float) Math.sin(state.ageInTicks * 0.55) * 0.06f;
            pose.scale(pulse, pulse, pulse);
            // The texture offset is age × 0.03 wrapped into [0, 1); at age 50 it is 1.5 % 1 = 0.5,
            // and it wraps about every 33.3 ticks.
            collector.submitModel(wind, state, pose,
                    RenderTypes.breezeWind(SiftEnchants.id("textures/entity/projectiles/sonic_charge.png"),
                            state.ageInTicks * 0.03f % 1f, 0f),
                    state.lightCoords, OverlayTexture.NO_OVERLAY, state.outlineColor);
            // Popping restores the pose stack, so the pulse scale does not reach anything drawn
            // after this entity.
            pose.popPose();
        }
    }

    /**
     * Builds a body with two antenna boxes and two wing parts pivoted at x = ±1; only the wings
     * are animated.
     */
    public static final class MothModel extends EntityModel<LivingEntityRenderState> {
        final ModelPart left, right;
        public MothModel() {
            super(layer());
            // The wing parts are looked up after super() has baked the root, and setupAnim turns
            // them each frame.
            left = root().getChild("left"); right = root().getChild("right");
        }
        static ModelPart layer() {
            MeshDefinition mesh = new MeshDefinition(); PartDefinition root = mesh.getRoot();
            root.addOrReplaceChild("body", CubeListBuilder.create().texOffs(0, 0)
                    .addBox(-1f, -2f, -1f, 2f, 5f, 2f).texOffs(8, 0)
                    .addBox(-2f, -3f, -1f, 1f, 3f, 1f).addBox(1f, -3f, -1f, 1f, 3f, 1f),
                    PartPose.offset(0f, 20f, 0f));
            // Left wing boxes reach toward +x from the pivot, so a yRot swings them around the
            // body's edge.
            root.addOrReplaceChild("left", CubeListBuilder.create().texOffs(32, 4)
                    .addBox(0f, -3f, 0f, 6f, 5f, 0.5f).texOffs(32, 14)
                    .addBox(0f, 2f, 0f, 4f, 3f, 0.5f), PartPose.offset(1f, 20f, 0f));
            // Mirror of the left wing toward −x, so a negated yRot gives a symmetric flap.
            root.addOrReplaceChild("right", CubeListBuilder.create().texOffs(32, 4)
                    .addBox(-6f, -3f, 0f, 6f, 5f, 0.5f).texOffs(32, 14)
                    .addBox(-4f, 2f, 0f, 4f, 3f, 0.5f), PartPose.offset(-1f, 20f, 0f));
            // UVs assume a 64×64 texture.
            return LayerDefinition.create(mesh, 64, 64).bakeRoot();
        }
        @Override public void setupAnim(LivingEntityRenderState state) {
            // The flap spans ±0.85 rad with a period near 5.7 ticks (2π / 1.1); the right wing
            // takes the negated angle so both wings open and close together.
            super.setupAnim(state); float flap = (float) Math.sin(state.ageInTicks * 1.1) * 0.85f;
            left.yRot = flap; right.yRot = -flap;
        }
    }

    public static final class MothRenderer
            extends MobRenderer<LivingGardens.LanternMoth, LivingEntityRenderState, MothModel> {
        public MothRenderer(EntityRendererProvider.Context context) {
            // The last argument is the shadow radius, kept small to match the tiny model.
            super(context, new MothModel(), 0.08f);
        }
        @Override public LivingEntityRenderState createRenderState() { return new LivingEntityRenderState(); }
        @Override public Identifier getTextureLocation(LivingEntityRenderState state) {
            return SiftEnchants.id("textures/entity/lantern_moth.png");
        }
        /**
         * Moths always render at full block light, whatever light is at their position.
         */
        @Override protected int getBlockLightLevel(LivingGardens.LanternMoth moth, BlockPos pos) {
            return 15;
        }
    }

    public static final class SpriteState extends LivingEntityRenderState {
        /**
         * setupAnim reacts only to mood values 1 and 2; any other value gives the neutral pose.
         */
        public boolean perched; public boolean sitting; public int mood;
    }

    /**
     * Wings and crown are children of body, so moving or tilting body carries them along.
     */
    public static final class SpriteModel extends EntityModel<SpriteState> {
        final ModelPart body, left, right;

        public SpriteModel() {
            super(layer());
            body = root().getChild("body");
            left = body.getChild("left");
            right = body.getChild("right");
        }

        static ModelPart layer() {
            MeshDefinition mesh = new MeshDefinition();
            // The body pivot sits at y = 16, and setupAnim uses that value as the base for its
            // bob.
            PartDefinition parent = mesh.getRoot().addOrReplaceChild("body", CubeListBuilder.create()
                    .texOffs(0, 0).addBox(-3f, -5f, -2f, 6f, 6f, 4f)
                    .texOffs(0, 12).addBox(-2f, 1f, -1.5f, 4f, 5f, 3f), PartPose.offset(0f, 16f, 0f));
            parent.addOrReplaceChild("left", CubeListBuilder.create().texOffs(20, 0)
                    .addBox(0f, -2f, 0f, 6f, 7f, 1f), PartPose.offset(2f, 1f, 1f));
            parent.addOrReplaceChild("right", CubeListBuilder.create().texOffs(20, 8)
                    .addBox(-6f, -2f, 0f, 6f, 7f, 1f), PartPose.offset(-2f, 1f, 1f));
            // The crown has zero offset, so its two spikes sit fixed above the body and move only
            // with it.
            parent.addOrReplaceChild("crown", CubeListBuilder.create().texOffs(0, 22)
                    .addBox(-4f, -8f, -1f, 2f, 4f, 2f).addBox(2f, -8f, -1f, 2f, 4f, 2f), PartPose.ZERO);
            // UVs assume a 32×32 texture.
            return LayerDefinition.create(mesh, 32, 32).bakeRoot();
        }

        @Override
        public void setupAnim(SpriteState state) {
            super.setupAnim(state);
            // Only while flying does the body bob between y 14.8 and 17.2; perched or sitting
            // holds it at 16.
            body.y = 16f + (state.perched || state.sitting ? 0f
                    : (float) Math.sin(state.ageInTicks * 0.12) * 1.2f);
            float perchedWing = (float) Math.sin(state.ageInTicks * 0.10) * 0.12f;
            float flying = (float) Math.sin(state.ageInTicks * 0.65);
            // Wings rest open at ±0.5 rad. Perched, they sway by ±0.12; otherwise they flap by
            // ±0.65, so at a flap peak the left wing reaches 1.15 rad and the right wing −1.15
            // rad.
            left.yRot = 0.5f + (state.perched ? perchedWing : flying * 0.65f);
            right.yRot = -0.5f - (state.perched ? perchedWing : flying * 0.65f);
            // Sitting takes precedence: a sitting sprite leans forward 0.2 rad even when mood is
            // 2, and mood 2 alone tilts it back 0.25 rad.
            body.xRot = state.sitting ? 0.2f : state.mood == 2 ? -0.25f : 0f;
            // A side-to-side roll of ±0.25 rad is set only for mood 1 while flying.
            if (state.mood == 1 && !state.perched && !state.sitting) {
                body.zRot = (float) Math.sin(state.ageInTicks * 0.3) * 0.25f;
            }
        }
    }

    public static final class SpriteRenderer extends MobRenderer<EchoSprite, SpriteState, SpriteModel> {
        public SpriteRenderer(EntityRendererProvider.Context context) {
            // The shadow radius is 0.25.
            super(context, new SpriteModel(), 0.25f);
        }

        @Override
        public SpriteState createRenderState() { return new SpriteState(); }

        @Override
        public Identifier getTextureLocation(SpriteState state) {
            return SiftEnchants.id("textures/entity/echo_sprite.png");
        }

        @Override
        public void extractRenderState(EchoSprite sprite, SpriteState state, float delta) {
            super.extractRenderState(sprite, state, delta);
            // These three values are copied fresh on every frame, because SpriteModel.setupAnim
            // reads only the state and never the entity.
            state.perched = sprite.perched();
            state.sitting = sprite.isOrderedToSit();
            state.mood = sprite.mood();
        }

        @Override
        protected int getBlockLightLevel(EchoSprite sprite, BlockPos pos) {
            // Sprites always render at block light 12, whatever light is at their position.
            return 12;
        }
    }
}
