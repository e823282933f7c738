/*
 * Casts an untyped response to GenericResponse and forwards it to the listener's typed onResponse.
 */
package com.bratavik.lottery.core.requests;

public final class GenericResponseListenerDefaults {
    public static void $default$onResponse(GenericResponse.IListener $this, Object response) {
        $this.onResponse((GenericResponse) response);
    }
}
