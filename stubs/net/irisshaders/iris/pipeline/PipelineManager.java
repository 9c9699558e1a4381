// Stand-in for Iris.
package net.irisshaders.iris.pipeline;

public class PipelineManager {
	private WorldRenderingPipeline pipeline;
	public WorldRenderingPipeline getPipelineNullable() { return pipeline; }
	public void preparePipeline() { pipeline = new WorldRenderingPipeline(); }
}
