// Stand-in for Fabric Loader's @Environment (side marker; the host runs the client side).
package net.fabricmc.api;

public @interface Environment {
    EnvType value();
}
