package com.bramelio.plugin.data.loader;

/** Stand-in for the payment plug-in's missing part (billing):  loading the plug-in's native library, which is not here. */
public class NativeLibraryLoader {
    private static final NativeLibraryLoader INSTANCE = new NativeLibraryLoader();

    public static NativeLibraryLoader getInstance() {
        return INSTANCE;
    }

    public static boolean load() {
        try {
            System.loadLibrary("bramelio");
            return true;
        } catch (UnsatisfiedLinkError e) {
            return false;
        }
    }
}
