// Stand-in for Iris.
package net.irisshaders.iris.pipeline;

import com.mojang.renderpearl.api.pipeline.RenderPipeline;
import java.util.*;
import net.irisshaders.iris.pipeline.programs.ShaderKey;

public class IrisPipelines {
	public static final Map<RenderPipeline, ShaderKey> ASSIGNED = new LinkedHashMap<>();
	public static void assignPipeline(RenderPipeline pipeline, ShaderKey key) { ASSIGNED.put(pipeline, key); }
}
