/*
 * Publishes a ResumeEvent carrying the fragment on the event bus every time it resumes, so
 * subscribers can tell which fragment came back to the foreground.
 */
package com.bratavik.lottery.core.views;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import app.core.events.Event;

public abstract class ResumeEventFragment extends BaseFragment {
    public ResumeEventFragment() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Posted after super.onResume, so subscribers receive the event once the fragment has
        // resumed.
        getEventBus().onNext(ResumeEvent.create(this));
    }

    /**
     * Event whose only payload is the fragment that resumed; it is built through create and cannot
     * be changed.
     */
    public static class ResumeEvent implements Event {
        @NonNull
        private final Fragment fragment;

        private ResumeEvent(@NonNull Fragment fragment) {
            this.fragment = fragment;
        }

        public static ResumeEvent create(@NonNull Fragment fragment) {
            return new ResumeEvent(fragment);
        }

        @NonNull
        public Fragment getFragment() {
            return fragment;
        }
    }
}
