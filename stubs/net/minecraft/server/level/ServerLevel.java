package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.storage.LevelData;

/**
 * Stand-in for Minecraft's server world: holds the blocks placed in it (air everywhere else), a chest
 * block entity where a chest stands, its seed, its generator and its respawn data. Nothing is generated.
 */
public class ServerLevel extends Level {
    private final long seed;
    private final ServerChunkCache chunkSource;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private LevelData.RespawnData respawnData;

    public ServerLevel(long seed, ChunkGenerator generator) {
        this.seed = seed;
        this.chunkSource = new ServerChunkCache(generator);
    }

    public long getSeed() {
        return seed;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    /** The placed blocks, for the host to show. */
    public Map<BlockPos, BlockState> blocks() {
        return blocks;
    }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blockEntities.remove(pos);
        if (state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos, state);
        }
        if (state.is(Blocks.CHEST)) {
            blockEntities.put(pos, new ChestBlockEntity());
        }
        return true;
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    public LevelData.RespawnData getRespawnData() {
        return respawnData;
    }

    public void setRespawnData(LevelData.RespawnData respawnData) {
        this.respawnData = respawnData;
    }
}
