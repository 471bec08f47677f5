/*
 * Small static helpers: a millisecond duration shown as whole seconds rounded up, and an emptiness
 * check that also accepts null collections.
 */
package com.meltara.speech.voicereadsdk.util;

import java.util.Collection;

public final class CommonUtils {

    private CommonUtils() {
    }

    /**
     * Whole seconds, rounded up: 17001 ms gives "18".
     */
    public static String formatDuration(long millis) {
        return String.valueOf((millis + 999) / 1000);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
