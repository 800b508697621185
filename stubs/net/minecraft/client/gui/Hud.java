// Stand-in for Minecraft's HUD: its overlay message and the ticks it has left.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;

public class Hud {
    private Component overlayMessage;
    private int overlayMessageTime;

    public void setOverlayMessage(Component message, boolean animateColor) {
        overlayMessage = message;
        overlayMessageTime = 60;
    }

    public Component getOverlayMessage() {
        return overlayMessage;
    }

    public int getOverlayTicks() {
        return overlayMessageTime;
    }

    public void tick() {
        overlayMessageTime = Math.max(overlayMessageTime - 1, 0);
    }
}
