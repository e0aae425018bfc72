/*
 * Stand-in for libsodium-jni's org.libsodium.jni.NaCl (a native library no registry serves for the
 * JVM): loading the library is loading Sodium, whose work the JDK's and BouncyCastle's crypto do.
 */
package org.libsodium.jni;

public class NaCl {

    public static Sodium sodium() {
        return Sodium.INSTANCE;
    }
}
