/*
 * Turns one diamond detail record into bindable values for a row. Null texts become empty strings.
 * An event text containing "-" switches both the icon and the text color to the spent variant.
 */
package com.bratavik.lottery.guess.diamond;

import android.support.v4.content.ContextCompat;

import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.guess.R2;
import com.bratavik.lottery.guess.models.GuessDiamondDetailItem;

public class DiamondDetailViewModel extends LoadingViewModel {
    public final SubjectValue<String> typeText;
    public final SubjectValue<String> eventText;
    public final SubjectValue<String> dateText;
    public final SubjectValue<Integer> iconId;
    public final SubjectValue<Integer> textColor;

    /**
     * Resolves colors through the host's activity while constructing, so the host must have an
     * activity at that point. For example, event "-20" gives the used icon and remarkable2. "+20"
     * or null gives the add icon and remarkable3.
     */
    public DiamondDetailViewModel(ActivityHost host, GuessDiamondDetailItem item) {
        super(host);

        typeText = SubjectValue.create(item.getTypeText() == null ? "" : item.getTypeText());
        eventText = SubjectValue.create(item.getEventText() == null ? "" : item.getEventText());
        dateText = SubjectValue.create(item.getDateText() == null ? "" : item.getDateText());
        // an event text containing "-" marks spent diamonds
        iconId = SubjectValue.create(item.getEventText() != null && item.getEventText().contains("-") ?
                R2.Drawable.lottery_guess_used_diamond_icon :
                R2.Drawable.lottery_guess_add_diamond_icon);
        // Uses the same test as iconId, so the icon and the color always agree for a given record.
        textColor = SubjectValue.create(item.getEventText() != null && item.getEventText().contains("-") ?
                ContextCompat.getColor(getHost().getActivity() , R2.Color.core_text_remarkable2) :
                ContextCompat.getColor(getHost().getActivity(), R2.Color.core_text_remarkable3));
    }
}
