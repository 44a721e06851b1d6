/*
 * Plays a one-shot firing sound that follows a player while the laser is actually firing, meaning
 * it is held and charged past the delay. On each update it repeats the firing test that
 * LaserSoundManager uses. When the player reports m_213877_ or that test fails, it calls
 * m_119609_; otherwise it copies the player's m_20185_, m_20186_ plus m_20192_, and m_20189_
 * values.
 */
package com.zaldator.lasereyes.client.sound;

import com.zaldator.lasereyes.registry.LaserSounds;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class LaserEntrySoundInstance extends AbstractTickableSoundInstance {
    private final AbstractClientPlayer player;
    private final LaserTrackerPlayer laserPlayer;

    public LaserEntrySoundInstance(AbstractClientPlayer player) {
        super(LaserSounds.LASER_ENTRY.get(), SoundSource.PLAYERS, RandomSource.m_216327_());
        this.player = player;
        this.laserPlayer = (LaserTrackerPlayer) player;
        this.f_119578_ = false; // Entry sound plays once
        this.f_119579_ = 0;
        this.f_119573_ = 1.0f;
        this.f_119574_ = 1.0f;
    }

    @Override
    public void m_7788_() {
        // getLaserDelay is in seconds and is scaled by 20 into ticks. A 1.5 s delay gives 30, so
        // firing counts only from a charge count of 30, and a delay of 0 lets any non-negative
        // count qualify.
        float delayTicks = laserPlayer.getLaserDelay() * 20f;
        boolean isActuallyFiring = laserPlayer.isFiringLaser() && laserPlayer.getChargeTicks() >= delayTicks;

        if (player.m_213877_() || !isActuallyFiring) {
            this.m_119609_();
        } else {
            this.f_119575_ = player.m_20185_();
            this.f_119576_ = player.m_20186_() + player.m_20192_();
            this.f_119577_ = player.m_20189_();
        }
    }
}
