// Stand-in (Robolectric shadow) for the native GIF decoder of android-gif-drawable, which has no JVM build.
package se.zalverel.calima.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** GIF decoding is native (Android-only .so): report a 1x1 single-frame image so views can be built. */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    @Implementation protected static int getWidth(long ptr) { return 1; }
    @Implementation protected static int getHeight(long ptr) { return 1; }
    @Implementation protected static int getNumberOfFrames(long ptr) { return 1; }
}
