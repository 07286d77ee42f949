package de.tallebex.skyblock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.LevelData;

/**
 * Builds the island structure and fills the chest.
 */
public final class IslandBuilder {

    private IslandBuilder() {
    }

    /** Builds everything the chosen preset needs */
    public static void build(ServerLevel world, SkyblockConfig config) {
        // Unknown or blank preset names fall back to DIRT_TREE, so the switch below always matches
        // one of the four cases.
        Preset preset = config.presetOrDefault();
        TreeType treeType = config.treeTypeOrDefault();
        // fixed seed derived from the world so the layout stays reproducible
        RandomSource random = RandomSource.create(world.getSeed() ^ 0x5cb10cL);

        // islandHeight is clamped to -60..300 by sanitize, and the origin is always the world
        // column x=0, z=0.
        int y = config.islandHeight;
        BlockPos origin = new BlockPos(0, y, 0);

        switch (preset) {
            case DIRT_ONLY -> setBlock(world, origin, Blocks.DIRT.defaultBlockState());
            case DIRT_TREE -> {
                setBlock(world, origin, config.grassTop
                        ? Blocks.GRASS_BLOCK.defaultBlockState()
                        : Blocks.DIRT.defaultBlockState());
                buildTree(world, origin.above(), treeType, random);
            }
            case SMALL_ISLAND -> {
                buildDisc(world, origin, config);
                // sanitize keeps treesMax >= treesMin, so the bound is at least 1; with min 1 and
                // max 3 the result is 1, 2 or 3.
                int treeCount = config.treesMin
                        + random.nextInt(config.treesMax - config.treesMin + 1);
                plantTrees(world, origin, config, treeType, random, treeCount);
            }
            case CLASSIC -> {
                buildDisc(world, origin, config);
                plantTrees(world, origin, config, treeType, random, 1);
                if (config.chest) {
                    placeChest(world, chestPos(origin, config), config);
                }
            }
        }

        if (config.setWorldSpawn) {
            setSpawn(world, origin);
        }
    }

    /** Disc of grass/dirt blocks at the origin layer and below it */
    private static void buildDisc(ServerLevel world, BlockPos origin, SkyblockConfig config) {
        int r = config.islandRadius;
        int depth = config.islandDepth;

        for (int layer = 0; layer < depth; layer++) {
            // The radius shrinks by one per layer and stops at 0, so deep islands end in a
            // single-block column. With radius 4 and depth 3 the radii are 4, 3, 2.
            int rr = Math.max(0, r - layer); // each layer a bit narrower
            // Comparing against rr*rr + rr instead of rr*rr keeps the cells on the axis ends. For
            // rr=2 the limit is 6, so (2,1) is kept and (2,2) is cut.
            int r2 = rr * rr + rr;           // soft, non-hard-edged disc
            BlockState state = (layer == 0 && config.grassTop)
                    ? Blocks.GRASS_BLOCK.defaultBlockState()
                    : Blocks.DIRT.defaultBlockState();

            for (int dx = -rr; dx <= rr; dx++) {
                for (int dz = -rr; dz <= rr; dz++) {
                    if (dx * dx + dz * dz > r2) {
                        continue;
                    }
                    setBlock(world, origin.offset(dx, -layer, dz), state);
                }
            }
        }
    }

    /** Simple chest spot a bit off to the side of the island */
    private static BlockPos chestPos(BlockPos origin, SkyblockConfig config) {
        // This is 2 for a radius of 3 or more and 1 for a radius of 0 to 2. The chest therefore
        // always sits at least one block off the centre, where the centre column holds a tree.
        int offset = Math.max(1, Math.min(config.islandRadius - 1, 2));
        return origin.offset(offset, 1, 0);
    }

