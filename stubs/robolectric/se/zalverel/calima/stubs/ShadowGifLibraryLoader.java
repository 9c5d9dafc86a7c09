// Stand-in (Robolectric shadow) for the native GIF decoder of android-gif-drawable, which has no JVM build.
package se.zalverel.calima.stubs;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Skips System.loadLibrary of the Android-only libpl_droidsonroids_gif.so; with pl.droidsonroids.gif
 *  instrumented, Robolectric turns the library's native methods into no-ops returning 0/null. */
@Implements(className = "pl.droidsonroids.gif.LibraryLoader", isInAndroidSdk = false)
public class ShadowGifLibraryLoader {
    @Implementation protected static void loadLibrary() {}
}
