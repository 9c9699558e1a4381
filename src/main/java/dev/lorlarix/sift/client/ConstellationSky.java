/*
 * Draws a procedural night sky for Sift levels: six stick-figure constellations, 200 background
 * stars and a recurring shooting star. The first frame that passes the level and visibility checks
 * calls build(). It writes every shape as quads through the line, rectangle and quad helpers into
 * two GPU buffers, which are kept until close(). Each frame, draw(pass, pose, brightness) fades
 * the whole sky with visibility(). It draws the star buffer with a slow pulse, then the meteor
 * buffer rotated along its arc, both through the shared PIPELINE and the shared sequential quad
 * index buffer.
 */
package dev.lorlarix.sift.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.ByteBufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.renderpearl.api.buffers.GpuBuffer;
import com.mojang.renderpearl.api.commands.RenderPass;
import com.mojang.renderpearl.api.pipeline.BindGroupLayout;
import com.mojang.renderpearl.api.pipeline.BlendFunction;
import com.mojang.renderpearl.api.pipeline.ColorTargetState;
import com.mojang.renderpearl.api.pipeline.PrimitiveTopology;
import com.mojang.renderpearl.api.pipeline.RenderPipeline;

import dev.lorlarix.sift.LivingGardens;
import dev.lorlarix.sift.SiftEnchants;
import dev.lorlarix.sift.SiftWorld;
import dev.lorlarix.sift.client.mixin.PipelineRegistryMixin;

import java.util.Arrays;
import java.util.Optional;
import java.util.Random;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderPipelines;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;

/**
 * Procedural night sky for Sift: constellations, background stars and a shooting star.
 */
public final class ConstellationSky implements AutoCloseable {
    /**
     * Points are local (x, y) pairs and each edge holds two indices into points; an index at or
     * past points.length makes build() throw.
     */
    public record Constellation(String name, float[][] points, int[][] edges) {}

    /**
     * Stick figures in local sky coordinates: points and the edges joining them.
     */
    public static final Constellation[] CONSTELLATIONS = {
        new Constellation("The Creeper", new float[][] {
            {-3,8},{3,8},{3,2},{-3,2},{-2,2},{2,2},{2,-4},{4,-4},{4,-8},{1,-8},{1,-6},
            {-1,-6},{-1,-8},{-4,-8},{-4,-4},{-2,-4}
        }, new int[][] {{0,1},{1,2},{2,3},{3,0},{4,15},{15,14},{14,13},{13,12},{12,11},{11,10},{10,9},{9,8},{8,7},{7,6},{6,5},{15,6}}),
        new Constellation("The Explorer", new float[][] {
            {-6,5},{-3,7},{3,7},{6,4},{6,1},{3,4},{0,4},{-6,-2},{-8,-4},{-6,-6},{-4,-4},{2,2},{-3,4}
        }, new int[][] {{0,1},{1,2},{2,3},{3,4},{4,5},{5,6},{6,7},{7,8},{8,9},{9,10},{10,11},{11,6},{6,12},{12,0}}),
        new Constellation("The Heart", new float[][] {
            {0,4},{-2,6},{-4,6},{-6,4},{-6,1},{0,-5},{6,1},{6,4},{4,6},{2,6}
        }, new int[][] {{0,1},{1,2},{2,3},{3,4},{4,5},{5,6},{6,7},{7,8},{8,9},{9,0}}),
        new Constellation("The Diamond", new float[][] {
            {-6,2},{-3,5},{3,5},{6,2},{0,-5},{-2,2},{2,2}
        }, new int[][] {{0,1},{1,2},{2,3},{3,4},{4,0},{0,5},{5,6},{6,3},{1,5},{2,6},{5,4},{6,4}}),
        new Constellation("The Guardian", new float[][] {
            {4,8},{6,8},{6,6},{0,0},{2,-2},{1,-3},{-1,-1},{-5,-5},{-6,-4},{-2,0},{-4,2},{-3,3},{-1,1},{4,6}
        }, new int[][] {{0,1},{1,2},{2,3},{3,4},{4,5},{5,6},{6,7},{7,8},{8,9},{9,10},{10,11},{11,12},{12,13},{13,0}}),
        new Constellation("The Warden", new float[][] {
            {-7,7},{-7,3},{-4,3},{-4,5},{4,5},{4,3},{7,3},{7,7},{4,-1},{3,-1},{3,-4},
            {5,-4},{5,-7},{2,-7},{2,-6},{-2,-6},{-2,-7},{-5,-7},{-5,-4},{-3,-4},
            {-3,-1},{-4,-1},{-4,3},{4,3}
        }, new int[][] {{0,1},{1,2},{2,3},{3,4},{4,5},{5,6},{6,7},{5,8},{8,9},{9,10},{10,11},{11,12},{12,13},{13,14},{14,15},{15,16},{16,17},{17,18},{18,19},{19,20},{20,21},{21,22},{21,8}})
    };
    /**
     * Counts frames in which draw() got past the level and visibility checks; nothing here resets
     * it.
     */
    public static long renderedFrames;

