// Stand-in for OPPO's ad SDK (not served by any registry): settings for MobAdManager.init.
package com.oppo.mobad.api;

public class InitParams {
    public final boolean debug;

    InitParams(boolean debug) {
        this.debug = debug;
    }

    public static class Builder {
        boolean debug;

        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public InitParams build() {
            return new InitParams(debug);
        }
    }
}
