package com.briveren.deepdarkdimdungeons.portal;

import com.briveren.deepdarkdimdungeons.Config;
import com.catastrophe573.dimdungeons.DimDungeons;
import com.catastrophe573.dimdungeons.block.TileEntityGoldPortal;
import com.catastrophe573.dimdungeons.item.ItemPortalKey;
import com.catastrophe573.dimdungeons.utils.DungeonGenData;
import com.catastrophe573.dimdungeons.utils.DungeonUtils;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

/**
 * Deep Dark Catalyst item - used to generate Deep Dark Dimension Portals
 */
public class DeepDarkCatalyst extends Item {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // Portal dimensions
    private static final int PORTAL_WIDTH = 20;
    /**
     * Interior sizes as SimplePortalDetector measures them, without the frame; the full deepslate
     * frame is 22 by 8 blocks.
     */
    private static final int PORTAL_HEIGHT = 6;
    
    // Progress tracking intervals
    private static final int GENERATION_PROGRESS_INTERVAL = 20; // monitoring steps
    /**
     * Each monitoring step is at least one second apart, so particles appear about every 4
     * seconds.
     */
    private static final int PARTICLE_INTERVAL = 4; // monitoring steps
    
    // Generation tracking map
    private static final Map<String, GenerationInfo> activeGenerations = new HashMap<>();
    
    /**
     * Information about ongoing dungeon generation
     */
    private static class GenerationInfo {
        public final ServerLevel level;
        public final SimplePortalDetector.PortalFrame frame;
        public final ItemStack portalKey;
        public final DungeonGenData dungeonGenData;
        public final BlockPos framePos;
        public final BlockState originalBlock;
        public final Player player;
        public final UseOnContext context;
        public int buildStep;
        public final long startTime;
        public boolean monitoringActive;
        
        public GenerationInfo(ServerLevel level, SimplePortalDetector.PortalFrame frame, 
                            DungeonGenData dungeonGenData, BlockPos framePos, BlockState originalBlock, 
                            Player player, UseOnContext context) {
            this.level = level;
            this.frame = frame;
            this.portalKey = dungeonGenData.keyItem;
            this.dungeonGenData = dungeonGenData;
            this.framePos = framePos;
            this.originalBlock = originalBlock;
            this.player = player;
            this.context = context;
            this.buildStep = 0;
            this.startTime = System.currentTimeMillis();
            this.monitoringActive = false;
        }
    }

    public DeepDarkCatalyst(Properties properties) {
        super(properties);
    }


    /**
     * The client only reports success; all checks and world changes run on the server. The order
     * is config switch, clicked block, frame shape, then dungeon data.
     */
    @Override
    public @NotNull InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        Player player = context.getPlayer();
        
        // Early return for client-side - don't process anything
        if (level.isClientSide) {
            return InteractionResult.SUCCESS;
        }

        if (!Config.enableDeepDarkPortals) {
            return InteractionResult.FAIL;
        }
        
        // Check if clicking on a reinforced deepslate (part of our portal frame)
        BlockState clickedState = level.getBlockState(pos);
        if (!clickedState.is(Blocks.REINFORCED_DEEPSLATE)) {
            return InteractionResult.FAIL;
        }

        // Use simplified portal detection system
        SimplePortalDetector.PortalFrame frame = SimplePortalDetector.detectPortalFrame(level, pos);
        
