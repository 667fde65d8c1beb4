/*
 * Describes the conditions a piece of work needs: a network type, battery, charging, idle and
 * storage flags, and content URI triggers with their two delays. Callers set values on a Builder,
 * and the Constraints(Builder) constructor copies them. That constructor drops the idle flag below
 * API 23 and drops the content-trigger settings below API 24. equals and hashCode cover the same
 * flags, delays and network type.
 */
package unnamed;

import android.os.Build;

public final class Constraints {


    /**
     * Built from a fresh Builder, so every flag is false, the network type is NOT_REQUIRED, both
     * delays are -1 and the trigger set is new.
     */
    public static final Constraints NONE = new Builder().build();

    public NetworkType requiredNetworkType = NetworkType.NOT_REQUIRED;

    public boolean batteryNotLow;
    public boolean requiresCharging;
    public boolean requiresDeviceIdle;
    public boolean requiresStorageNotLow;

    /**
     * Both delays default to -1 and stay -1 whenever the builder constructor runs below API 24.
     */
    public long contentTriggerUpdateDelayMillis = -1;
    public long contentTriggerMaxDelayMillis = -1;

    public ContentUriTriggers contentUriTriggers =  new ContentUriTriggers();

    public Constraints() {
    }

    public ContentUriTriggers getContentUriTriggers() {
        return contentUriTriggers;
    }

    public long getContentTriggerMaxDelayMillis() {
        return contentTriggerMaxDelayMillis;
    }

    public long getContentTriggerUpdateDelayMillis() {
        return contentTriggerUpdateDelayMillis;
    }


    public Constraints(Builder builder) {
        batteryNotLow = builder.batteryNotLow;
        requiresCharging = builder.requiresCharging;
        // Below API 23 this is false, whatever the builder asked for.
        requiresDeviceIdle = Build.VERSION.SDK_INT >= 23 && builder.requiresDeviceIdle;
        requiredNetworkType = builder.networkType;
        requiresStorageNotLow = builder.requiresStorageNotLow;
        // Below API 24 the triggers and delays keep their field defaults: a new ContentUriTriggers
        // and -1.
        if (Build.VERSION.SDK_INT >= 24) {
            contentUriTriggers = builder.contentUriTriggers;
            contentTriggerUpdateDelayMillis = builder.contentTriggerUpdateDelayMillis;
            contentTriggerMaxDelayMillis = builder.contentTriggerMaxDelayMillis;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Constraints that = (Constraints) o;
        if (batteryNotLow != that.batteryNotLow) {
            return false;
        }
        if (requiresDeviceIdle != that.requiresDeviceIdle) {
            return false;
        }
        if (requiresCharging != that.requiresCharging) {
            return false;
        }
        if (requiresStorageNotLow != that.requiresStorageNotLow) {
            return false;
        }
        if (contentTriggerUpdateDelayMillis != that.contentTriggerUpdateDelayMillis) {
            return false;
        }
        if (contentTriggerMaxDelayMillis != that.contentTriggerMaxDelayMillis) {
            return false;
        }
        if (requiredNetworkType != that.requiredNetworkType) {
            return false;
        }
        return contentUriTriggers.equals(that.contentUriTriggers);
    }

    @Override
    public int hashCode() {
        // Starts from the network type and mixes each later field in with a multiply-by-31 step,
        // using the same fields that equals checks.
        int result = requiredNetworkType.hashCode();
        result = (31 * result) + (batteryNotLow ? 1 : 0);
        result = (31 * result) + (requiresDeviceIdle ? 1 : 0);
        result = (31 * result) + (requiresCharging ? 1 : 0);
        result = (31 * result) + (requiresStorageNotLow ? 1 : 0);
        // Folds the long into an int by xoring its high and low halves; for the default -1 that
        // gives 0xFFFFFFFF00000000, which casts to the int 0.
        result = (31 * result) + (int) (contentTriggerUpdateDelayMillis ^ (contentTriggerUpdateDelayMillis >>> 32));
        result = (31 * result) + (int) (contentTriggerMaxDelayMillis ^ (contentTriggerMaxDelayMillis >>> 32));
        result = (31 * result) + contentUriTriggers.triggers.hashCode();
        return result;
    }

    public static final class Builder {
        public boolean batteryNotLow = false;
        public boolean requiresCharging = false;
        public boolean requiresDeviceIdle = false;
        public boolean requiresStorageNotLow = false;
        public NetworkType networkType = NetworkType.NOT_REQUIRED;
        public long contentTriggerUpdateDelayMillis = -1;
        public long contentTriggerMaxDelayMillis = -1;
        public ContentUriTriggers contentUriTriggers = new ContentUriTriggers();


        public Constraints build() {
            return new Constraints(this);
        }
    }

}
