// Stand-in for Iris.
package net.irisshaders.iris.pipeline.programs;

public enum ShaderKey {
	SKY_BASIC_COLOR
}
