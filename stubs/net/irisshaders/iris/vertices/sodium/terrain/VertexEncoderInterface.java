// Stand-in for Iris.
package net.irisshaders.iris.vertices.sodium.terrain;

public interface VertexEncoderInterface {
	void beginBlock(int blockId, byte renderType, byte lightValue, int x, int y, int z);
}
