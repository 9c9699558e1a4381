// Stand-in for Iris.
package net.irisshaders.iris.shadows;

public class ShadowRenderingState {
	private static boolean rendering;
	public static boolean areShadowsCurrentlyBeingRendered() { return rendering; }
	public static void renderShadows(Runnable pass) {
		rendering = true; pass.run(); rendering = false;
	}
}
