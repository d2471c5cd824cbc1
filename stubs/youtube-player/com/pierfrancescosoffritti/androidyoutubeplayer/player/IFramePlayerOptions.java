// Stand-in for the YouTube iframe player library's options: the stand-in player shows no iframe,
// so the options are taken and not used.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

public class IFramePlayerOptions {
    public static class Builder {
        /**
         * Options are dropped here; the library hands each to the iframe.
         */
        public Builder controls(int controls) { return this; }
        public Builder autoplay(int autoplay) { return this; }
        public Builder rel(int rel) { return this; }
        public Builder ivLoadPolicy(int ivLoadPolicy) { return this; }
        public Builder modestBranding(int modestBranding) { return this; }
        public Builder showInfo(int showInfo) { return this; }

        public IFramePlayerOptions build() {
            return new IFramePlayerOptions();
        }
    }
}
