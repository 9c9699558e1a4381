// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.*;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.item.ItemStack;

public class SubmitNodeCollector {
	public record Submit(EntityModel<?> model, Object state, RenderType type, int light, int overlay, int outline, int tint) {}
	public final List<Submit> submits = new ArrayList<>();
	/**
	 * The pose is dropped, unlike Minecraft, whose collector keeps it with each submission.
	 */
	public <S> void submitModel(EntityModel<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay, int outline) {
		submitModel(model, state, pose, type, light, overlay, outline, -1);
	}
	public <S> void submitModel(EntityModel<? super S> model, S state, PoseStack pose, RenderType type, int light, int overlay, int outline, int tint) {
		submits.add(new Submit(model, state, type, light, overlay, outline, tint));
	}
	public void submitItem(ItemStack item, PoseStack pose, int light, int overlay, int outline) { submits.add(new Submit(null, item, null, light, overlay, outline, -1)); }
}
