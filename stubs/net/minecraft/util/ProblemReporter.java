// Stand-in for Minecraft.
package net.minecraft.util;

public interface ProblemReporter {
	ProblemReporter DISCARDING = problem -> {};
	void report(String problem);
}
