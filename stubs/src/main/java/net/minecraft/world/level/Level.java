// Stand-in for a level (dimension): its id, players, blocks and randomness.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

public abstract class Level {
    public final Identifier dimension;
    /**
     * Seeded with 1, so every level repeats the same sequence on each run, while the game's level
     * random is not fixed.
     */
    private final RandomSource random = RandomSource.create(1);
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    protected Level(Identifier dimension) {
        this.dimension = dimension;
    }

    public abstract List<? extends Player> players();

    public @Nullable Player getPlayerByUUID(UUID id) {
        return players().stream().filter(p -> p.getUUID().equals(id)).findFirst().orElse(null);
    }

    public RandomSource getRandom() {
        return random;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }
}
