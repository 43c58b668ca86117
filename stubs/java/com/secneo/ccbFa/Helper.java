// Plain stand-in for the bank SDK's packer installer (com.secneo, packed code that is not served): installs nothing.
package com.secneo.ccbFa;

import android.content.Context;

public class Helper {
    public static void install(Context context) {
    }
}
