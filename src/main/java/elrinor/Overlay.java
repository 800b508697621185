/*
 * Shows a message in the HUD overlay slot, then uses the accessor mixin to set how many ticks it
 * stays visible.
 */
package elrinor;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;

import elrinor.mixins.OverlayAccessor;

final class Overlay {
    static void show(Minecraft client, Component message, int ticks) {
        client.gui.hud.setOverlayMessage(message, false);
        ((OverlayAccessor) client.gui.hud).selectivemining$setOverlayMessageTime(ticks);
    }
}
