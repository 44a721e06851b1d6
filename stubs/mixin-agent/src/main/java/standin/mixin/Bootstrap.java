// Stand-in for a Mixin service bootstrap: names the agent's service.
package standin.mixin;

import org.spongepowered.asm.service.IMixinServiceBootstrap;

public class Bootstrap implements IMixinServiceBootstrap {
    public String getName() { return "StandinAgent"; }
    public String getServiceClassName() { return Service.class.getName(); }
    public void bootstrap() {}
}
