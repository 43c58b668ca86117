// Plain stand-in for a packer's JNI trampoline (com.bangcle, packed code whose bodies are native and not here): it
// runs nothing and decodes nothing.
package com.bangcle.andJni;

public class JniLib1628582523 {
    public static void cV(Object... args) {
    }

    public static boolean cZ(Object... args) {
        return false;
    }

    public static Object cL(Object... args) {
        return null;
    }
}
