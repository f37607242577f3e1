// Stands in for the NeoForge server start: loads the mods, then runs the server.
package net.neoforged.fml.loading;

import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.logging.LogUtils;

import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.fml.event.lifecycle.FMLCommonSetupEvent;
import net.neoforged.fml.loading.MixinAgent.ModFile;

import org.slf4j.Logger;
import org.spongepowered.asm.mixin.MixinEnvironment;

public class ServerStart {
    private static final Logger LOGGER = LogUtils.getLogger();
    private static final Pattern ANNOTATED = Pattern.compile("Lnet/neoforged/fml/common/(Mod|EventBusSubscriber);");

    public static void main(String[] args) throws Exception {
        MinecraftServer server = start(Path.of("."));
        System.out.println("Blocks: " + RegistryAccess.BUILT_IN.registryOrThrow(Registries.BLOCK).keySet());
        System.out.println("Items: " + RegistryAccess.BUILT_IN.registryOrThrow(Registries.ITEM).keySet());
        // Loads every Mixin target now, as the game's start would
        MixinEnvironment.getCurrentEnvironment().audit();
        AtomicBoolean running = new AtomicBoolean(true);
        Thread.ofVirtual().start(() -> {
            Scanner input = new Scanner(System.in);
            while (input.hasNextLine() && !input.nextLine().trim().equals("stop")) {
            }
            running.set(false);
        });
        while (running.get()) {
            server.tickServer();
            Thread.sleep(50);
        }
    }

    public static MinecraftServer start(Path gameDir) throws Exception {
        Map<String, ModContainer> mods = new LinkedHashMap<>();
        for (ModFile file : ModFile.ALL) {
            file.list("mods", "modId").forEach(modId -> mods.put(modId, new ModContainer(modId, BusBuilder.builder().build())));
            try (Stream<Path> paths = Files.walk(file.root())) {
                for (Path path : paths.toList()) {
                    String name = file.root().relativize(path).toString();
                    if (name.endsWith(".class") && ANNOTATED.matcher(new String(Files.readAllBytes(path), StandardCharsets.ISO_8859_1)).find()) {
                        load(Class.forName(name.substring(0, name.length() - 6).replace('/', '.')), mods);
                    }
                }
            }
        }
        for (ModContainer mod : mods.values()) {
            for (ModConfig config : mod.getConfigs()) {
                // A missing file is read as empty and nothing is written; NeoForge creates the
                // file filled with defaults.
                config.spec().acceptConfig(new TomlParser().parse(gameDir.resolve("config").resolve(config.getFileName()), FileNotFoundAction.READ_NOTHING));
                mod.getEventBus().post(new ModConfigEvent.Loading());
            }
        }
        mods.values().forEach(mod -> mod.getEventBus().post(new FMLCommonSetupEvent()));
        LOGGER.info("Loaded mods {}", mods.keySet());
        return new MinecraftServer();
    }

    // Constructs a @Mod class with what its constructor declares, and puts an @EventBusSubscriber class on its mod's bus
    private static void load(Class<?> type, Map<String, ModContainer> mods) throws Exception {
        if (type.getAnnotation(Mod.class) instanceof Mod mod) {
            ModContainer container = mods.get(mod.value());
            Constructor<?> constructor = type.getConstructors()[0];
            // Every parameter other than IEventBus gets the container; NeoForge also supplies Dist
            // and rejects parameter types it does not know.
            constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                    .map(parameter -> parameter == IEventBus.class ? container.getEventBus() : container).toArray());
        }
        if (type.getAnnotation(EventBusSubscriber.class) instanceof EventBusSubscriber subscriber) {
            mods.get(subscriber.modid()).getEventBus().register(type);
        }
    }
}
