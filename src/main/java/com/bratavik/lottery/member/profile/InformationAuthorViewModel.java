/*
 * Maps one author entry to bindable name, intro and image values. It also provides a click that
 * opens that author's homepage by author id through the IntentFactory from ServiceLocator. All
 * values are read once in the constructor.
 */
package com.bratavik.lottery.member.profile;

import android.view.View;

import app.core.ServiceLocator;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.android.ui.lifecycle.ActivityHost;
import com.bratavik.lottery.core.databinding.LoadingViewModel;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.member.models.InformationAuthorInfo;

public class InformationAuthorViewModel extends LoadingViewModel {

    public final SubjectValue<String> authorName;

    public final SubjectValue<String> intro;

    public final SubjectValue<String> authorImageUrl;

    public final LifecycleValue<View.OnClickListener> openAuthorClick;

    public InformationAuthorViewModel(ActivityHost host, final InformationAuthorInfo info) {
        super(host);
        // The factory lookup and intent creation happen at click time, using the author id of the
        // captured info.
        this.openAuthorClick = LifecycleValue.create((View.OnClickListener) v -> {
            if (info == null) return;
            host.startActivity(ServiceLocator.get(IntentFactory.class).newAuthorHomepageIntent(info.getAuthorId()));
        });

        this.authorName = SubjectValue.create(info.getName());
        this.intro = SubjectValue.create(info.getIntro());
        this.authorImageUrl = SubjectValue.create(info.getImageUrl());
    }
}
