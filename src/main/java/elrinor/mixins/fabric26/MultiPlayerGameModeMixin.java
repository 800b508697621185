/*
 * Injects at the head of both startDestroyBlock and continueDestroyBlock and asks
 * SelectiveMining.shouldCancelAttack about the target position. When the answer is yes, the method
 * returns false before the game mode acts, so the block is not attacked. The face is ignored.
 */
package elrinor.mixins.fabric26;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.MultiPlayerGameMode;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

import elrinor.SelectiveMining;

/**
 * Cancels attacks on blocks that the current mode rejects, when a hold starts and while it goes on.
 */
@Mixin(MultiPlayerGameMode.class)
abstract class MultiPlayerGameModeMixin {
    /**
     * Shadows the game mode's own client field, so the check sees the same client that owns this
     * game mode.
     */
    @Shadow
    @Final
    private Minecraft minecraft;

    @Inject(method = {"startDestroyBlock", "continueDestroyBlock"}, at = @At("HEAD"), cancellable = true)
    private void selectivemining$filterAttack(BlockPos pos, Direction direction, CallbackInfoReturnable<Boolean> cir) {
        if (SelectiveMining.shouldCancelAttack(this.minecraft, pos)) {
            // Setting a return value on a cancellable callback ends the method with false without
            // running its body.
            cir.setReturnValue(false);
        }
    }
}
