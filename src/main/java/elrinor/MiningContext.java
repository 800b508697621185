package elrinor;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The reference block of the current attack hold: its state and where it stands.
 */
record MiningContext(BlockState blockState, BlockPos blockPos) {
}
