/*
 * Declares an empty class that carries no data; only its type tells it apart.
 */
package com.nq.nqclient.eventbus;


public class EventFinishType {
    public EventFinishType() {
    }
}
