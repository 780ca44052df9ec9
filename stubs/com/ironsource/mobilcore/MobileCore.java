// Stand-in for the offer-wall SDK, which can't be had here. No ads are fetched or shown: a unit is
// ready once the last init named it, showStickee shows nothing, and showOfferWall confirms at once.
package com.ironsource.mobilcore;

import android.app.Activity;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.Set;

public class MobileCore {
    public enum LOG_TYPE {
        PRODUCTION
    }

    public enum AD_UNITS {
        STICKEEZ, OFFERWALL, SLIDER
    }

    private static final Set<AD_UNITS> ready = EnumSet.noneOf(AD_UNITS.class);

    public static void init(Activity activity, String devHash, LOG_TYPE logType, AD_UNITS... units) {
        ready.clear();
        ready.addAll(Arrays.asList(units));
    }

    public static boolean isStickeeReady() {
        return ready.contains(AD_UNITS.STICKEEZ);
    }

    public static void showStickee(Activity activity) {
    }

    public static boolean isOfferwallReady() {
        return ready.contains(AD_UNITS.OFFERWALL);
    }

    public static void showOfferWall(Activity activity, CallbackResponse callback) {
        callback.onConfirmation(CallbackResponse.TYPE.CONFIRMED);
    }
}
