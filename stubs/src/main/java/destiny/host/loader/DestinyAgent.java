// Stand-in for Fabric Loader's Knot launcher: a Java agent that boots the real Mixin and passes every class through it.
package destiny.host.loader;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.Set;
import org.objectweb.asm.ClassReader;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.ISyntheticClassInfo;

public final class DestinyAgent implements ClassFileTransformer {
    private static final String[] SKIPPED = {"java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/", "destiny/host/loader/"};
    private final IMixinTransformer mixin;
    private final Method defineClass;

    private DestinyAgent(IMixinTransformer mixin, Method defineClass) {
        this.mixin = mixin;
        this.defineClass = defineClass;
    }

    public static void premain(String args, Instrumentation inst) {
        try {
            start(inst);
        } catch (Throwable t) {
            System.err.println("[destiny-loader] The loader agent could not start Mixin:");
            t.printStackTrace();
            System.exit(1);
        }
    }

    private static void start(Instrumentation inst) throws Exception {
        for (Class<?> c : inst.getAllLoadedClasses()) DestinyMixinService.LOADED.add(c.getName());
        if (System.getProperty("mixin.debug.strict.targets") == null) System.setProperty("mixin.debug.strict.targets", "true");
        // As Fabric Loader does: name the service, or ServiceLoader trips over LaunchWrapper's service in the Mixin jar.
        System.setProperty("mixin.service", DestinyMixinService.class.getName());
        MixinBootstrap.init();
        for (String config : DestinyLoader.mixinConfigs()) Mixins.addConfiguration(config);
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
        // The side is fixed to client here, whereas Fabric Loader sets it from the environment
        // type it is launched in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
        // Classes Mixin generates (anonymous classes of handlers, @ModifyArgs' Args) are defined through ClassLoader.defineClass.
        inst.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(),
                Map.of("java.lang", Set.of(DestinyAgent.class.getModule())), Set.of(), Map.of());
        Method define = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        define.setAccessible(true);
        inst.addTransformer(new DestinyAgent(DestinyMixinService.transformer(), define));
        DestinyLoader.agentRunning = true;
    }

    @Override
    public byte[] transform(ClassLoader loader, String name, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
        // Classes of the boot loader, redefined classes and the skipped packages come back
        // unchanged, so Mixin never sees them; Knot instead applies Mixin within its own class
        // loader.
        if (loader == null || name == null || redefined != null) return null;
        for (String prefix : SKIPPED) if (name.startsWith(prefix)) return null;
        String binaryName = name.replace('/', '.');
        try {
            byte[] out = mixin.transformClassBytes(binaryName, binaryName, bytes);
            if (out == null || out == bytes) return null;
            defineSynthetics(loader, out);
            return out;
        } catch (Throwable t) {
            // The JVM would swallow this and load the class untransformed: record it so the run fails.
            DestinyLoader.fail("Mixin failed while transforming " + binaryName + " (loaded untransformed)", t);
            return null;
        } finally {
            DestinyMixinService.LOADED.add(binaryName);
        }
    }

    /** Defines the not yet loaded synthetic classes that the transformed class refers to. */
    private void defineSynthetics(ClassLoader loader, byte[] classBytes) throws ReflectiveOperationException {
        ClassReader reader = new ClassReader(classBytes);
        char[] buffer = new char[reader.getMaxStringLength()];
        for (int i = 1; i < reader.getItemCount(); i++) {
            int offset = reader.getItem(i);
            if (offset == 0 || reader.readByte(offset - 1) != 7) continue; // 7 = CONSTANT_Class
            ISyntheticClassInfo info = mixin.getExtensions().getSyntheticClassRegistry().findSyntheticClass(reader.readUTF8(offset, buffer));
            if (info == null || info.isLoaded()) continue;
            byte[] generated = mixin.generateClass(MixinEnvironment.getCurrentEnvironment(), info.getClassName());
            defineClass.invoke(loader, info.getClassName(), generated, 0, generated.length);
        }
    }
}
