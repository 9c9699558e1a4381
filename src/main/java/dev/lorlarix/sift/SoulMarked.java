/*
 * Lets a mob carry a soul flag that can be read and set.
 */
package dev.lorlarix.sift;

public interface SoulMarked {
	boolean siftOrigins$isSoul();

	void siftOrigins$setSoul(boolean value);
}
