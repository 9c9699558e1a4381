/*
 * One shared, mutable static counter named for omitted island sections.
 */
package dev.lorlarix.sift.client;

public final class ShaderEvidence { public static long islandSectionsOmitted; }
