/*
 * Holds the client-side mining mode and the reference block captured when an attack begins. tick
 * drains toggle presses, announcing each new mode, and forgets the reference once the attack key
 * is up. shouldCancelAttack records the first attacked block as the reference and cancels attacks
 * on blocks the current mode rejects.
 */
package elrinor;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class SelectiveMining {
    private static final KeyMapping TOGGLE_KEY = ToggleKey.create();
    private static final int OVERLAY_DURATION_TICKS = 30;

    private static MiningMode mode = MiningMode.DISABLED;
    private static MiningContext context = null;

    public static KeyMapping getToggleKey() {
        return TOGGLE_KEY;
    }

    public static void tick(Minecraft client) {
        // Loops so that several presses queued since the last call each advance the mode once.
        while (TOGGLE_KEY.consumeClick()) {
            mode = mode.next();

            Overlay.show(
                client,
                Component.nullToEmpty(mode.color() + mode.label()),
                OVERLAY_DURATION_TICKS
            );
        }

        if (mode == MiningMode.DISABLED) {
            return;
        }

        if (!client.options.keyAttack.isDown()) {
            context = null;
        }
    }

    public static boolean shouldCancelAttack(Minecraft client, BlockPos blockPos) {
        if (mode == MiningMode.DISABLED) {
            return false;
        }

        if (client.level == null) {
            return false;
        }

        BlockState blockState = client.level.getBlockState(blockPos);

        // Only the first block hit while the attack key stays down becomes the reference; later
        // blocks are compared against it.
        if (context == null) {
            context = new MiningContext(blockState, blockPos);
        }

        return !mode.matches(context, blockState, blockPos);
    }
}
