// Stand-in for the payment plug-in's NativeLibraryLoader (com.bramelio.plugin.data.loader), which
// is missing from the tree: the loading of the plug-in's native library. Billing: the library is
// not here, so loading fails.
package com.bramelio.plugin.data.loader;

public class NativeLibraryLoader {
    private static final NativeLibraryLoader INSTANCE = new NativeLibraryLoader();

    public static NativeLibraryLoader getInstance() {
        return INSTANCE;
    }

    public static boolean load() {
        return false;
    }
}
