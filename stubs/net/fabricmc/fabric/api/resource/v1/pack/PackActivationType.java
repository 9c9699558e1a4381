// Stand-in for Fabric API.
package net.fabricmc.fabric.api.resource.v1.pack;

public enum PackActivationType { NORMAL, DEFAULT_ENABLED, ALWAYS_ENABLED }
