// Stand-in for Minecraft 1.20.1's EntityDataSerializers (SRG members); a serializer is its value class.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    public static final Class<Boolean> f_135035_ = Boolean.class;
    public static final Class<Float> f_135029_ = Float.class;
    public static final Class<String> f_135030_ = String.class;
}
