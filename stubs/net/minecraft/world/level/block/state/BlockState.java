// Stand-in for Minecraft's BlockState, printed like oak_log[axis=y].
package net.minecraft.world.level.block.state;

import java.util.SortedMap;
import java.util.stream.Collectors;

import net.minecraft.world.level.block.Block;

public record BlockState(Block block, SortedMap<String, String> properties) {
    public Block getBlock() {
        return block;
    }

    public boolean is(Block other) {
        return block.equals(other);
    }

    @Override
    public String toString() {
        // Minecraft prints the block as Block{id} before the brackets, but this stub prints the
        // bare name.
        return block.name() + (properties.isEmpty() ? "" : properties.entrySet().stream()
                .map(entry -> entry.getKey() + "=" + entry.getValue())
                .collect(Collectors.joining(",", "[", "]")));
    }
}
