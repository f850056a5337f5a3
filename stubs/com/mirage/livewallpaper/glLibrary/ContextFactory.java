// Stand-in: makes no EGL context.
package com.mirage.livewallpaper.glLibrary;

public class ContextFactory {
}
