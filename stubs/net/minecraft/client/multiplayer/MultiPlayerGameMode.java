// Stand-in for Minecraft's MultiPlayerGameMode: every attack breaks the block at once.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.*;

public record MultiPlayerGameMode(Minecraft minecraft) {
    public boolean startDestroyBlock(BlockPos pos, Direction face) {
        return destroyBlock(pos);
    }

    public boolean continueDestroyBlock(BlockPos pos, Direction face) {
        return destroyBlock(pos);
    }

    /**
     * Breaks at once, unlike Minecraft, which builds up destroy progress over ticks.
     */
    public boolean destroyBlock(BlockPos pos) {
        minecraft.level.setBlock(pos, ClientLevel.AIR);
        return true;
    }
}
