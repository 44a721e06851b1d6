package com.zaldator.lasereyes.client.util;

public class ShaderDetector {

    // Asks the Iris/Oculus API by reflection, since Oculus is optional
    public static boolean isShadersEnabled() {
        try {
            Class<?> api = Class.forName("net.irisshaders.iris.api.v0.IrisApi");
            Object instance = api.getMethod("getInstance").invoke(null);
            return (Boolean) api.getMethod("isShaderPackInUse").invoke(instance);
        } catch (ReflectiveOperationException | LinkageError e) {
            // A missing Iris class or method, or one that fails to link, reads as shaders off.
            return false;
        }
    }
}
