/*
 * Serializable holder for a single read-only session string.
 */
package com.nq.nqclient.model;

import java.io.Serializable;

public class EncrypAlgorithmModel implements Serializable {
    private String session;

    public String getSession() {
        return session;
    }
}
