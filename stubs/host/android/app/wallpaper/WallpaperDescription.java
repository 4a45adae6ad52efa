/*
 * Host set-up: Robolectric 4.18.1's wallpaper shadow names this class of a newer Android that
 * android-all 15 lacks, so WallpaperManager could not load on the host at sdk 35. Only the name
 * is needed; no app code uses it.
 */
package android.app.wallpaper;

/**
 * Empty, unlike the platform class, which has members.
 */
public final class WallpaperDescription {
}
