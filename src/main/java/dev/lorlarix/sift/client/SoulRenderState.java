/*
 * Adds a getter and setter for a soul flag on render states.
 */
package dev.lorlarix.sift.client;

public interface SoulRenderState {
    boolean siftOrigins$isSoul();
    void siftOrigins$setSoul(boolean value);
}
