package com.component.mev.event;

/**
 * The unit stopped answering: a request failed or got no reply in time. Carries no data.
 */
public class ConnectionLostEvent {
}
