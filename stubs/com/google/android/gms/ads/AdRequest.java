// Stand-in for the ad service's request (no ad network can be reached here): it carries the test
// devices that may be shown test ads.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AdRequest {

    public static final String DEVICE_ID_EMULATOR = "emulator";

    private final Set<String> mTestDevices;

    private AdRequest(Builder pBuilder) {
        mTestDevices = Collections.unmodifiableSet(new HashSet<>(pBuilder.mTestDevices));
    }

    public static final class Builder {

        private final Set<String> mTestDevices = new HashSet<>();

        public Builder addTestDevice(String pDeviceId) {
            mTestDevices.add(pDeviceId);
            return this;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
