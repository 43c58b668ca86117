// Plain stand-in for the bank SDK's native JSON dispatcher (packed code whose bodies are native and not here): it
// hands nothing on.
package com.galnolio.sea;

import org.json.JSONObject;

public class JsonDispatcher {
    private static final JsonDispatcher instance = new JsonDispatcher();

    public static JsonDispatcher getInstance() {
        return instance;
    }

    public void dispatch(JSONObject json, int type) {
    }
}
