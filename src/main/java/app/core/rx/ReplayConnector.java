/*
 * Installs source.doOnTerminate(this).replay() as the factory's current replay. Because it hooks
 * itself in, each completion or error installs the next fresh replay.
 */
package app.core.rx;

import rx.functions.Action0;

/**
 * 在上游终止后重新创建 replay.
 */
class ReplayConnector<T> implements Action0 {

    final ReplayFactory<T> owner;

    ReplayConnector(ReplayFactory<T> owner) {
        this.owner = owner;
    }

    @Override
    public void call() {
        this.owner.replayRef.set(
                this.owner.source.doOnTerminate(this).replay()
        );
    }
}
