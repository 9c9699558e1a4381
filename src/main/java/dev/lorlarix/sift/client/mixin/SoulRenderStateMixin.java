/*
 * Gives every living-entity render state a soul flag, false until the renderer sets it, which is
 * read back when the model tint is computed.
 */
package dev.lorlarix.sift.client.mixin;

import dev.lorlarix.sift.client.SoulRenderState;

import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(LivingEntityRenderState.class)
public abstract class SoulRenderStateMixin implements SoulRenderState {
    @Unique
    private boolean siftOrigins$soul;

    @Override
    public boolean siftOrigins$isSoul() {
        return siftOrigins$soul;
    }

    @Override
    public void siftOrigins$setSoul(final boolean value) {
        siftOrigins$soul = value;
    }
}
