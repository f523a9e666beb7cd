/*
 * Wraps a PublishRelay in one process-wide instance that is created on first use. Each position
 * passed to setOnJourneyUpdate goes only to subscribers present at that moment, because the relay
 * replays nothing.
 */
package in.numel.helpx.utils;

import com.jakewharton.rxrelay2.PublishRelay;

import in.numel.helpx.models.events.CurrentJourneyEvent;

/** Publishes live positions of the shared trip. */
public class JourneyEventBus {
    private static JourneyEventBus instance;
    private final PublishRelay<CurrentJourneyEvent> journeyRelay = PublishRelay.create();

    public static synchronized JourneyEventBus getInstance() {
        if (instance == null) {
            instance = new JourneyEventBus();
        }
        return instance;
    }

    public void setOnJourneyUpdate(CurrentJourneyEvent event) {
        journeyRelay.accept(event);
    }
}
