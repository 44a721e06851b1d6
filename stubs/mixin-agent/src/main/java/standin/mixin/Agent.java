// Stand-in for a Mixin loader (Fabric Loader / MixinBootstrap launch): a Java agent applying the given mixin configs.
package standin.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.MixinEnvironment.Side;
import org.spongepowered.asm.mixin.Mixins;

public class Agent {
    static final String[] SKIP = {"java/", "jdk/", "sun/", "com/sun/", "org/spongepowered/", "org/objectweb/asm/",
            "com/google/common/", "com/google/gson/", "standin/mixin/"};

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // The side is fixed to CLIENT in this stub, whereas Fabric Loader sets it from the
        // environment it launched in, client or dedicated server.
        MixinEnvironment.getDefaultEnvironment().setSide(Side.CLIENT);
        for (String c : args.split(",")) {
            Mixins.addConfiguration(c.trim());
        }
        Method go = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        go.setAccessible(true);
        go.invoke(null, Phase.INIT);
        go.invoke(null, Phase.DEFAULT);
        inst.addTransformer(new ClassFileTransformer() {
            public byte[] transform(ClassLoader l, String n, Class<?> c, ProtectionDomain d, byte[] b) {
                if (l == null || n == null || c != null) {
                    return null;
                }
                for (String s : SKIP) {
                    if (n.startsWith(s)) {
                        return null;
                    }
                }
                try {
                    String name = n.replace('/', '.');
                    return Service.transformer.transformClassBytes(name, name, b);
                } catch (Throwable t) {
                    System.err.println("mixin: failed to transform " + n);
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}
