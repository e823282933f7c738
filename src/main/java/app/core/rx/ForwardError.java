/*
 * Pushes an error from a SourceOnSubscribe's source into its subject. The subject field is read at
 * call time because it is assigned after this object is created.
 */
package app.core.rx;

import rx.functions.Action1;

class ForwardError implements Action1<Throwable> {

    final SourceOnSubscribe owner;

    ForwardError(SourceOnSubscribe owner) {
        this.owner = owner;
    }

    @Override
    public void call(Throwable err) {
        this.owner.subject.onError(err);
    }

}
