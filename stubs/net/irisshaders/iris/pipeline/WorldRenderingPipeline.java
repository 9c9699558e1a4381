// Stand-in for Iris: keeps every phase it was put in.
package net.irisshaders.iris.pipeline;

import java.util.*;

public class WorldRenderingPipeline {
	public final List<WorldRenderingPhase> phases = new ArrayList<>(List.of(WorldRenderingPhase.NONE));
	public WorldRenderingPhase getPhase() { return phases.getLast(); }
	public void setPhase(WorldRenderingPhase phase) { phases.add(phase); }
}
