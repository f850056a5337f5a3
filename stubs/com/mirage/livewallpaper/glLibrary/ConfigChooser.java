// Stand-in: chooses no EGL config.
package com.mirage.livewallpaper.glLibrary;

public class ConfigChooser {

	public ConfigChooser(int r, int g, int b, int a, int depth, int stencil) {}
}
