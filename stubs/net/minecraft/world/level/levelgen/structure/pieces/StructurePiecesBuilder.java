// Stand-in for Minecraft.
package net.minecraft.world.level.levelgen.structure.pieces;

import java.util.*;
import net.minecraft.world.level.levelgen.structure.*;

public class StructurePiecesBuilder {
	public final List<StructurePiece> pieces = new ArrayList<>();

	public void addPiece(StructurePiece piece) { pieces.add(piece); }
	public boolean isEmpty() { return pieces.isEmpty(); }
	public BoundingBox getBoundingBox() { return pieces.stream().map(StructurePiece::getBoundingBox).reduce(BoundingBox::encapsulate).orElseThrow(); }
	public void offsetPiecesVertically(int dy) { pieces.forEach(p -> p.move(0, dy, 0)); }
}
