package com.melvotia.plugin.core;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

import dalvik.system.BaseDexClassLoader;

/**
 * The host's dex loading, which the JVM lacks: a DexClassLoader opens its jar of classes through a URLClassLoader.
 * Its parent is the app's class loader, which holds the framework here as the system loader does on a device.
 */
@Implements(BaseDexClassLoader.class)
public class ShadowBaseDexClassLoader {
    private URLClassLoader jar;

    @Implementation
    protected void __constructor__(String dexPath, String librarySearchPath, ClassLoader parent,
                                   ClassLoader[] sharedLibraryLoaders, ClassLoader[] sharedLibraryLoadersAfter, boolean isTrusted) {
        try {
            jar = new URLClassLoader(new URL[]{new File(dexPath).toURI().toURL()}, RuntimeEnvironment.getApplication().getClass().getClassLoader());
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(dexPath, e);
        }
    }

    @Implementation
    protected Class<?> findClass(String name) throws ClassNotFoundException {
        return jar.loadClass(name);
    }
}
