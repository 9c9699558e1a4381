// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public class Button {
	public boolean active = true;
	private Component message;
	private final OnPress onPress;
	Button(Component message, OnPress onPress) { this.message = message; this.onPress = onPress; }
	public static Builder builder(Component message, OnPress onPress) { return new Builder(new Button(message, onPress)); }
	public Component getMessage() { return message; }
	public void setMessage(Component message) { this.message = message; }
	public void onPress() { if (active) onPress.onPress(this); }
	public interface OnPress { void onPress(Button button); }
	public record Builder(Button button) {
		/**
		 * Ignores its arguments, unlike Minecraft, where they set position and size.
		 */
		public Builder bounds(int x, int y, int w, int h) { return this; }
		public Button build() { return button; }
	}
}
