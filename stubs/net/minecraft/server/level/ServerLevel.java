// Stand-in for Minecraft's server level: game time, chunks of block entities, unloaded chunks.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerLevel {
    public long gameTime;
    public final Set<List<Integer>> unloadedChunks = new HashSet<>();
    private final Map<List<Integer>, LevelChunk> chunks = new HashMap<>();

    public long getGameTime() {
        return gameTime;
    }

    /**
     * Any chunk not marked unloaded counts as present however far away it is, while Minecraft's
     * answer follows which chunks are actually loaded.
     */
    public boolean hasChunk(int chunkX, int chunkZ) {
        return !unloadedChunks.contains(List.of(chunkX, chunkZ));
    }

    public boolean isLoaded(BlockPos pos) {
        return hasChunk(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()));
    }

    /**
     * Makes an empty chunk on demand, even at coordinates marked unloaded, and those coordinates
     * stay marked unloaded.
     */
    public LevelChunk getChunk(int chunkX, int chunkZ) {
        return chunks.computeIfAbsent(List.of(chunkX, chunkZ), key -> new LevelChunk());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return chunkAt(pos).getBlockEntities().get(pos);
    }

    public void setBlockEntity(BlockEntity blockEntity) {
        blockEntity.level = this;
        chunkAt(blockEntity.getBlockPos()).getBlockEntities().put(blockEntity.getBlockPos(), blockEntity);
    }

    private LevelChunk chunkAt(BlockPos pos) {
        return getChunk(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()));
    }
}
