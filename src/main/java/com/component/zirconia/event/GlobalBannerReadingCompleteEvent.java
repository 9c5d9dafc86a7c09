package com.component.zirconia.event;

/**
 * The global banner (play mode, outside temperature, warnings) was read. Carries no data; only its type tells it apart from other events.
 */
public class GlobalBannerReadingCompleteEvent {
}
