/*
 * Checks the deep dark portal end to end on a shared server. Setup builds two 22-by-8 reinforced
 * deepslate frames, one running east from X_FRAME for a survival player and one running north from
 * Z_FRAME for a creative player. It uses a catalyst on each, then ticks until both have
 * destinations. The tests then check the filled openings, exit door, messages and catalyst use,
 * refusals, teleporting, and the save round trip.
 */
package com.briveren.deepdarkdimdungeons.portal;

import static org.junit.jupiter.api.Assertions.*;

import com.briveren.deepdarkdimdungeons.Deepdarkdimdungeons;
import com.briveren.deepdarkdimdungeons.ModBlocks;
import com.briveren.deepdarkdimdungeons.ModItems;
import com.catastrophe573.dimdungeons.block.TileEntityGoldPortal;
import com.catastrophe573.dimdungeons.utils.DungeonUtils;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.neoforged.fml.loading.ServerStart;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DeepDarkPortalTest {
    // Frames along X, used in survival, and along Z, used in creative
    private static final BlockPos X_FRAME = new BlockPos(0, 64, 0);
    private static final BlockPos Z_FRAME = new BlockPos(100, 64, 0);
    private static MinecraftServer server;
    private static ServerLevel level;
    private static Player survival;
    private static Player creative;

    @BeforeAll
    static void openTwoPortals(@TempDir Path gameDir) throws Exception {
        server = ServerStart.start(gameDir);
        level = server.overworld();
        survival = usedOnFrame(X_FRAME, Direction.EAST, false, 0);
        // Row 0 hits the bottom edge of the first frame and row 7 the top edge of the second, both
        // three blocks in from the corner.
        creative = usedOnFrame(Z_FRAME, Direction.NORTH, true, 7);
        // Ticks every 5 ms until the first opening block of each frame has a destination, giving
        // up after ten seconds. For Z_FRAME that block is offset(0, 1, -1), because north steps
        // toward lower z.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (destination(X_FRAME.offset(1, 1, 0)) == null || destination(Z_FRAME.offset(0, 1, -1)) == null); Thread.sleep(5)) {
            server.tickServer();
        }
    }

    @Test
    void catalystFromTheCreativeTabOpensFramesAlongXAndZOntoTheirDungeons() {
        // The catalyst must be the first item listed in the mod's creative tab.
        assertSame(ModItems.DEEP_DARK_CATALYST.get(), Deepdarkdimdungeons.DEEPDARKDIMDUNGEONS_TAB.get().getDisplayItems().get(0).getItem());
        BlockPos destination = destination(X_FRAME.offset(1, 1, 0));
        for (int x = 1; x <= 20; x++) {
            for (int y = 1; y <= 6; y++) {
                BlockPos pos = X_FRAME.offset(x, y, 0);
                assertEquals(Direction.Axis.X, level.getBlockState(pos).getValue(BlockStateProperties.HORIZONTAL_AXIS));
                assertEquals(destination, destination(pos));
            }
        }
        // Reads the block entity at the first exit-doorway position, its bottom-left block, for
        // the dungeon behind the survival portal.
        TileEntityGoldPortal exitDoor = (TileEntityGoldPortal) DungeonUtils.getDungeonWorld(server)
                .getBlockEntity(DungeonUtils.exitDoorway(destination.getX(), destination.getZ()).get(0));
        assertEquals(new BlockPos(3, 64, 2), exitDoor.destination);
        assertEquals("minecraft:overworld", exitDoor.destinationDimension);
        // Survival use gets a start message first and a consumed message last, and the catalyst
        // leaves slot 0; the creative use checked below keeps it.
        assertEquals(Component.translatable("deepdarkdimdungeons.portal.starting_generation"), survival.messages.get(0));
        assertEquals(Component.translatable("deepdarkdimdungeons.portal.complete_consumed"), survival.messages.getLast());
        assertTrue(survival.getInventory().getItem(0).isEmpty());

        // The far top corner of the Z opening: 20 blocks north and 6 up from Z_FRAME.
        BlockPos top = Z_FRAME.offset(0, 6, -20);
        assertEquals(Direction.Axis.Z, level.getBlockState(top).getValue(BlockStateProperties.HORIZONTAL_AXIS));
        assertNotEquals(destination, destination(top));
        assertEquals(Component.translatable("deepdarkdimdungeons.portal.complete"), creative.messages.getLast());
        assertFalse(creative.getInventory().getItem(0).isEmpty());
    }

    @Test
    void catalystRefusesAnythingButAFullFrame(@TempDir Path gameDir) throws Exception {
        BlockPos corner = new BlockPos(0, 64, 100);
        level.setBlock(corner, ModBlocks.DEEP_DARK_PORTAL_FRAME.get().defaultBlockState(), 3);
        assertEquals(InteractionResult.FAIL, use(new Player(level), corner), "another block");
        buildFrame(level, corner, Direction.EAST, 21);
        // A width of 21 leaves a 19-wide opening, one short of the 20 a full frame has.
        assertEquals(InteractionResult.FAIL, use(new Player(level), corner), "a frame one block short");

        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/deepdarkdimdungeons-common.toml"), "enableDeepDarkPortals = false\n");
        // A second server in the same directory reads the file that turns portals off.
        ServerLevel disabled = ServerStart.start(gameDir).overworld();
        buildFrame(disabled, corner, Direction.EAST, 22);
        assertEquals(InteractionResult.FAIL, use(new Player(disabled), corner), "portals disabled");
        ServerStart.start(gameDir.resolve("defaults"));
        // Neither refused frame was filled: the first opening block is still air in both levels.
        assertTrue(level.getBlockState(corner.offset(1, 1, 0)).isAir() && disabled.getBlockState(corner.offset(1, 1, 0)).isAir());
    }

    @Test
    void portalTakesAnEntityToItsOwnDungeon() {
        Player walker = walkTo(X_FRAME.offset(5, 1, 0));
        Player otherWalker = walkTo(Z_FRAME.offset(0, 6, -20));
        // X_FRAME.above() is the frame's left column, not the opening, and offset(5, 1, 1) lies
        // one block off the portal plane, so neither player should move.
        Player onFrame = walkTo(X_FRAME.above());
        Player beside = walkTo(X_FRAME.offset(5, 1, 1));
        server.tickServer();

        assertSame(DungeonUtils.getDungeonWorld(server), walker.level());
        // blockPosition floors away the 0.5 added when teleporting, so it equals the stored
        // destination.
        assertEquals(destination(X_FRAME.offset(1, 1, 0)), walker.blockPosition());
        assertEquals(destination(Z_FRAME.offset(0, 1, -1)), otherWalker.blockPosition());
        assertSame(level, onFrame.level());
        assertEquals(X_FRAME.offset(5, 1, 1), beside.blockPosition());
    }

    @Test
    void savedDestinationsReadBackTheSame() {
        PortalDestinationManager manager = new PortalDestinationManager();
        manager.setFrameDestination(new BlockPos(5, 70, 5), 2, 3, Direction.Axis.Z, new BlockPos(128, 55, 176));
        // Round-trips the destinations through a CompoundTag, passing null for the lookup
        // provider.
        PortalDestinationManager loaded = new PortalDestinationManager(manager.save(new CompoundTag(), null), null);
        // Both lookups fall inside the Z-axis frame recorded at (5, 70, 5): 3 and 1 blocks up, and
        // 2 and 1 blocks toward lower z.
        assertEquals(new BlockPos(128, 55, 176), loaded.getPortalDestination(new BlockPos(5, 73, 3)));
        assertEquals(new BlockPos(128, 55, 176), loaded.getPortalDestination(new BlockPos(5, 71, 4)));
    }

    // Builds a full frame and uses a catalyst on the given row
    private static Player usedOnFrame(BlockPos corner, Direction right, boolean instabuild, int row) {
        buildFrame(level, corner, right, 22);
        Player player = new Player(level);
        player.getAbilities().instabuild = instabuild;
        assertEquals(InteractionResult.CONSUME, use(player, corner.relative(right, 3).above(row)));
        return player;
    }

    // As a player holding a catalyst in its first slot
    private static InteractionResult use(Player player, BlockPos pos) {
        // Each call puts a fresh stack in slot 0, replacing what was there, so tests read slot 0
        // to see whether the catalyst was used up.
        ItemStack catalyst = new ItemStack(ModItems.DEEP_DARK_CATALYST.get());
        player.getInventory().setItem(0, catalyst);
        return catalyst.getItem().useOn(new UseOnContext(player, catalyst, pos));
    }

    /**
     * Places only the border of a width-by-8 rectangle that starts at the corner and runs toward
     * right: columns 0 and width-1, and rows 0 and 7. A width of 22 leaves a 20-by-6 opening,
     * covering offsets 1 to 20 and 1 to 6.
     */
    private static void buildFrame(ServerLevel target, BlockPos corner, Direction right, int width) {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < 8; y++) {
                if (x == 0 || y == 0 || x == width - 1 || y == 7) {
                    target.setBlock(corner.relative(right, x).above(y), Blocks.REINFORCED_DEEPSLATE.defaultBlockState(), 3);
                }
            }
        }
    }

    private static BlockPos destination(BlockPos portal) {
        return PortalDestinationManager.get(level).getPortalDestination(portal);
    }

    private static Player walkTo(BlockPos pos) {
        Player player = new Player(level);
        // Centred on the block as a teleport would be, so blockPosition gives pos back.
        player.setPos(pos.getX() + 0.5, pos.getY(), pos.getZ() + 0.5);
        level.addFreshEntity(player);
        return player;
    }
}