    /**
     * Attempts to plant {@code count} trees on randomly chosen ground blocks of the disc.
     * Falls back to a single tree on the origin block if no ground is available.
     */
    private static void plantTrees(ServerLevel world, BlockPos origin, SkyblockConfig config,
                                   TreeType treeType, RandomSource random, int count) {
        if (count <= 0) {
            return;
        }
        // The planting radius is one less than the disc radius and uses a hard r*r edge, so trunks
        // stay off the outer rim.
        int r = Math.max(0, config.islandRadius - 1);
        BlockPos chest = chestPos(origin, config);

        List<BlockPos> candidates = new ArrayList<>();
        for (int dx = -r; dx <= r; dx++) {
            for (int dz = -r; dz <= r; dz++) {
                if (dx == 0 && dz == 0) {
                    continue; // keep the centre column free
                }
                if (dx * dx + dz * dz > r * r) {
                    continue;
                }
                BlockPos base = origin.offset(dx, 1, dz);
                // This skips the chest spot even for presets without a chest, so SMALL_ISLAND
                // never plants a tree there either.
                if (base.equals(chest)) {
                    continue;
                }
                // only start a tree on actual ground
                if (!world.getBlockState(base.below()).isAir()) {
                    candidates.add(base);
                }
            }
        }

        if (candidates.isEmpty()) {
            // no free ground at all -> single tree directly above the origin block
            buildTree(world, origin.above(), treeType, random);
            return;
        }

        // The shuffle is seeded from the world-derived random, so the chosen tree spots repeat for
        // the same seed.
        Collections.shuffle(candidates, new Random(random.nextLong()));

        int planted = 0;
        List<BlockPos> usedBases = new ArrayList<>();
        for (BlockPos base : candidates) {
            if (planted >= count) {
                break;
            }
            // keep some distance between the trees so leaves do not merge
            boolean tooClose = false;
            for (BlockPos used : usedBases) {
                // Bases closer than 3 on both the x and z axes are rejected, so planted trunks are
                // at least 3 apart on one axis.
                if (Math.abs(used.getX() - base.getX()) < 3
                        && Math.abs(used.getZ() - base.getZ()) < 3) {
                    tooClose = true;
                    break;
                }
            }
            if (tooClose) {
                continue;
            }
            buildTree(world, base, treeType, random);
            usedBases.add(base);
            planted++;
        }

        // The first candidate is always accepted because usedBases starts empty, so this branch
        // only runs if count was positive and the loop never ran.
        if (planted == 0) {
            // every spot was too close together -> still guarantee a tree
            buildTree(world, candidates.get(0), treeType, random);
        }
    }

    /** Small tree whose trunk starts at the given base position */
    private static void buildTree(ServerLevel world, BlockPos base, TreeType treeType, RandomSource random) {
        // Math.max keeps the bound at 1 or more if maxHeight is below minHeight. OAK gives 4 +
        // nextInt(3), which is 4 to 6.
        int height = treeType.minHeight()
                + random.nextInt(Math.max(1, treeType.maxHeight() - treeType.minHeight() + 1));

        List<BlockPos> trunk = new ArrayList<>();
        for (int i = 0; i < height; i++) {
            trunk.add(base.above(i));
        }

        // compute the leaf pattern first, then fill in
        Map<BlockPos, Boolean> leaves = new LinkedHashMap<>();
        if (treeType.shape() == TreeType.Shape.CONIFER) {
            collectConiferLeaves(base, height, random, leaves);
        } else {
            collectRoundLeaves(base, height, random, leaves);
        }

        // trunk first, so the leaf distance can refer to it
        BlockState logState = treeType.log().defaultBlockState();
        // Logs are placed before leaves so that the air check below skips trunk cells.
        for (BlockPos pos : trunk) {
            setBlock(world, pos, logState);
        }

        // non-persistent leaves with their distance to the trunk set
        Block leaf = treeType.leaves();
        for (BlockPos pos : leaves.keySet()) {
            if (!world.getBlockState(pos).isAir()) {
                continue; // never overwrite the trunk
            }
            // The distance is stored on non-persistent leaves. Values above what the trunk
            // actually supports would let the leaves decay.
            int distance = distanceToNearestLog(pos, trunk);
            BlockState state = leaf.defaultBlockState()
                    .setValue(LeavesBlock.DISTANCE, distance)
                    .setValue(LeavesBlock.PERSISTENT, false);
            setBlock(world, pos, state);
        }
    }

