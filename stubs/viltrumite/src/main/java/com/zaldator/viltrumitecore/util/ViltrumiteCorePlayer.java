// Stand-in for ViltrumiteCore's player state, put on the player by PlayerCoreMixin.
package com.zaldator.viltrumitecore.util;

public interface ViltrumiteCorePlayer {
    boolean isViltrumite();
    void setViltrumite(boolean viltrumite);
    boolean isBlocking();
    void setBlocking(boolean blocking);
    int getPunchTicks();
    void setPunchTicks(int ticks);
    int getChopTicks();
    void setChopTicks(int ticks);
    int getThunderclapTicks();
    void setThunderclapTicks(int ticks);
}
