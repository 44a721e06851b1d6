/*
 * Client entry point that hooks up laser input, rendering and sound handlers; the keybind handler
 * is what sends LaserSyncC2SPacket, which the common initializer registers a receiver for.
 */
package com.zaldator.lasereyes.client;

import com.zaldator.lasereyes.client.input.LaserKeybindHandler;
import com.zaldator.lasereyes.client.render.LaserRendererShader;
import com.zaldator.lasereyes.client.sound.LaserSoundManager;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class LaserEyesClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        LaserKeybindHandler.register();
        LaserRendererShader.register();
        LaserSoundManager.register();
    }
}
