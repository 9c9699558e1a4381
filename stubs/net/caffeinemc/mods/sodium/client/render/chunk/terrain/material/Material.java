// Stand-in for Sodium.
package net.caffeinemc.mods.sodium.client.render.chunk.terrain.material;

public class Material {
}
