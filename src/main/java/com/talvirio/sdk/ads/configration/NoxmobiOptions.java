/*
 * Option values are collected on a nested builder, and build() copies the builder's four fields
 * into a new options object. Later changes to the builder therefore do not reach options already
 * built. Three of the fields have getters, and the cache size is read through its public field.
 */
package com.talvirio.sdk.ads.configration;

public class NoxmobiOptions {
    public boolean loadingDialogSupport;
    public String testSource;
    public boolean enableOptimizeNativeAdSources = false;
    /**
     * No getter exposes this value; readers use the public field directly.
     */
    public int nativeCacheSize = 0;

    private NoxmobiOptions(Builder builder) {
        this.nativeCacheSize = builder.nativeCacheSize;
        this.loadingDialogSupport = builder.loadingDialogSupport;
        this.testSource = builder.testSource;
        this.enableOptimizeNativeAdSources = builder.enableOptimizeNativeAdSources;
    }

    public boolean isLoadingDialogSupport() {
        return loadingDialogSupport;
    }

    public boolean isEnableOptimizeNativeAdSources() {
        return enableOptimizeNativeAdSources;
    }

    public String getTestSource() {
        return testSource;
    }

    public static class Builder {
        public int nativeCacheSize = 0;
        /**
         * Loading-dialog support defaults to true, while the other options default to off, zero or
         * null.
         */
        public boolean loadingDialogSupport = true;
        public String testSource = null;
        public boolean enableOptimizeNativeAdSources = false;

        /**
         * Can be called more than once; each call returns a new options object holding the
         * builder's current values.
         */
        public NoxmobiOptions build() {
            return new NoxmobiOptions(this);
        }

        /**
         * Each setter returns the builder itself so calls can be chained before build(); no range
         * check is applied to the size.
         */
        public Builder setNativeCacheSize(int size) {
            this.nativeCacheSize = size;
            return this;
        }

        public Builder setLoadingDialogSupport(boolean support) {
            this.loadingDialogSupport = support;
            return this;
        }

        public Builder setTestAdSource(String test) {
            this.testSource = test;
            return this;
        }

        public Builder enableOptimizeNativeAdSources(boolean enable) {
            this.enableOptimizeNativeAdSources = enable;
            return this;
        }

    }
}
