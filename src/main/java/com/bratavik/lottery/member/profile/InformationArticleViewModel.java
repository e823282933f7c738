/*
 * Maps one article summary to bindable title, author, time and image values. It also provides a
 * click that opens the article URL in a web screen titled 资讯详情, using the IntentFactory looked up
 * in ServiceLocator at click time. Values are read once in the constructor.
 */
package com.bratavik.lottery.member.profile;

import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.member.models.InformationArticleInfo;

public class InformationArticleViewModel extends LoadingViewModel {

    public final SubjectValue<String> title;

    public final SubjectValue<String> authorName;

    public final SubjectValue<String> timeText;

    public final SubjectValue<String> imageUrl;

    public final LifecycleValue<View.OnClickListener> openArticleClick;

    public InformationArticleViewModel(ActivityHost host, final InformationArticleInfo info, final boolean hasAuthorName) {
        super(host);
        // The intent is built only when the view is clicked, from the article URL held by the
        // captured info.
        this.openArticleClick = LifecycleValue.create((View.OnClickListener) v -> {
            if (info == null) return;
            host.startActivity(ServiceLocator.get(IntentFactory.class).newWebIntent("资讯详情", info.getArticleUrl(), false, false, false));
        });

        this.title = SubjectValue.create(info.getTitle());
        // When hasAuthorName is false, the author value is "", so the bound author text is blank
        // whatever the article holds.
        this.authorName = SubjectValue.create(hasAuthorName ? info.getAuthorName() : "");
        this.timeText = SubjectValue.create(info.getTimeText());
        this.imageUrl = SubjectValue.create(info.getImageUrl());
    }
}