    /**
     * Folds name, points and edges of each constellation in array order, so reordering or editing
     * any shape changes the result; deepHashCode hashes array contents, not identities.
     */
    public static int constellationHash() {
        int hash = 1;
        for (Constellation c : CONSTELLATIONS)
            hash = 31 * hash + c.name().hashCode() + Arrays.deepHashCode(c.points()) + Arrays.deepHashCode(c.edges());
        return hash;
    }

    /**
     * Built and registered once, when the class initializes.
     */
    private static final RenderPipeline PIPELINE = makePipeline();
    /**
     * Null until build() runs; draw() uses that to build lazily, and close() resets it so the next
     * visible frame rebuilds.
     */
    GpuBuffer stars;
    GpuBuffer meteor;
    /**
     * Index count for the star buffer, six per quad.
     */
    int starIndices;
    /**
     * Sequential index source shared by both draws; each four-vertex quad becomes six indices, so
     * draw counts must be multiples of six.
     */
    final RenderSystem.AutoStorageIndexBuffer indices =
            RenderSystem.getSequentialBuffer(PrimitiveTopology.QUADS);

    /**
     * Hands the pipeline to Iris when Iris is installed.
     */
    public static void initialize() {
        // ConstellationShaders uses Iris types, so it is only reached when Iris is loaded.
        if (FabricLoader.getInstance().isModLoaded("iris")) ConstellationShaders.register(PIPELINE);
    }

    /**
     * No culling shows quads from both sides, and no depth-stencil state means the sky is neither
     * depth-tested nor depth-written. Additive blending makes overlapping glow layers brighten one
     * another.
     */
    static RenderPipeline makePipeline() {
        final RenderPipeline.Builder b = RenderPipeline.builder()
            .withLocation(SiftEnchants.id("pipeline/constellations"))
            .withVertexShader(SiftEnchants.id("core/constellation"))
            .withFragmentShader(SiftEnchants.id("core/constellation"))
            .withVertexBinding(0, DefaultVertexFormat.POSITION_COLOR)
            .withPrimitiveTopology(PrimitiveTopology.QUADS).withCull(false)
            .withDepthStencilState(Optional.empty())
            .withColorTargetState(new ColorTargetState(BlendFunction.ADDITIVE));
        // Reuse the bind group layouts of the debug quad pipeline.
        for (final BindGroupLayout layout : RenderPipelines.DEBUG_QUADS.getBindGroupLayouts())
            b.withBindGroupLayout(layout);
        // The built pipeline goes through the mixin's register hook, and its return value becomes
        // PIPELINE.
        return PipelineRegistryMixin.siftOrigins$register(b.build());
    }

