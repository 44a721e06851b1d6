/*
 * Plays a looping charge hum that follows a player from the start of a charge until after release.
 * Each update picks targets: rising from 0.2 volume and 0.5 pitch while the charge is below the
 * delay, full once past it, and zero volume after release. The current volume and pitch move part
 * of the way toward those targets on each update, and m_119609_ runs only once the volume has
 * faded, unless m_213877_ ends it at once.
 */
package com.zaldator.lasereyes.client.sound;

import com.zaldator.lasereyes.registry.LaserSounds;
import com.zaldator.lasereyes.util.LaserTrackerPlayer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class LaserLoopSoundInstance extends AbstractTickableSoundInstance {
    private final AbstractClientPlayer player;
    private final LaserTrackerPlayer laserPlayer;
    /**
     * Starting at 1.0 rather than 0 keeps the release check from treating a new instance as
     * already released on its first update.
     */
    private float targetVolume = 1.0f;
    private float targetPitch = 1.0f;

    public LaserLoopSoundInstance(AbstractClientPlayer player) {
        super(LaserSounds.LASER_LOOP.get(), SoundSource.PLAYERS, RandomSource.m_216327_());
        this.player = player;
        this.laserPlayer = (LaserTrackerPlayer) player;
        this.f_119578_ = true;
        this.f_119579_ = 0;
        // Volume starts near silence and rises toward the target through the interpolation below.
        this.f_119573_ = 0.001f;
        this.f_119574_ = 1.0f;
    }

    @Override
    public void m_7788_() {
        // A player reporting m_213877_ stops the sound at once and skips the fade.
        if (player.m_213877_()) {
            this.m_119609_();
            return;
        }

        float delayTicks = laserPlayer.getLaserDelay() * 20f;
        int chargeTicks = laserPlayer.getChargeTicks();

        // Once released, this loop only fades out: a new charge starts a new loop
        if (!laserPlayer.isFiringLaser() || targetVolume == 0.0f) {
            targetVolume = 0.0f;
        } else if (chargeTicks < delayTicks && delayTicks > 0) {
            // progress is the charged fraction of the delay. With a 2 s delay (40 ticks) and 10
            // ticks charged, it is 0.25, which gives a target volume of 0.4 and a target pitch of
            // 0.625. The delayTicks > 0 test sends a zero delay to the full branch instead of
            // dividing by zero.
            float progress = chargeTicks / delayTicks;
            targetVolume = 0.2f + (0.8f * progress); // Min volume 0.2
            targetPitch = 0.5f + (0.5f * progress);  // Pitch 0.5 to 1.0
        } else {
            targetVolume = 1.0f;
            targetPitch = 1.0f;
        }

        // Smoothly interpolate volume and pitch
        float lerpFactor = 0.3f;
        // With factor 0.3, each update keeps 70% of the remaining gap. From 0.001 toward 1.0,
        // volume reaches about 0.3007 after one update, and fading from 1.0 takes 13 updates to
        // reach 0.01 or below.
        this.f_119573_ = Mth.m_14179_(lerpFactor, this.f_119573_, targetVolume);
        this.f_119574_ = Mth.m_14179_(lerpFactor, this.f_119574_, targetPitch);

        // Stop only once the sound has faded out
        if (targetVolume == 0.0f && this.f_119573_ <= 0.01f) {
            this.m_119609_();
        } else {
            this.f_119575_ = player.m_20185_();
            this.f_119576_ = player.m_20186_() + player.m_20192_();
            this.f_119577_ = player.m_20189_();
        }
    }
}
