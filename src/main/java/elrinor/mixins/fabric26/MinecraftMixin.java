/*
 * Injects at the tail of Minecraft.tick, so SelectiveMining.tick gets the client after the game's
 * own tick steps have run.
 */
package elrinor.mixins.fabric26;

import net.minecraft.client.Minecraft;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import elrinor.SelectiveMining;

/**
 * Runs the mod's tick after each client tick.
 */
@Mixin(Minecraft.class)
abstract class MinecraftMixin {
    @Inject(method = "tick", at = @At("TAIL"))
    private void selectivemining$tick(CallbackInfo ci) {
        // The cast through Object lets the mixin hand over the client instance it is applied to.
        SelectiveMining.tick((Minecraft) (Object) this);
    }
}