    /**
     * Sky opacity over a 24,120-tick cycle: fades in over 300 ticks from tick 12,000 and
     * fades out over the last 300 ticks.
     */
    public static float visibility(final long time) {
        // floorMod keeps p in [0, 24,120) even for negative time. At time 12,150 the first term is
        // 150 / 300 = 0.5. Full opacity holds from 12,300 to 23,820, and any p below 12,000 clamps
        // to 0.
        final long p = Math.floorMod(time, 24_120L);
        return Math.max(0f, Math.min(1f, Math.min((p - 12_000L) / 300f, (24_120L - p) / 300f)));
    }

    /** Ticks between shooting stars; shorter during starfall. */
    public static long meteorPeriod(final long time) {
        // 100 ticks during starfall, otherwise 900.
        return LivingGardens.starfall(time) ? 100L : 900L;
    }

    /** Progress of the current shooting star; below 1 while it is visible. */
    public static float meteorPhase(final long time) {
        // Only the first 30 ticks of each period give a phase below 1. With period 900, time 915
        // gives 15 / 30 = 0.5.
        return Math.floorMod(time, meteorPeriod(time)) / 30f;
    }

    public void draw(final RenderPass pass, final PoseStack pose, final float brightness) {
        final Minecraft client = Minecraft.getInstance();
        // Returns before any GPU work outside a Sift level or while the sky is fully faded.
        if (client.level == null || !SiftWorld.isSift(client.level)) return;
        final long time = client.level.getDefaultClockTime();
        float alpha = visibility(time);
        if (alpha <= 0f) return;
        if (stars == null) build();
        renderedFrames++;
        // Copied so the meteor rotations below do not change the shared model-view stack.
        final Matrix4f modelView = new Matrix4f(RenderSystem.getModelViewStack());

        // Pulses between 0.68 and 0.92 of alpha, about every 524 ticks (2π / 0.012). All four
        // color channels carry it because blending is additive.
        final float constellationAlpha = alpha * (0.8f + 0.12f * (float) Math.sin(time * 0.012));
        draw(pass, stars, starIndices, modelView, new Vector4f(constellationAlpha, constellationAlpha, constellationAlpha, constellationAlpha));

        // Adds the partial tick, scaled like one tick (1/30), so the meteor moves smoothly between
        // ticks.
        final float meteorProgress = meteorPhase(time)
            + client.getDeltaTracker().getGameTimeDeltaPartialTick(false) / 30f;
        if (meteorProgress < 1f) {
            // Each shooting star gets a different yaw derived from its period index.
            final float yaw = (float) ((Math.floorDiv(time, meteorPeriod(time)) * 137L) % 360L);
            // Example yaw: period index 3 gives 411 % 360 = 51 degrees. The Z rotation sweeps from
            // -0.45 to 0.45 radians as progress goes from 0 to 1.
            final Matrix4f meteorPose = new Matrix4f(modelView)
                .rotateY((float) Math.toRadians(yaw)).rotateZ(-0.45f + meteorProgress * 0.9f);
            // sin(π·progress) fades the meteor in and out, peaking at progress 0.5.
            final float meteorAlpha = alpha * (float) Math.sin(Math.PI * meteorProgress);
            // 72 indices are the 12 quads that build() writes into the meteor buffer.
            draw(pass, meteor, 72, meteorPose, new Vector4f(meteorAlpha, meteorAlpha, meteorAlpha, meteorAlpha));
        }
    }

    /**
     * Rebinds pipeline, default uniforms and per-draw transform and color each call, so both draws
     * in a frame can differ only by buffer, count, pose and color.
     */
    void draw(final RenderPass pass, final GpuBuffer buffer, final int count,
              final Matrix4f modelView, final Vector4f color) {
        pass.setPipeline(RenderSystem.getCompiledPipeline(PIPELINE));
        RenderSystem.bindDefaultUniforms(pass);
        pass.setUniform("DynamicTransforms",
            RenderSystem.getDynamicUniforms().writeTransform(modelView, color));
        pass.setVertexBuffer(0, buffer.slice());
        // Asking for count indices makes the sequential buffer cover at least that many.
        pass.setIndexBuffer(indices.getBuffer(count), indices.type());
        pass.drawIndexed(count, 1, 0, 0, 0);
    }

