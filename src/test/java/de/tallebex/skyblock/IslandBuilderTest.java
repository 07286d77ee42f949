/*
 * Checks the island the mod places in a new world: it should appear once, only in an all-air flat
 * world and only while switched on, and its chest, dirt disc, trees and leaves should have a set
 * shape. Before each test, reset puts default settings in place. A test then either fires a server
 * start through TestHost, as the game would, or calls IslandBuilder.build directly on a bare level
 * through build. trunkBases finds each tree by its lowest log, so its size is the number of trees.
 */
package de.tallebex.skyblock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.NoiseBasedChunkGenerator;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class IslandBuilderTest {
    /**
     * A flat generator with a single layer of air, the void world in which an island is expected
     * to appear.
     */
    private static final ChunkGenerator VOID = TestHost.flat(Blocks.AIR);

    /**
     * JUnit gives each test a new folder, so a marker file left by one test cannot stop the island
     * in another.
     */
    @TempDir
    Path worldDir;
    private SkyblockConfig config;

    @BeforeEach
    void reset() {
        // Installs defaults as SkyblockConfig.INSTANCE and keeps that same object in config, so
        // the tests' edits change the shared settings rather than a copy.
        config = TestHost.freshConfig();
    }

    /**
     * Builds the island straight into a new level with the given seed and skips the server-start
     * checks; the seed lets a test repeat one layout or try many.
     */
    private ServerLevel build(long seed) {
        ServerLevel level = new ServerLevel(seed, VOID);
        IslandBuilder.build(level, config);
        return level;
    }

    /**
     * Returns the position of each log whose block below is not a log, which is one per trunk: a
     * trunk of logs from y 65 to 69 on grass yields only its y 65 base. Matching the _log name
     * suffix finds logs of any of the tree types used here.
     */
    private static List<BlockPos> trunkBases(ServerLevel level) {
        return level.blocks().entrySet().stream()
                .filter(e -> e.getValue().toString().endsWith("_log")
                        && !level.getBlockState(e.getKey().below()).toString().endsWith("_log"))
                .map(Map.Entry::getKey).toList();
    }

    @Test
    void freshVoidWorldGetsItsIslandOnce() {
        ServerLevel level = TestHost.startServer(worldDir, VOID);
        // The centre top block is expected at (0, 64, 0), with the trunk starting right above it.
        assertTrue(level.getBlockState(new BlockPos(0, 64, 0)).is(Blocks.GRASS_BLOCK));
        assertTrue(level.getBlockState(new BlockPos(0, 65, 0)).is(Blocks.OAK_LOG));
        BlockPos spawn = level.getRespawnData().pos();
        // The spawn must lie above the trunk base at y 65 and in air, so a player is not put
        // inside a block.
        assertTrue(spawn.getY() > 65 && level.getBlockState(spawn).isAir(), "spawn " + spawn);
        assertTrue(Files.exists(worldDir.resolve("exc_skyblock.marker")));

        // A second start in the same folder gets a new, empty level, and it stays empty while the
        // marker is there.
        assertTrue(TestHost.startServer(worldDir, VOID).blocks().isEmpty(), "the marker stops a second island");
    }

    @Test
    void islandOnlyInAVoidWorldAndWhenSwitchedOn() {
        // A dirt layer under the air means the world is not void, so no island is built.
        assertTrue(TestHost.startServer(worldDir, TestHost.flat(Blocks.AIR, Blocks.DIRT)).blocks().isEmpty());
        // Noise terrain is not void either.
        assertTrue(TestHost.startServer(worldDir, new NoiseBasedChunkGenerator()).blocks().isEmpty());
        // Worlds that were skipped leave no marker, so a later void start in the same folder could
        // still build.
        assertFalse(Files.exists(worldDir.resolve("exc_skyblock.marker")));
        // With the setting off, even a void world stays empty.
        config.generateIsland = false;
        assertTrue(TestHost.startServer(worldDir, VOID).blocks().isEmpty());
    }

    @Test
    void classicIslandHasAChestWithTheDefaultItems() {
        // CLASSIC puts its chest two blocks east of the centre, at (2, 65, 0).
        config.preset = "CLASSIC";
        ServerLevel level = TestHost.startServer(worldDir, VOID);
        ChestBlockEntity chest = assertInstanceOf(ChestBlockEntity.class, level.getBlockEntity(new BlockPos(2, 65, 0)));
        // A stack prints as its count and then its id: the defaults are two ice in slot 0 and one
        // oak sapling in slot 9, with slot 10 empty.
        assertEquals("2 minecraft:ice", chest.getItem(0).toString());
        assertEquals("1 minecraft:oak_sapling", chest.getItem(9).toString());
        assertTrue(chest.getItem(10).isEmpty());
        // The classic layout has exactly one tree.
        assertEquals(1, trunkBases(level).size());
    }

    @Test
    void chestSkipsBadEntriesAndFixesAmounts() {
        config.preset = "CLASSIC";
        // Traced: the blank line, the malformed id and the sword entry give no stack; "ice 0" is
        // raised to 1; "cactus many" has no number and gets 1; "bone_meal 70 x" keeps 70 and
        // ignores the extra word. The ids gain the minecraft namespace, and the kept stacks fill
        // slots 0 to 2 with no gaps.
        config.chestItems = List.of(" ", "Bad Id!", "minecraft:diamond_sword 1", "ice 0", "cactus many", "bone_meal 70 x");
        ChestBlockEntity chest = (ChestBlockEntity) build(1).getBlockEntity(new BlockPos(2, 65, 0));
        assertEquals("1 minecraft:ice", chest.getItem(0).toString());
        assertEquals("1 minecraft:cactus", chest.getItem(1).toString());
        assertEquals("70 minecraft:bone_meal", chest.getItem(2).toString());
        assertTrue(chest.getItem(3).isEmpty());

        // With the chest off, the chest spot holds no block entity at all.
        config.chest = false;
        assertNull(build(1).getBlockEntity(new BlockPos(2, 65, 0)));
    }

    @Test
    void discNarrowsByOnePerLayer() {
        config.preset = "SMALL_ISLAND";
        // With no trees, only the blocks of the disc are left to check.
        config.treesMin = config.treesMax = 0;
        ServerLevel level = build(1);
        // With the default radius 4, the top layer at y 64 reaches (4, 2) but not (4, 3). At y 63
        // it reaches x 3 but not x 4, and at y 62 it reaches (2, 1) but not (2, 2). At y 61 even
        // the centre is air, so the disc is three layers deep.
        assertTrue(level.getBlockState(new BlockPos(4, 64, 2)).is(Blocks.GRASS_BLOCK));
        assertTrue(level.getBlockState(new BlockPos(4, 64, 3)).isAir());
        assertTrue(level.getBlockState(new BlockPos(3, 63, 0)).is(Blocks.DIRT));
        assertTrue(level.getBlockState(new BlockPos(4, 63, 0)).isAir());
        assertTrue(level.getBlockState(new BlockPos(2, 62, 1)).is(Blocks.DIRT));
        assertTrue(level.getBlockState(new BlockPos(2, 62, 2)).isAir());
        assertTrue(level.getBlockState(new BlockPos(0, 61, 0)).isAir());
    }

    @Test
    void treesFollowTheCountAndStayOffCentreAndChestSpot() {
        config.preset = "SMALL_ISLAND";
        // With min and max both set to 2, the tree count is fixed.
        config.treesMin = config.treesMax = 2;
        // Twenty seeds are tried, because the tree spots come from the seed.
        for (long seed = 0; seed < 20; seed++) {
            // At radius 4 every seed must give exactly two trees. At radius 3 the count is not
            // checked, only that no trunk stands at the centre or at the chest spot.
            config.islandRadius = 4;
            assertEquals(2, trunkBases(build(seed)).size());
            config.islandRadius = 3;
            List<BlockPos> bases = trunkBases(build(seed));
            assertFalse(bases.contains(new BlockPos(0, 65, 0)), "centre");
            assertFalse(bases.contains(new BlockPos(2, 65, 0)), "chest spot");
        }
    }

    @Test
    void leavesKnowTheirDistanceAndAreNotPersistent() {
        config.preset = "DIRT_TREE";
        // Builds one DIRT_TREE island for each tree type, all with seed 3, and checks only that
        // type's leaves.
        for (TreeType type : TreeType.values()) {
            config.treeType = type.name();
            ServerLevel level = build(3);
            List<BlockState> leaves = level.blocks().values().stream().filter(s -> s.is(type.leaves())).toList();
            // The closest leaves touch a log, so the smallest distance must be 1. orElse(0) makes
            // a type with no leaves fail.
            assertEquals(1, leaves.stream().mapToInt(s -> s.getValue(LeavesBlock.DISTANCE)).min().orElse(0), type.name());
            for (BlockState leaf : leaves) {
                int distance = leaf.getValue(LeavesBlock.DISTANCE);
                // Distance stays within the leaves block's range of 1 to 7, and no leaf is
                // persistent, so the leaves decay if their logs are gone.
                assertTrue(distance >= 1 && distance <= 7, leaf.toString());
                assertFalse(leaf.getValue(LeavesBlock.PERSISTENT));
            }
        }
    }
}
