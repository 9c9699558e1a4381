/*
 * Gives Mod Menu a config screen that edits a copy of SiftConfig.CURRENT, so changes reach the
 * live settings only when Save is pressed. Each setting button steps its value through a fixed
 * cycle and relabels itself. Reset swaps in default values and rebuilds the widgets, and Cancel
 * discards the copy.
 */
package dev.lorlarix.sift.client;

import com.google.gson.Gson;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.lorlarix.sift.SiftConfig;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SiftModMenu implements ModMenuApi {
    @Override public ConfigScreenFactory<?> getModConfigScreenFactory() { return Config::new; }

    public static final class Config extends Screen {
        private final Screen parent; private SiftConfig.Settings values; private int row;
        public Config(Screen parent) {
            super(Component.literal("Sift Origins"));
            // Serialising to JSON and parsing it back gives a separate copy, so edits made on this
            // screen leave CURRENT untouched until Save.
            this.parent = parent; values = new Gson().fromJson(new Gson().toJson(SiftConfig.CURRENT),
                    SiftConfig.Settings.class);
        }
        private void setting(String name, Supplier<String> value, Runnable next) {
            // Buttons fill two columns: index % 2 chooses an x offset of 0 or 210, and index / 2
            // chooses rows 25 px apart. Index 5, for example, lands in the right column at y = 60
            // + 2 × 25 = 110.
            int index = row++;
            Button button = addRenderableWidget(Button.builder(Component.literal(name + ": " + value.get()), b ->
                    { next.run(); b.setMessage(Component.literal(name + ": " + value.get())); })
                    .bounds(width / 2 - 205 + index % 2 * 210, 60 + index / 2 * 25, 200, 20).build());
            // The first eight settings, Blast strength through Hurt friendly mobs, are greyed out
            // while connected to a non-local server, so adding a setting ahead of them in init
            // would shift which buttons get disabled.
            if (index < 8 && minecraft.level != null && !minecraft.isLocalServer()) button.active = false;
        }
        @Override protected void init() {
            // The counter is reset so a rebuild, such as the one Reset triggers, lays the buttons
            // out again from the top.
            row = 0;
            setting("Blast strength", () -> values.sonicRadius + "", () ->
                    values.sonicRadius = values.sonicRadius >= 8 ? .5 : values.sonicRadius + .5);
            setting("Maximum damage", () -> values.sonicDamage + "", () ->
                    values.sonicDamage = values.sonicDamage >= 40 ? 0 : values.sonicDamage + 2);
            setting("Knockback", () -> values.sonicKnockback + "", () ->
                    values.sonicKnockback = values.sonicKnockback >= 3 ? 0 : values.sonicKnockback + .25);
            setting("Cooldown (ticks)", () -> values.sonicCooldownTicks + "", () ->
                    values.sonicCooldownTicks = values.sonicCooldownTicks >= 200 ? 0 : values.sonicCooldownTicks + 10);
            setting("Break blocks", () -> values.sonicBreakBlocks + "", () ->
                    values.sonicBreakBlocks = !values.sonicBreakBlocks);
            setting("Start fires", () -> values.sonicFire + "", () -> values.sonicFire = !values.sonicFire);
            setting("Hurt players", () -> values.sonicHurtPlayers + "", () ->
                    values.sonicHurtPlayers = !values.sonicHurtPlayers);
            setting("Hurt friendly mobs", () -> values.sonicHurtAnimals + "", () ->
                    values.sonicHurtAnimals = !values.sonicHurtAnimals);
            setting("Luminous ichor", () -> values.luminousIchor + "", () ->
                    values.luminousIchor = !values.luminousIchor);
            setting("Shadowless islands", () -> values.shadowlessIslands + "", () ->
                    values.shadowlessIslands = !values.shadowlessIslands);
            addRenderableWidget(Button.builder(Component.literal("Save"), b -> {
                // The edited copy itself becomes CURRENT, and the screen then closes, so nothing
                // else changes that object afterward.
                SiftConfig.CURRENT = values; SiftConfig.save(); onClose(); })
                    .bounds(width / 2 - 205, 200, 130, 20).build());
            // Defaults apply only to the copy; they reach the saved config only if Save is pressed
            // afterward.
            addRenderableWidget(Button.builder(Component.literal("Reset"), b -> { values = new SiftConfig.Settings();
                rebuildWidgets(); }).bounds(width / 2 - 65, 200, 130, 20).build());
            addRenderableWidget(Button.builder(Component.literal("Cancel"), b -> onClose())
                    .bounds(width / 2 + 75, 200, 130, 20).build());
        }
        @Override public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
            super.extractRenderState(graphics, mouseX, mouseY, delta);
            graphics.centeredText(font, title, width / 2, 20, 0xFFFFFFFF);
            // The first message shows under the same condition that disables the blast buttons.
            graphics.centeredText(font, minecraft.level != null && !minecraft.isLocalServer()
                    ? "Blast settings are controlled by this server." : "Charge settings apply to your local worlds.",
                    width / 2, 34, 0xFFB8DACA);
            graphics.centeredText(font, "Reload the world after appearance changes.", width / 2, 46, 0xFFB8DACA);
        }
        @Override public void onClose() { minecraft.setScreenAndShow(parent); }
    }
}