    void build() {
        // The current shapes need 831 quads: 89 edges, 84 points with six quads each, 38 cross
        // bars and 200 dust stars. All of them must fit in this scratch space.
        try (ByteBufferBuilder scratch = ByteBufferBuilder.exactlySized(250_000)) {
            final BufferBuilder b = new BufferBuilder(scratch, PrimitiveTopology.QUADS,
                DefaultVertexFormat.POSITION_COLOR);
            int quads = 0;
            for (int shape = 0; shape < CONSTELLATIONS.length; shape++) {
                // Six constellations 60 degrees apart on a ring of radius 72 at height 68; a
                // seventh would land on the first.
                final double angle = shape * Math.PI / 3.0;
                final Vector3f center = new Vector3f((float) Math.sin(angle) * 72f, 68f,
                    (float) Math.cos(angle) * 72f);
                // horizontal lies level and at right angles to the center's direction; vertical is
                // their cross product, so shapes lie flat facing the origin. Local units are
                // scaled by 2.3.
                final Vector3f horizontal = new Vector3f((float) Math.cos(angle), 0f,
                    -(float) Math.sin(angle));
                final Vector3f vertical = new Vector3f(center).normalize().cross(horizontal).normalize();
                final Constellation constellation = CONSTELLATIONS[shape];
                final Vector3f[] points = new Vector3f[constellation.points().length];
                for (int i = 0; i < points.length; i++) {
                    final float[] point = constellation.points()[i];
                    points[i] = new Vector3f(center).fma(point[0] * 2.3f, horizontal).fma(point[1] * 2.3f, vertical);
                }
                for (final int[] edge : constellation.edges()) {
                    // Edges are faint strips of half-width 0.045 and opacity 42.
                    line(b, points[edge[0]], points[edge[1]], 0.045f, 42);
                    quads++;
                }
                for (int i = 0; i < points.length; i++) {
                    final Vector3f point = points[i];
                    // Size is 0.065 plus 0.018 times 0 to 3, so 0.065 to 0.119. Point 1 of shape 0
                    // gives 7 % 4 = 3, so 0.119.
                    final float size = 0.065f + 0.018f * ((i * 7 + shape * 3) % 4);
                    // Five halos from largest to smallest: glow 5 is 4.75× size at opacity 3, glow
                    // 1 is 1.75× at opacity 11. The core quad after them has opacity 190 to 244.
                    for (int glow = 5; glow >= 1; glow--) {
                        quad(b, point, horizontal, vertical, size * (1f + glow * 0.75f),
                            3 + 2 * (5 - glow));
                        quads++;
                    }
                    quad(b, point, horizontal, vertical, size, 190 + (i * 13) % 55);
                    quads++;
                    // Points 0, 5, 10 and so on get a thin cross, 2.4× size long and 0.012 thick.
                    if (i % 5 == 0) {
                        rectangle(b, point, horizontal, vertical, size * 2.4f, 0.012f, 70);
                        rectangle(b, point, horizontal, vertical, 0.012f, size * 2.4f, 70);
                        quads += 2;
                    }
                }
            }
            // A fixed seed gives the same 200 background stars on every build.
            final Random dust = new Random(85_946_529L);
            for (int i = 0; i < 200; i++) {
                final float azimuth = dust.nextFloat() * (float) (2 * Math.PI);
                final float elevation = 0.18f + dust.nextFloat() * 0.8f;
                // y is the elevation and the level radius is √(1−e²), so direction is a unit
                // vector with elevation in [0.18, 0.98).
                final Vector3f direction = new Vector3f((float) Math.sin(azimuth)
                    * (float) Math.sqrt(1f - elevation * elevation), elevation,
                    (float) Math.cos(azimuth) * (float) Math.sqrt(1f - elevation * elevation));
                // direction × up is nonzero because elevation stays below 1; vertical then
                // completes the facing basis.
                final Vector3f horizontal = new Vector3f(direction).cross(0f, 1f, 0f).normalize();
                final Vector3f vertical = new Vector3f(direction).cross(horizontal).normalize();
                // Dust stars sit at radius 100 with half-size 0.025 to 0.06 and opacity 50 to 119.
                quad(b, new Vector3f(direction).mul(100f), horizontal, vertical,
                    0.025f + dust.nextFloat() * 0.035f, 50 + dust.nextInt(70));
                quads++;
            }
            try (MeshData mesh = b.buildOrThrow()) {
                stars = RenderSystem.getDevice().createBuffer(() -> "Sift constellations",
                    32, mesh.vertexBuffer());
                starIndices = quads * 6;
            }
        }
        // 768 bytes hold 48 vertices of 16 bytes, the 12 trail quads below.
        try (ByteBufferBuilder scratch = ByteBufferBuilder.exactlySized(768)) {
            final BufferBuilder b = new BufferBuilder(scratch, PrimitiveTopology.QUADS,
                DefaultVertexFormat.POSITION_COLOR);
            // The trail steps 0.9 along −x and shrinks from 0.35 to about 0.054 at i = 11, using
            // the default opacity of 200.
            for (int i = 0; i < 12; i++)
                quad(b, new Vector3f(-i * 0.9f, 82f, 55f), new Vector3f(1f, 0f, 0f),
                    new Vector3f(0f, 1f, 0f), 0.35f * (1f - i / 13f));
            try (MeshData mesh = b.buildOrThrow()) {
                meteor = RenderSystem.getDevice().createBuffer(() -> "Sift shooting star",
                    32, mesh.vertexBuffer());
            }
        }
    }

