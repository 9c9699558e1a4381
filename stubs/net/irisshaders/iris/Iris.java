// Stand-in for Iris.
package net.irisshaders.iris;

import net.irisshaders.iris.pipeline.PipelineManager;

public class Iris {
	private static final PipelineManager PIPELINES = new PipelineManager();
	public static PipelineManager getPipelineManager() { return PIPELINES; }
}
