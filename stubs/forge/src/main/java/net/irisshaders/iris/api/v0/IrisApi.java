// Stand-in for the Iris/Oculus API: whether a shader pack is in use, as the host sets it.
package net.irisshaders.iris.api.v0;

public class IrisApi {
    static final IrisApi INSTANCE = new IrisApi();
    public static boolean shaderPackInUse;

    public static IrisApi getInstance() { return INSTANCE; }

    public boolean isShaderPackInUse() { return shaderPackInUse; }
}
