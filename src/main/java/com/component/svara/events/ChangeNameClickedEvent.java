/*
 * Carries no data; subscribers react only to this type being posted.
 */
package com.component.svara.events;

public class ChangeNameClickedEvent {
    public ChangeNameClickedEvent() {
    }
}