        // Only a 20 by 6 interior is accepted here, although the detector accepts other sizes.
        if (frame != null && frame.width == PORTAL_WIDTH && frame.height == PORTAL_HEIGHT) {
            // Valid frame detected - start generation
            if (level instanceof ServerLevel serverLevel) {
                // Generate dungeon key
                DungeonGenData dungeonGenData = DimDungeonsIntegration.generateDungeon(serverLevel, pos);
                
                // No dungeon data means no generation entry, no monitoring and no catalyst use.
                if (dungeonGenData == null) {
                    return InteractionResult.FAIL;
                }
                
                // Create generation info and start monitoring
                String generationKey = frame.bottomLeft.toShortString();
                // Keyed by the frame's bottom-left corner, so a second use on the same frame
                // replaces the earlier entry. The map is only read and written from useOn and from
                // tasks posted through server.execute, both on the server thread.
                GenerationInfo genInfo = new GenerationInfo(
                    serverLevel, frame, dungeonGenData, frame.bottomLeft, 
                    null, player, context
                );
                activeGenerations.put(generationKey, genInfo);
                
                // Start monitoring generation progress
                startGenerationMonitoring(generationKey);
                
                if (player != null) {
                    player.displayClientMessage(Component.translatable("deepdarkdimdungeons.portal.starting_generation"), true);
                }
                
                // The catalyst is not taken here; it is consumed when generation completes, and
                // only if it is still in the inventory then.
                return InteractionResult.CONSUME;
            } else {
                // Not a server level - generation cannot start
                if (player != null) {
                    player.displayClientMessage(Component.translatable("deepdarkdimdungeons.portal.generation_failed"), true);
                }
                return InteractionResult.FAIL;
            }
        }
        
