/*
 * Defines the selective-mining modes, each pairing a chat color and label with a filter that
 * decides whether a block at a position matches the reference recorded when the attack began.
 * Callers cycle modes with next() and test each attacked block with matches(). DISABLED never
 * matches, BLOCK compares block type, STATE compares the full block state, and POSITION compares
 * coordinates.
 */
package elrinor;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public enum MiningMode {
    DISABLED(
            ChatFormatting.RED,
            "Selective Mining: Disabled",
            (ctx, state, pos) -> false
    ),

    BLOCK(
            ChatFormatting.GREEN,
            "Selective Mining: Block",
            (ctx, state, pos) -> state.is(ctx.blockState().getBlock())
    ),

    STATE(
            ChatFormatting.YELLOW,
            "Selective Mining: State",
            (ctx, state, pos) -> state.equals(ctx.blockState())
    ),

    POSITION(
            ChatFormatting.GOLD,
            "Selective Mining: Position",
            (ctx, state, pos) -> pos.equals(ctx.blockPos())
    );
    private final ChatFormatting color;
    private final String label;
    private final Filter filter;

    MiningMode(ChatFormatting color,
               String label,
               Filter filter) {
        this.color = color;
        this.label = label;
        this.filter = filter;
    }

    public ChatFormatting color() {
        return color;
    }

    public String label() {
        return label;
    }

    public boolean matches(MiningContext ctx, BlockState state, BlockPos pos) {
        return filter.test(ctx, state, pos);
    }

    /**
     * Wraps past the last constant, so from POSITION the index (3 + 1) % 4 = 0 gives DISABLED.
     */
    public MiningMode next() {
        MiningMode[] values = values();
        return values[(this.ordinal() + 1) % values.length];
    }

    @FunctionalInterface
    interface Filter {
        boolean test(MiningContext ctx, BlockState state, BlockPos pos);
    }
}
