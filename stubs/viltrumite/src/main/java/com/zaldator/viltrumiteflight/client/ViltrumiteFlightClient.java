// Stand-in for ViltrumiteFlight's client: the camera roll of flight, 0 unless set.
package com.zaldator.viltrumiteflight.client;

public class ViltrumiteFlightClient {
    public static float currentCameraRoll = 0.0F;
}