    /**
     * Round (broadleaf) crown: two 5x5 layers below the top log,
     * a 3x3 layer at the top log and a small cap above it.
     */
    private static void collectRoundLeaves(BlockPos base, int height, RandomSource random,
                                           Map<BlockPos, Boolean> out) {
        int topLog = height - 1;
        for (int yo = topLog - 2; yo <= topLog + 1; yo++) {
            // The two lower layers use radius 2 (5x5). The top-log layer and the cap use radius 1.
            int radius = yo <= topLog - 1 ? 2 : 1;
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // The cap layer above the top log keeps its centre block.
                    if (dx == 0 && dz == 0 && yo <= topLog) {
                        continue; // the trunk passes through here
                    }
                    boolean corner = Math.abs(dx) == radius && Math.abs(dz) == radius;
                    if (corner && (radius != 2 || random.nextInt(2) == 0)) {
                        continue; // narrow layers lose their corners, wide ones randomly
                    }
                    if (yo == topLog + 1 && (dx != 0 && dz != 0)) {
                        continue; // only a plus-shaped cap on top
                    }
                    out.put(base.offset(dx, yo, dz), true);
                }
            }
        }
    }

    /** Spruce-like cone */
    private static void collectConiferLeaves(BlockPos base, int height, RandomSource random,
                                             Map<BlockPos, Boolean> out) {
        // yo counts from the base. top = height + 1 puts the highest leaf two above the top log at
        // height - 1.
        int top = height + 1; // leaves reach two blocks above the top log
        int inset = 0;
        for (int yo = top; yo >= 2; yo--) {
            // The inset goes 0, 1, 2, 3, 4 and gives radii 0, 1, 2, 1, 2, so the cone alternates
            // between narrow and wide rings down to yo = 2.
            int radius = inset == 0 ? 0 : (inset % 2 == 1 ? 1 : 2);
            for (int dx = -radius; dx <= radius; dx++) {
                for (int dz = -radius; dz <= radius; dz++) {
                    // The centre is skipped only where a log stands, which is below yo = height.
                    // The tip above the trunk keeps its centre.
                    if (dx == 0 && dz == 0 && yo < height) {
                        continue;
                    }
                    if (dx * dx + dz * dz > radius * radius + radius) {
                        continue;
                    }
                    if (radius == 2 && Math.abs(dx) == 2 && Math.abs(dz) == 2 && random.nextInt(2) == 0) {
                        continue;
                    }
                    out.put(base.offset(dx, yo, dz), true);
                }
            }
            inset++;
        }
    }

    /** Manhattan distance to the nearest log, clamped to 1..7 */
    private static int distanceToNearestLog(BlockPos leaf, List<BlockPos> logs) {
        // The start value of 7 caps the result. Leaves with no log within 7 steps still get
        // distance 7.
        int min = LeavesBlock.DECAY_DISTANCE;
        for (BlockPos log : logs) {
            int dist = Math.abs(leaf.getX() - log.getX())
                    + Math.abs(leaf.getY() - log.getY())
                    + Math.abs(leaf.getZ() - log.getZ());
            if (dist < min) {
                min = dist;
            }
        }
        // The distance is clamped to 1..7, the range the leaves' distance property accepts.
        return Math.max(1, Math.min(LeavesBlock.DECAY_DISTANCE, min));
    }

    private static void placeChest(ServerLevel world, BlockPos pos, SkyblockConfig config) {
        setBlock(world, pos, Blocks.CHEST.defaultBlockState());

        BlockEntity blockEntity = world.getBlockEntity(pos);
        if (!(blockEntity instanceof ChestBlockEntity chest)) {
            Skyblock.LOGGER.warn("Chest could not be filled, no block entity present");
            return;
        }

        int slot = 0;
        for (String entry : config.chestItems) {
            // Once the chest's slots run out, the remaining config entries are dropped silently.
            if (slot >= chest.getContainerSize()) {
                break;
            }
            ItemStack stack = parseStack(entry);
            // Unparseable entries are skipped without taking up a slot, so later items move up.
            if (stack.isEmpty()) {
                continue;
            }
            chest.setItem(slot, stack);
            slot++;
        }
        chest.setChanged();
    }

    /** Parses an entry like "minecraft:ice 3" (id amount) */
    private static ItemStack parseStack(String entry) {
        if (entry == null || entry.isBlank()) {
            return ItemStack.EMPTY;
        }

        // For "minecraft:ice 2" the parts are "minecraft:ice" and "2". Any further tokens are
        // ignored.
        String[] parts = entry.trim().split("\\s+");
        Identifier id = Identifier.tryParse(parts[0]);
        if (id == null) {
            Skyblock.LOGGER.warn("Invalid item id in config: {}", entry);
            return ItemStack.EMPTY;
        }

        Optional<Item> item = BuiltInRegistries.ITEM.getOptional(id);
        if (item.isEmpty()) {
            Skyblock.LOGGER.warn("Unknown item in config: {}", parts[0]);
            return ItemStack.EMPTY;
        }

        int amount = 1;
        if (parts.length > 1) {
            try {
                // Zero or negative amounts become 1. A non-numeric amount also gives 1.
                amount = Math.max(1, Integer.parseInt(parts[1]));
            } catch (NumberFormatException ex) {
                amount = 1;
            }
        }
        return new ItemStack(item.get(), amount);
    }

    private static void setSpawn(ServerLevel world, BlockPos origin) {
        BlockPos spawn = origin.above();
        // if the origin block does not provide headroom, search a free spot above
        if (world.getBlockState(origin).isAir() || !world.getBlockState(spawn).isAir()) {
            for (int i = 1; i <= 60; i++) {
                BlockPos candidate = origin.above(i);
                if (world.getBlockState(candidate).isAir()
                        && world.getBlockState(candidate.above()).isAir()) {
                    spawn = candidate;
                    break;
                }
            }
        }
        world.setRespawnData(LevelData.RespawnData.of(Level.OVERWORLD, spawn, 0.0f, 0.0f));
        Skyblock.LOGGER.info("World spawn set to {} {} {}", spawn.getX(), spawn.getY(), spawn.getZ());
    }

    private static void setBlock(ServerLevel world, BlockPos pos, BlockState state) {
        // Flag 3 tells clients about the change and updates neighbours.
        world.setBlock(pos, state, Block.UPDATE_ALL);
    }
}
