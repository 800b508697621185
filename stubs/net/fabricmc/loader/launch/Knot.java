// Stand-in for the Fabric loader's launcher and Mixin service: loads the mod found on the class
// path and the client through Mixin's transformer.
package net.fabricmc.loader.launch;

import com.google.gson.*;

import java.io.*;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.*;
import java.util.*;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.*;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.launch.platform.container.*;
import org.spongepowered.asm.mixin.*;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

/**
 * Unlike Fabric's launcher, which gathers every mod it finds, this reads only the first
 * fabric.mod.json on the class path and treats its folder as the one mod.
 */
public class Knot extends MixinServiceAbstract implements IClassProvider, IClassBytecodeProvider {
    private static final List<String> PARENT_PACKAGES = List.of("java.", "jdk.", "sun.", "net.fabricmc.",
            "org.spongepowered.", "org.objectweb.", "com.google.", "org.slf4j.");
    private static ClassLoader loader;

    public static void main(String[] args) throws Exception {
        Path root = Path.of(ClassLoader.getSystemResource("fabric.mod.json").toURI()).getParent();
        JsonObject mod = JsonParser.parseString(Files.readString(root.resolve("fabric.mod.json"))).getAsJsonObject();
        Path gameDir = Files.createDirectories(Path.of(args[Arrays.asList(args).indexOf("--gameDir") + 1]));
        FabricLoader.start(gameDir, Map.of(mod.get("id").getAsString(), () -> List.of(root)));

        System.setProperty("mixin.service", Knot.class.getName());
        MixinBootstrap.init();
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = ((Knot) MixinService.getService())
                .getInternal(IMixinTransformerFactory.class).createTransformer();
        loader = new ClassLoader(ClassLoader.getSystemClassLoader()) {
            @Override
            protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
                if (PARENT_PACKAGES.stream().anyMatch(name::startsWith) || findLoadedClass(name) != null) {
                    return super.loadClass(name, resolve);
                }
                // Null bytes ask Mixin to generate the class; a null answer means not found.
                byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                if (bytes == null) {
                    throw new ClassNotFoundException(name);
                }
                return defineClass(name, bytes, 0, bytes.length);
            }
        };
        // Only this mod's client entrypoints run, and they run before the game's Main starts.
        // Fabric also runs main entrypoints and calls client ones from inside the client's
        // startup.
        for (JsonElement entrypoint : mod.getAsJsonObject("entrypoints").getAsJsonArray("client")) {
            ((ClientModInitializer) Class.forName(entrypoint.getAsString(), true, loader)
                    .getConstructor().newInstance()).onInitializeClient();
        }
        Class.forName("net.minecraft.client.main.Main", true, loader)
                .getMethod("main", String[].class)
                .invoke(null, (Object) args);
    }

    // A class's bytes as the class path holds them, or null when it holds none.
    private static byte[] classBytes(String name) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name.replace('.', '/') + ".class")) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
    }

    @Override
    public String getName() {
        return "Knot";
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public IClassProvider getClassProvider() {
        return this;
    }

    @Override
    public IClassBytecodeProvider getBytecodeProvider() {
        return this;
    }

    @Override
    public ITransformerProvider getTransformerProvider() {
        return null;
    }

    @Override
    public IClassTracker getClassTracker() {
        return null;
    }

    @Override
    public IMixinAuditTrail getAuditTrail() {
        return null;
    }

    @Override
    public Collection<String> getPlatformAgents() {
        return List.of();
    }

    @Override
    public IContainerHandle getPrimaryContainer() {
        return new ContainerHandleVirtual(getName());
    }

    @Override
    public InputStream getResourceAsStream(String name) {
        return ClassLoader.getSystemResourceAsStream(name);
    }

    @Override
    public URL[] getClassPath() {
        return new URL[0];
    }

    @Override
    public Class<?> findClass(String name) throws ClassNotFoundException {
        return Class.forName(name, true, loader);
    }

    @Override
    public Class<?> findClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, loader);
    }

    @Override
    public Class<?> findAgentClass(String name, boolean initialize) throws ClassNotFoundException {
        return Class.forName(name, initialize, Knot.class.getClassLoader());
    }

    @Override
    public ClassNode getClassNode(String name) throws ClassNotFoundException {
        return getClassNode(name, true);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers) throws ClassNotFoundException {
        return getClassNode(name, runTransformers, 0);
    }

    @Override
    public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags) throws ClassNotFoundException {
        byte[] bytes = classBytes(name.replace('/', '.'));
        if (bytes == null) {
            throw new ClassNotFoundException(name);
        }
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, readerFlags);
        return node;
    }
}
