/*
 * Produces an Observable that repeats the given text with one to five trailing dots, changing
 * every 500 milliseconds on the main thread. Each tick builds a fresh SpannableStringBuilder, so
 * the caller's text is never modified, and the dot pattern cycles every 2.5 seconds.
 */
package com.bratavik.android.ui.countdown.binding;

import android.text.SpannableStringBuilder;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public final class DotsAnimation {

    public static Observable<CharSequence> withDotsAnimation(final CharSequence text) {
        return Observable.interval(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, CharSequence>() {
            @Override
            public CharSequence call(Long count) {
                String dots;
                // `interval` counts 0, 1, 2, ... so tick 7 gives 7 % 5 = 2 and shows three dots.
                int whichDot = (int)(count % 5);
                switch (whichDot) {
                    case 0:
                        // Each pattern is padded with spaces to five characters so the rendered
                        // width stays the same as the dots change.
                        dots = ".    ";
                        break;
                    case 1:
                        dots = "..   ";
                        break;
                    case 2:
                        dots = "...  ";
                        break;
                    case 3:
                        dots = ".... ";
                        break;
                    case 4:
                        dots = ".....";
                        break;
                    default:
                        dots = "";
                        break;
                }

                // A new builder per tick is needed because an appended-to shared builder would
                // keep growing.
                final SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(text);
                builder.append(dots);

                return builder;
            }
        });
    }
}
