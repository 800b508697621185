// Stand-in for Minecraft's ClientLevel: air where nothing is set.
package net.minecraft.client.multiplayer;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ClientLevel {
    public static final BlockState AIR = new BlockState(new Block("air"), new TreeMap<>());

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    /**
     * Any unset position reads as air, with no height limit or chunk loading.
     */
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, AIR);
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }
}
