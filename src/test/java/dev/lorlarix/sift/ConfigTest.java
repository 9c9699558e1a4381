/*
 * Tests that the settings store writes its defaults to sift_origins.json in the loader's config
 * directory, reads values back, keeps defaults for absent keys and falls back to defaults on
 * unreadable text. It also tests that the Mod Menu screen edits a working copy that only Save
 * applies. open() joins a level and shows the screen, button() finds a widget by its label and
 * text() returns the lines the screen draws. Both tests keep SiftConfig.CURRENT and restore and
 * save it in finally, so later tests see the original settings and file.
 */
package dev.lorlarix.sift;

import static org.junit.jupiter.api.Assertions.*;

import dev.lorlarix.sift.client.SiftModMenu;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

import org.junit.jupiter.api.Test;

class ConfigTest {
	static Path file() {
		return FabricLoader.getInstance().getConfigDir().resolve("sift_origins.json");
	}

	static Screen open(boolean local) {
		Minecraft mc = Minecraft.getInstance();
		ServerLevel level = Game.overworld();
		// The last argument marks the world as local or not; the third test shows that blast
		// settings are locked when it is false.
		mc.joinLevel(level, Game.player(level, new BlockPos(50000, 80, 49900)), local);
		Screen s = new SiftModMenu().getModConfigScreenFactory().create(null);
		mc.setScreenAndShow(s);
		return s;
	}

	static Button button(Screen s, String name) {
		// Matches by prefix because labels carry their value, as in "Blast strength: 4.0".
		// orElseThrow fails the test if no widget carries that label.
		return s.renderables.stream().filter(b -> b.getMessage().getString().startsWith(name)).findFirst().orElseThrow();
	}

	static List<String> text(Screen s) {
		var g = new GuiGraphicsExtractor();
		// Draws once with the mouse at 0,0 and partial tick 0 so the collected text can be checked
		// without a real frame.
		s.extractRenderState(g, 0, 0, 0);
		return g.text;
	}

	@Test
	void configFileIsWrittenReadAndSurvivesDamage() throws Exception {
		Game.server();
		var before = SiftConfig.CURRENT;
		try {
			// With no file present, load has to create one from the defaults, which the next two
			// assertions check.
			Files.deleteIfExists(file());
			SiftConfig.load();
			assertEquals(3.0, SiftConfig.CURRENT.sonicRadius);
			assertTrue(Files.readString(file()).contains("\"sonicCooldownTicks\": 40"));
			// A file that sets only two keys, so the load that follows shows how missing keys are
			// treated.
			Files.writeString(file(), "{\"sonicRadius\": 6.5, \"sonicFire\": true}");
			SiftConfig.load();
			assertEquals(6.5, SiftConfig.CURRENT.sonicRadius);
			assertTrue(SiftConfig.CURRENT.sonicFire);
			assertEquals(12, SiftConfig.CURRENT.sonicDamage); // keys missing from the file keep their defaults
			// Malformed JSON: the next load drops the 6.5 read before and gives the default 3.0
			// again.
			Files.writeString(file(), "{ broken");
			SiftConfig.load();
			assertEquals(3.0, SiftConfig.CURRENT.sonicRadius);
		} finally {
			SiftConfig.CURRENT = before;
			SiftConfig.save();
		}
	}

	@Test
	void modMenuScreenCyclesSavesResetsAndCancels() throws Exception {
		Game.server();
		var before = SiftConfig.CURRENT;
		// A fresh Settings makes every button press below start from the defaults.
		SiftConfig.CURRENT = new SiftConfig.Settings();
		Minecraft mc = Minecraft.getInstance();
		try {
			Screen s = open(true);
			assertTrue(text(s).containsAll(List.of("Sift Origins", "Charge settings apply to your local worlds.")));
			// Two presses take blast strength from the default 3.0 to 4.0.
			button(s, "Blast strength").onPress();
			button(s, "Blast strength").onPress();
			button(s, "Hurt players").onPress();
			assertEquals("Blast strength: 4.0", button(s, "Blast strength").getMessage().getString());
			assertEquals("Hurt players: true", button(s, "Hurt players").getMessage().getString());
			assertEquals(3.0, SiftConfig.CURRENT.sonicRadius); // nothing applies before Save
			button(s, "Save").onPress();
			assertNull(mc.screen);
			assertEquals(4.0, SiftConfig.CURRENT.sonicRadius);
			assertTrue(SiftConfig.CURRENT.sonicHurtPlayers);
			// Reloading from disk shows that Save also wrote the file, not just CURRENT.
			SiftConfig.load();
			assertEquals(4.0, SiftConfig.CURRENT.sonicRadius);

			s = open(true);
			assertEquals("Blast strength: 4.0", button(s, "Blast strength").getMessage().getString());
			// Reset changes only the values the screen shows; the Cancel below throws them away,
			// so the saved 4.0 radius stays.
			button(s, "Reset").onPress();
			assertEquals("Blast strength: 3.0", button(s, "Blast strength").getMessage().getString());
			assertEquals("Hurt players: false", button(s, "Hurt players").getMessage().getString());
			button(s, "Luminous ichor").onPress();
			button(s, "Cancel").onPress();
			assertNull(mc.screen);
			assertEquals(4.0, SiftConfig.CURRENT.sonicRadius);
			assertTrue(SiftConfig.CURRENT.luminousIchor);

			// on someone else's server the blast settings are locked, appearance ones are not
			s = open(false);
			// With the world not local, the screen shows this notice and the blast strength press
			// below leaves the value at 4.0.
			assertTrue(text(s).contains("Blast settings are controlled by this server."));
			button(s, "Blast strength").onPress();
			button(s, "Shadowless islands").onPress();
			assertEquals("Blast strength: 4.0", button(s, "Blast strength").getMessage().getString());
			assertEquals("Shadowless islands: false", button(s, "Shadowless islands").getMessage().getString());
		} finally {
			// Closes any open screen so a failure does not leave one showing for later tests.
			mc.setScreenAndShow(null);
			SiftConfig.CURRENT = before;
			SiftConfig.save();
		}
	}
}
