// Stand-in for Iris.
package net.irisshaders.iris.pipeline;

public enum WorldRenderingPhase {
	NONE, SKY, STARS
}
