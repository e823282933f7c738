/*
 * Pushes each source value into the owning SourceOnSubscribe's subject, read at call time because
 * that field is set after this forwarder is built.
 */
package app.core.rx;

import rx.functions.Action1;

class ForwardNext implements Action1 {

    final SourceOnSubscribe owner;

    ForwardNext(SourceOnSubscribe owner) {
        this.owner = owner;
    }

    @Override
    public void call(Object value) {
        this.owner.subject.onNext(value);
    }

}