    /**
     * side is at right angles both to the segment and to the midpoint's direction, so the strip
     * faces the origin; width is the half-width.
     */
    static void line(final BufferBuilder b, final Vector3f a, final Vector3f c, final float width,
                     final int opacity) {
        final Vector3f side = new Vector3f(c).sub(a)
            .cross(new Vector3f(a).add(c).normalize()).normalize().mul(width);
        for (final Vector3f p : new Vector3f[] {new Vector3f(a).sub(side), new Vector3f(a).add(side),
                new Vector3f(c).add(side), new Vector3f(c).sub(side)})
            b.addVertex(p.x, p.y, p.z).setColor(190, 215, 235, opacity);
    }

    /**
     * Like quad but with separate half-extents along h and v, and a whiter color.
     */
    static void rectangle(final BufferBuilder b, final Vector3f p, final Vector3f h,
                          final Vector3f v, final float rx, final float ry, final int opacity) {
        for (final int[] c : new int[][] {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}}) {
            final Vector3f q = new Vector3f(p).fma(c[0] * rx, h).fma(c[1] * ry, v);
            b.addVertex(q.x, q.y, q.z).setColor(225, 240, 255, opacity);
        }
    }

    /**
     * Fills in the default opacity of 200.
     */
    static void quad(final BufferBuilder b, final Vector3f p, final Vector3f h, final Vector3f v,
                     final float size) { quad(b, p, h, v, size, 200); }
    /**
     * Corners go around the square in order, as the quad topology needs; size is the half-width
     * along h and v.
     */
    static void quad(final BufferBuilder b, final Vector3f p, final Vector3f h, final Vector3f v,
                     final float size, final int opacity) {
        for (final int[] c : new int[][] {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}}) {
            final Vector3f q = new Vector3f(p).fma(c[0] * size, h).fma(c[1] * size, v);
            b.addVertex(q.x, q.y, q.z).setColor(210, 242, 255, opacity);
        }
    }

    /**
     * Nulling after closing lets close() run again without effect and makes a later draw()
     * rebuild.
     */
    @Override public void close() {
        if (stars != null) stars.close();
        if (meteor != null) meteor.close();
        stars = null;
        meteor = null;
    }
}
