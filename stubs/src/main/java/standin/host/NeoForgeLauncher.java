// Host part: does what FML does at game start. Reads META-INF/neoforge.mods.toml from the mod
// jar, finds the @Mod class, builds it with (mod bus, container, dist), posts the payload
// registration events on the mod bus, and posts NeoForge's events when the stand-in game reaches
// them.
package standin.host;

import com.mojang.brigadier.CommandDispatcher;

import java.lang.reflect.Constructor;
import java.nio.file.Path;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.locale.Language;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterClientCommandsEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.server.ServerStartingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

public final class NeoForgeLauncher implements GameEvents {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private final CommandDispatcher<CommandSourceStack> clientCommands = new CommandDispatcher<>();

    public static Host launch(Path modJar, Path gameDir) throws Exception {
        FMLPaths.loadAbsolutePaths(gameDir);
        NeoForgeLauncher loader = new NeoForgeLauncher();
        Host host = new Host(loader);
        try (ZipFile jar = new ZipFile(modJar.toFile())) {
            String toml = new String(jar.getInputStream(jar.getEntry("META-INF/neoforge.mods.toml")).readAllBytes());
            // Only the first modId is used, found by pattern rather than by parsing the TOML; FML
            // reads every mods entry in the file.
            Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(toml);
            if (!m.find()) throw new IllegalStateException("No modId in neoforge.mods.toml");
            String modId = m.group(1);
            Language.loadNamespace(modId);
            IEventBus modBus = BusBuilder.builder().build();
            ModContainer container = new ModContainer(modId);
            ModList.get().add(container);
            for (ZipEntry e : java.util.Collections.list(jar.entries())) {
                if (e.getName().endsWith(".class") && modId.equals(modAnnotation(jar.getInputStream(e).readAllBytes()))) {
                    construct(Class.forName(e.getName().replace('/', '.').replace(".class", "")), modBus, container);
                }
            }
            modBus.post(new RegisterPayloadHandlersEvent());
            modBus.post(new RegisterClientPayloadHandlersEvent());
        }
        // Client commands are registered once, at launch; NeoForge registers them again when the
        // server sends its command tree.
        NeoForge.EVENT_BUS.post(new RegisterClientCommandsEvent(loader.clientCommands));
        return host;
    }

    public static void main(String[] args) throws Exception {
        Session.play(launch(Path.of(args[0]), Path.of(args.length > 1 ? args[1] : "run")));
    }

    /** The value of a class's @Mod, read from its bytes so no class is loaded to look. */
    private static String modAnnotation(byte[] bytes) {
        String[] value = {null};
        new ClassReader(bytes).accept(new ClassVisitor(Opcodes.ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                return !desc.equals(MOD) ? null : new AnnotationVisitor(Opcodes.ASM9) {
                    @Override
                    public void visit(String name, Object v) {
                        value[0] = (String) v;
                    }
                };
            }
        }, ClassReader.SKIP_CODE);
        return value[0];
    }

    /** FML hands the mod constructor what its parameters ask for, in any order. */
    private static void construct(Class<?> type, IEventBus modBus, ModContainer container) throws Exception {
        // Takes the first public constructor; FML refuses a mod class that does not have exactly
        // one.
        Constructor<?> c = type.getConstructors()[0];
        Object[] args = new Object[c.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> p = c.getParameterTypes()[i];
            // A parameter of any other type gets null here, where FML refuses the constructor.
            // Dist is always CLIENT.
            args[i] = p == IEventBus.class ? modBus : p == ModContainer.class ? container : p == Dist.class ? Dist.CLIENT : null;
        }
        c.newInstance(args);
    }

    @Override
    public void serverStarting(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerStartingEvent(server));
    }

    @Override
    public void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    @Override
    public void playerJoined(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    @Override
    public void playerLeft(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
    }

    @Override
    public void levelChanged(ServerPlayer player, ServerLevel from, ServerLevel to) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
    }

    @Override
    public void serverTickEnd(MinecraftServer server) {
        NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
    }

    @Override
    public void clientTickEnd(Minecraft mc) {
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Override
    public void clientDisconnect(Minecraft mc) {
        NeoForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
    }

    @Override
    public boolean runClientCommand(String command) {
        if (clientCommands.getRoot().getChild(command.split(" ")[0]) == null) return false;
        Minecraft mc = Minecraft.getInstance();
        Commands.run(clientCommands, new CommandSourceStack(m -> mc.gui.getChat().addMessage(m), 0, null, null), command);
        return true;
    }
}