        return InteractionResult.FAIL;
    }
    
    /**
     * Start monitoring generation progress for a specific portal frame
     */
    private void startGenerationMonitoring(String generationKey) {
        // The monitoringActive flag keeps a second monitoring chain from starting for the same
        // entry.
        GenerationInfo genInfo = activeGenerations.get(generationKey);
        if (genInfo == null || genInfo.monitoringActive) {
            return;
        }
        
        genInfo.monitoringActive = true;
        
        // Start async monitoring
        Thread.ofVirtual().start(() -> {
            try {
                Thread.sleep(1000); // Initial wait for generation to start
                
                // The virtual thread only waits; every world and map access is posted back onto
                // the server thread.
                genInfo.level.getServer().execute(() -> {
                    monitorGeneration(generationKey);
                });
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }
    
    /**
     * Monitor generation progress and provide feedback
     */
    private void monitorGeneration(String generationKey) {
        // Each step schedules the next, so one chain runs until completion or an error ends it.
        GenerationInfo genInfo = activeGenerations.get(generationKey);
        if (genInfo == null) return;

        // The entry can still be present while monitoring has been switched off; no further step
        // is scheduled then.
        if (!genInfo.monitoringActive) return;
        
        // Monitor dungeon generation through DimDungeons API
        try {
            // Check if generation is complete via DimDungeons dungeon data
            if (isDungeonGenerationComplete(genInfo)) {
                // Generation complete - finalize portal activation
                genInfo.monitoringActive = false;
                // The flag is cleared first so that no later step for this key continues.
                completeGeneration(generationKey);
                return;
            }
            
            // Update progress message periodically
            genInfo.buildStep++;
            if (genInfo.buildStep % GENERATION_PROGRESS_INTERVAL == 0) {
                // The value shown is the number of 20-step intervals; at step 40 the message
                // carries 2.
                int seconds = genInfo.buildStep / GENERATION_PROGRESS_INTERVAL;
                if (genInfo.player != null) {
                    genInfo.player.displayClientMessage(
                        Component.translatable("deepdarkdimdungeons.portal.generating_progress", seconds),
                        true
                    );
                }
            }
            
            // Create particles periodically
            if (genInfo.buildStep % PARTICLE_INTERVAL == 0) {
                createGenerationParticles(genInfo);
            }
            
            // Continue monitoring every second using async task
            Thread.ofVirtual().start(() -> {
                try {
                    // At least one second passes before the next check; the server task queue adds
                    // its own delay.
                    Thread.sleep(1000); // Wait full second before next check
                    genInfo.level.getServer().execute(() -> {
                        monitorGeneration(generationKey);
                    });
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            
        } catch (Exception e) {
            LOGGER.error("Error during generation monitoring for {}", generationKey, e);
            
            // On error, complete the generation with current state
            genInfo.monitoringActive = false;
            // An error still goes through completion, which removes the entry and may build the
            // portal.
            completeGeneration(generationKey);
        }
    }
    
    /**
     * Find the catalyst item in the player's inventory
     */
    private ItemStack findCatalystInInventory(GenerationInfo genInfo) {
        // Check if we're in hand and it's a catalyst
        if (genInfo.context != null && genInfo.context.getItemInHand().getItem() instanceof DeepDarkCatalyst) {
            // The stack held at use time is preferred; once emptied it reports air, and the
            // inventory search runs instead. The inventory search needs a non-null player, which
            // completeGeneration checks first.
            return genInfo.context.getItemInHand();
        }
        
        // Search player inventory for catalyst
        for (int i = 0; i < genInfo.player.getInventory().getContainerSize(); i++) {
            ItemStack stack = genInfo.player.getInventory().getItem(i);
            if (stack.getItem() instanceof DeepDarkCatalyst) {
                return stack;
            }
        }
        
        return null;
    }

    /**
     * Consume the catalyst unless the player is in creative mode
     */
    private void consumeCatalyst(GenerationInfo genInfo, ItemStack catalystToRemove) {
        // Check if player is in creative mode - if so, don't consume the catalyst
        if (genInfo.player.getAbilities().instabuild) {
            // Creative players keep the catalyst; completeGeneration picks its message by the same
            // check.
            return; // Don't shrink the catalyst in creative mode
        }
        
        // Compared by identity, so only the very stack object found earlier is shrunk.
        if (genInfo.context != null && genInfo.context.getItemInHand() == catalystToRemove) {
            // Catalyst is the stack that was used
            genInfo.context.getItemInHand().shrink(1);
        } else {
            // Search player inventory for the exact catalyst stack
            for (int i = 0; i < genInfo.player.getInventory().getContainerSize(); i++) {
                ItemStack stack = genInfo.player.getInventory().getItem(i);
                if (stack == catalystToRemove) {
                    // Found the exact catalyst stack - consume it
                    catalystToRemove.shrink(1);
                    if (catalystToRemove.isEmpty()) {
                        // An emptied slot is reset to ItemStack.EMPTY.
                        genInfo.player.getInventory().setItem(i, ItemStack.EMPTY);
                    }
                    break;
                }
            }
        }
    }
    
    /**
     * Activate the portal once generation is finalized
     */
    private void activatePortal(GenerationInfo genInfo) {
        // Portal blocks are placed before the destination is stored for the frame corner, which
        // DeepDarkPortalBlock reads on entity contact.
        genInfo.frame.createPortal(genInfo.level);
        BlockPos destination = DimDungeonsIntegration.getPortalDestination(genInfo.portalKey);
        PortalDestinationManager manager = PortalDestinationManager.get(genInfo.level);
        manager.setFrameDestination(genInfo.frame.bottomLeft, PORTAL_WIDTH, PORTAL_HEIGHT, genInfo.frame.axis, destination);
        BlockPos soundPos = genInfo.frame.bottomLeft.offset(10, 3, 0);
        genInfo.level.playLocalSound(
            soundPos.getX() + 0.5, soundPos.getY() + 0.5, soundPos.getZ() + 0.5,
            SoundEvents.PORTAL_TRIGGER, SoundSource.BLOCKS,
            1.0F, 1.0F, false
        );

        // Reprogram the dungeon's exit portals
        DungeonGenData genData = genInfo.dungeonGenData;
        // The cast requires the key item to be an ItemPortalKey; a failure here is caught and
        // logged by completeGeneration. Warp coordinates are truncated to int.
        ItemPortalKey key = (ItemPortalKey) genInfo.portalKey.getItem();
        int entranceX = (int) key.getWarpX(genInfo.portalKey);
        int entranceZ = (int) key.getWarpZ(genInfo.portalKey);
        // An X-axis frame faces NORTH and moves the return point 2 blocks along Z; a Z-axis frame
        // faces EAST and moves it 2 blocks along X. The return point is changed in place, and this
        // runs once per entry because completeGeneration removes the entry first.
        Direction dir = (genInfo.frame.axis == Direction.Axis.X) ? Direction.NORTH : Direction.EAST;

        // Move the return point 2 blocks along the portal's facing axis
        if (dir == Direction.EAST)
            genData.returnPoint = genData.returnPoint.offset(2, 0, 0);
        else
            genData.returnPoint = genData.returnPoint.offset(0, 0, 2);

        DungeonUtils.reprogramExistingExitDoorway(genInfo.level, entranceX, entranceZ, genData, dir);

    }

    /**
     * Complete the generation process and activate the portal
     */
    private void completeGeneration(String generationKey) {
        // Remove from active generations
        GenerationInfo genInfo = activeGenerations.remove(generationKey);
        // Removing first means any later completion for the same key returns here.
        if (genInfo == null) return;
        
        try {

            // Without a player there is no inventory to search, so the portal is not built.
            if (genInfo.player == null) return;
            
            // Find the catalyst item
            ItemStack catalystToRemove = findCatalystInInventory(genInfo);
            // Without a catalyst the portal is not built and the entry is already gone, so
            // monitoring does not resume.
            if (catalystToRemove == null || catalystToRemove.isEmpty()) {
                // No catalyst found - generation cannot proceed
                if (genInfo.player != null) {
                    genInfo.player.displayClientMessage(Component.translatable("deepdarkdimdungeons.portal.no_catalyst"), true);
                }
                return;
            }
            
            // Consume the catalyst
            consumeCatalyst(genInfo, catalystToRemove);

            // Create the actual portal
            activatePortal(genInfo);
            
            // Final completion message
            if (genInfo.player != null) {
                Component message = genInfo.player.getAbilities().instabuild 
                    ? Component.translatable("deepdarkdimdungeons.portal.complete")
                    : Component.translatable("deepdarkdimdungeons.portal.complete_consumed");
                genInfo.player.displayClientMessage(message, true);
            }
            
        } catch (Exception e) {
            LOGGER.error("Error completing generation for {}", generationKey, e);
        }
    }
    
    /**
     * Check if dungeon generation is complete by monitoring DimDungeons state
     */
    private boolean isDungeonGenerationComplete(GenerationInfo genInfo) {
        // Reflection looks up the class and methods by name on every call; any lookup or call
        // failure lands in the catch.
        try {
            // Use reflection to check DimDungeons internal state
            // Access the dungeon data from the dungeon dimension
            Class<?> dungeonDataClass = Class.forName("com.catastrophe573.dimdungeons.dimension.DungeonData");
            Method getMethod = dungeonDataClass.getMethod("get", Level.class);
            Object dungeonData = getMethod.invoke(null, DungeonUtils.getDungeonWorld(genInfo.level.getServer()));
            
            if (dungeonData == null) {
                // Missing data counts as not finished, so monitoring goes on.
                return false; // Data not available yet, keep monitoring
            }
            
            // Check if there are more rooms to build
            Method hasMoreRoomsToBuildMethod = dungeonDataClass.getMethod("hasMoreRoomsToBuild");
            // A null result fails on unboxing and is treated as complete by the catch.
            boolean hasMoreRooms = (Boolean) hasMoreRoomsToBuildMethod.invoke(dungeonData);
            
            // Generation is complete when there are no more rooms to build
            return !hasMoreRooms;
            
        } catch (Exception e) {
            // Treating errors as complete ends the monitoring chain instead of repeating the
            // failure every second.
            LOGGER.error("Failed to check dungeon generation status", e);
            // On error, consider generation complete to avoid infinite monitoring
            return true;
        }
    }
    
    /**
     * Create generation particles for visual feedback
     * Covers the 20x6 portal frame - Server-side only
     */
    private void createGenerationParticles(GenerationInfo genInfo) {
        // Interior cells run from offset 1 to 20 along rightDir and 1 to 6 up, the same cells
        // createPortal fills. Each call sends 120 portal particle bursts plus enchant particles in
        // about one cell in three.
        if (genInfo.level == null || genInfo.frame == null) return;
        
        Direction rightDir = (genInfo.frame.axis == Direction.Axis.X) ? Direction.EAST : Direction.NORTH;
        
        // Create particles throughout the portal area
        for (int x = 0; x < PORTAL_WIDTH; x++) {
            for (int y = 0; y < PORTAL_HEIGHT; y++) {
                BlockPos particlePos = genInfo.frame.bottomLeft
                    .relative(rightDir, x + 1)
                    .above(y + 1);
                
                // Portal particles with random spread
                genInfo.level.sendParticles(
                    ParticleTypes.PORTAL,
                    particlePos.getX() + 0.5 + (genInfo.level.random.nextDouble() - 0.5) * 0.8,
                    particlePos.getY() + 0.5 + (genInfo.level.random.nextDouble() - 0.5) * 0.8,
                    particlePos.getZ() + 0.5 + (genInfo.level.random.nextDouble() - 0.5) * 0.8,
                    3, 0.2, 0.2, 0.2, 0.02
                );
                
                // Add some enchant particles randomly
                if (genInfo.level.random.nextInt(3) == 0) {
                    genInfo.level.sendParticles(
                        ParticleTypes.ENCHANT,
                        particlePos.getX() + 0.5 + (genInfo.level.random.nextDouble() - 0.5) * 0.6,
                        particlePos.getY() + 0.5 + (genInfo.level.random.nextDouble() - 0.5) * 0.6,
                        particlePos.getZ() + 0.5 + (genInfo.level.random.nextDouble() - 0.5) * 0.6,
                        2, 0.1, 0.1, 0.1, 0.05
                    );
                }
            }
        }
        
        // Add some sculk particles along the frame
        if (genInfo.level.random.nextInt(2) == 0) {
            // Frame rows span offsets 0 to 21 and columns heights 0 to 7, covering the full 22 by
            // 8 frame.
            int side = genInfo.level.random.nextInt(4); // 0=top, 1=bottom, 2=left, 3=right
            BlockPos framePos;
            
            switch (side) {
                case 0 -> framePos = genInfo.frame.bottomLeft.relative(rightDir, genInfo.level.random.nextInt(PORTAL_WIDTH + 2)).above(PORTAL_HEIGHT + 1);
                case 1 -> framePos = genInfo.frame.bottomLeft.relative(rightDir, genInfo.level.random.nextInt(PORTAL_WIDTH + 2));
                case 2 -> framePos = genInfo.frame.bottomLeft.above(genInfo.level.random.nextInt(PORTAL_HEIGHT + 2));
                default -> framePos = genInfo.frame.bottomLeft.relative(rightDir, PORTAL_WIDTH + 1).above(genInfo.level.random.nextInt(PORTAL_HEIGHT + 2));
            }
            
            genInfo.level.sendParticles(
                ParticleTypes.SQUID_INK,
                framePos.getX() + 0.5, framePos.getY() + 0.5, framePos.getZ() + 0.5,
                1, 0.05, 0.05, 0.05, 0.01
            );
        }
    }

    /**
     * Sets the return point on a 2 by 3 block area west of and above bottomLeft. The first
     * position without a block entity stops the loop and returns false, leaving the earlier
     * positions already reprogrammed.
     */
    protected static boolean actuallyReprogramGoldPortalBlocks(BlockPos bottomLeft, Level dim, DungeonGenData genData, Direction keyholeFacing)
    {
        for (int z = 0; z < 2; z++)
        {
            for (int y = 0; y < 3; y++)
            {
                BlockPos pos = bottomLeft.west(z).above(y);
                // The cast requires each block entity here to be a TileEntityGoldPortal.
                TileEntityGoldPortal te = (TileEntityGoldPortal) dim.getBlockEntity(pos);
                if (te == null)
                {
                    DimDungeons.logMessageWarn("DIMDUNGEONS WARNING: why is there no exit portal here? (" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ")");
                    return false;
                }
                te.setDestination(genData.returnPoint.getX(), genData.returnPoint.getY(), genData.returnPoint.getZ(), genData.returnDimension, keyholeFacing);
                DimDungeons.logMessageInfo("DIMDUNGEONS INFO: Reprogrammed exit door at (" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + ") in dim " + dim.dimension().location().getPath());
            }
        }
        return true;
    }

}
