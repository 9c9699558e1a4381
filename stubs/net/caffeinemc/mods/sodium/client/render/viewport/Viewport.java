// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.render.viewport;

public record Viewport(double x, double z, double range) {
}
