// Stand-in for OPPO's ad SDK (not served by any registry): settings for one video load.
package com.oppo.mobad.api.params;

public class RewardVideoAdParams {
    public final long fetchTimeout;

    RewardVideoAdParams(long fetchTimeout) {
        this.fetchTimeout = fetchTimeout;
    }

    public static class Builder {
        long fetchTimeout;

        public Builder setFetchTimeout(long fetchTimeout) {
            this.fetchTimeout = fetchTimeout;
            return this;
        }

        public RewardVideoAdParams build() {
            return new RewardVideoAdParams(fetchTimeout);
        }
    }
}
