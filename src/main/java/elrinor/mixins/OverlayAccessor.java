/*
 * Mixin accessor exposing a setter for the HUD's overlayMessageTime field, letting Overlay decide
 * how long a message stays.
 */
package elrinor.mixins;

import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Hud.class)
public interface OverlayAccessor {
    @Accessor("overlayMessageTime")
    void selectivemining$setOverlayMessageTime(int time);
}
