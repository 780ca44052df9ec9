package android.app.wallpaper;

/**
 * Android 16's class that Robolectric 4.18.1's wallpaper shadow names in its fields and methods.
 * Android 15 (sdk 35, the tests' host) lacks it, so WallpaperManager can't load without this name.
 */
public final class WallpaperDescription {
}
