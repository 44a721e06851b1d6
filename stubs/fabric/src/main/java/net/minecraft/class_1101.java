// Stand-in for Minecraft 1.20.1's AbstractTickableSoundInstance (intermediary class_1101), with AbstractSoundInstance's fields.
package net.minecraft;

public abstract class class_1101 {
    public final class_3414 sound;
    protected double field_5439, field_5450, field_5449;
    protected float field_5442 = 1, field_5441 = 1;
    protected boolean field_5446;
    protected int field_5451;
    boolean stopped;
    String shown;

    /**
     * The source and random arguments are ignored here.
     */
    protected class_1101(class_3414 sound, class_3419 source, class_5819 random) { this.sound = sound; }

    public abstract void method_16896();

    protected final void method_24876() {
        stopped = true;
        field_5446 = false;
    }
}
