package android.app.wallpaper;

// Robolectric's shadows name it; SDK 35 lacks it.
public final class WallpaperDescription {
}
