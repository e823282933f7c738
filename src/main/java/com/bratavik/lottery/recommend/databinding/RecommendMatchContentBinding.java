/*
 * Declares final, public references to the views of the layout recommend_match_content, along with
 * the static entry points that create a binding for that layout. A concrete subclass such as
 * RecommendPublishBindingImpl2 locates the views and passes them, in parameter order, to the
 * protected constructor, which only stores them. The inflate overloads inflate the layout through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a view that was already inflated
 * from it. The shorter overloads supply DataBindingUtil.getDefaultComponent() as the binding
 * component.
 */
package com.bratavik.lottery.recommend.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bratavik.lottery.core.widgets.SwitchButton;
import com.android.volley.toolbox.NetworkImageView;
import com.bratavik.lottery.core.widgets.progressbars.RoundProgressBar;
import com.bratavik.lottery.core.widgets.region.InfoDisplayRegionView;
import com.bratavik.lottery.recommend.RecommendResources;
import com.bratavik.lottery.recommend.widget.LabelEditText;

public abstract class RecommendMatchContentBinding extends ViewDataBinding {

    /**
     * In RecommendPublishBindingImpl2 this field comes from slot 19, the view with id
     * recommend_match_content_analysis. introduceInput below comes from slot 15
     * (recommend_match_content_introduce).
     */
    @NonNull
    public final LabelEditText analysisInput;

    @NonNull
    public final EditText introduceInput;

    @NonNull
    public final LinearLayout attachContainer;

    @NonNull
    public final TextView attachTitle;

    /**
     * RecommendPublishBindingImpl2 fills this from slot 27 (id recommend_publish_fee). feeGroup
     * below takes slot 28, the view with id recommend_publish_fee_container.
     */
    @NonNull
    public final InfoDisplayRegionView feeRegion;

    @NonNull
    public final RadioGroup feeGroup;

    @NonNull
    public final SwitchButton generalizeSwitch;

    @NonNull
    public final TextView generalizeText;

    @NonNull
    public final SwitchButton gravityCenterSwitch;

    @NonNull
    public final RelativeLayout gravityCenterContainer;

    /**
     * Typed as a plain View, so callers get only View methods without a cast.
     * RecommendPublishBindingImpl2 fills it from slot 34
     * (recommend_publish_gravity_center_disable_container).
     */
    @NonNull
    public final View gravityCenterDisableContainer;

    @NonNull
    public final TextView gravityCenterText;

    @NonNull
    public final LinearLayout groupContainer;

    @NonNull
    public final TextView groupTitle;

    /**
     * Takes slot 1, the first id in the map of RecommendPublishBindingImpl2
     * (recommend_publish_info).
     */
    @NonNull
    public final LinearLayout publishInfo;

    /**
     * isFeeRadio is slot 30 (recommend_publish_is_fee) and isFreeRadio is slot 29
     * (recommend_publish_is_free), so the two are passed in reverse slot order.
     */
    @NonNull
    public final RadioButton isFeeRadio;

    @NonNull
    public final RadioButton isFreeRadio;

    @NonNull
    public final SwitchButton limitSwitch;

    @NonNull
    public final TextView limitText;

    @NonNull
    public final TextView matchDateText;

    /**
     * guestLogo and homeLogo are Volley NetworkImageView widgets, filled from slots 8 and 2.
     */
    @NonNull
    public final NetworkImageView guestLogo;

    @NonNull
    public final TextView guestName;

    @NonNull
    public final TextView guestRankingText;

    @NonNull
    public final NetworkImageView homeLogo;

    @NonNull
    public final TextView homeName;

    @NonNull
    public final TextView homeRankingText;

    @NonNull
    public final TextView matchName;

    @NonNull
    public final TextView matchNo;

    @NonNull
    public final RadioGroup radioGroup;

    /**
     * Filled from slot 23, the view with id recommend_publish_record.
     */
    @NonNull
    public final RoundProgressBar recordProgress;

    @NonNull
    public final LinearLayout recordAudio;

    @NonNull
    public final RadioButton recordAudioTitle;

    @NonNull
    public final FrameLayout recordContainer;

    @NonNull
    public final ImageView recordImage;

    @NonNull
    public final TextView recordRestart;

    @NonNull
    public final TextView recordTime;

    @NonNull
    public final TextView recordTips;

    /**
     * Slot 41 is the highest index used, which is why the bindings array in
     * RecommendPublishBindingImpl2 has 42 entries.
     */
    @NonNull
    public final Button submitButton;

    @NonNull
    public final SwitchButton topSwitch;

    @NonNull
    public final TextView topText;

    @NonNull
    public final RadioButton writeAnalysisTitle;

    /**
     * Passes localFieldCount to ViewDataBinding, then stores each view exactly as given. Many
     * parameters share a type, so swapping two TextView arguments would still compile but bind the
     * wrong views. A subclass must therefore keep this exact order.
     */
    protected RecommendMatchContentBinding(Object bindingComponent, View root, int localFieldCount,
                                           LabelEditText analysisInput,
                                           EditText introduceInput,
                                           LinearLayout attachContainer,
                                           TextView attachTitle,
                                           InfoDisplayRegionView feeRegion,
                                           RadioGroup feeGroup,
                                           SwitchButton generalizeSwitch,
                                           TextView generalizeText,
                                           SwitchButton gravityCenterSwitch,
                                           RelativeLayout gravityCenterContainer,
                                           View gravityCenterDisableContainer,
                                           TextView gravityCenterText,
                                           LinearLayout groupContainer,
                                           TextView groupTitle,
                                           LinearLayout publishInfo,
                                           RadioButton isFeeRadio,
                                           RadioButton isFreeRadio,
                                           SwitchButton limitSwitch,
                                           TextView limitText,
                                           TextView matchDateText,
                                           NetworkImageView guestLogo,
                                           TextView guestName,
                                           TextView guestRankingText,
                                           NetworkImageView homeLogo,
                                           TextView homeName,
                                           TextView homeRankingText,
                                           TextView matchName,
                                           TextView matchNo,
                                           RadioGroup radioGroup,
                                           RoundProgressBar recordProgress,
                                           LinearLayout recordAudio,
                                           RadioButton recordAudioTitle,
                                           FrameLayout recordContainer,
                                           ImageView recordImage,
                                           TextView recordRestart,
                                           TextView recordTime,
                                           TextView recordTips,
                                           Button submitButton,
                                           SwitchButton topSwitch,
                                           TextView topText,
                                           RadioButton writeAnalysisTitle) {
        super(bindingComponent, root, localFieldCount);
        this.analysisInput = analysisInput;
        this.introduceInput = introduceInput;
        this.attachContainer = attachContainer;
        this.attachTitle = attachTitle;
        this.feeRegion = feeRegion;
        this.feeGroup = feeGroup;
        this.generalizeSwitch = generalizeSwitch;
        this.generalizeText = generalizeText;
        this.gravityCenterSwitch = gravityCenterSwitch;
        this.gravityCenterContainer = gravityCenterContainer;
        this.gravityCenterDisableContainer = gravityCenterDisableContainer;
        this.gravityCenterText = gravityCenterText;
        this.groupContainer = groupContainer;
        this.groupTitle = groupTitle;
        this.publishInfo = publishInfo;
        this.isFeeRadio = isFeeRadio;
        this.isFreeRadio = isFreeRadio;
        this.limitSwitch = limitSwitch;
        this.limitText = limitText;
        this.matchDateText = matchDateText;
        this.guestLogo = guestLogo;
        this.guestName = guestName;
        this.guestRankingText = guestRankingText;
        this.homeLogo = homeLogo;
        this.homeName = homeName;
        this.homeRankingText = homeRankingText;
        this.matchName = matchName;
        this.matchNo = matchNo;
        this.radioGroup = radioGroup;
        this.recordProgress = recordProgress;
        this.recordAudio = recordAudio;
        this.recordAudioTitle = recordAudioTitle;
        this.recordContainer = recordContainer;
        this.recordImage = recordImage;
        this.recordRestart = recordRestart;
        this.recordTime = recordTime;
        this.recordTips = recordTips;
        this.submitButton = submitButton;
        this.topSwitch = topSwitch;
        this.topText = topText;
        this.writeAnalysisTitle = writeAnalysisTitle;
    }

    /**
     * Inflates recommend_match_content with the default binding component. When attachToRoot is
     * false, root only supplies layout parameters and the new view is not added to it.
     */
    @NonNull
    public static RecommendMatchContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());    }

    /**
     * Wraps a view already inflated from recommend_match_content, using the default binding
     * component.
     */
    public static RecommendMatchContentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());    }

    /**
     * Inflates through ViewDataBinding.inflateInternal with the layout id. The cast throws
     * ClassCastException if that layout maps to a binding of an unrelated type.
     */
    @Deprecated
    @NonNull
    public static RecommendMatchContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
    ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (RecommendMatchContentBinding)ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_match_content, root, attachToRoot, bindingComponent);    }

    /**
     * Inflates the layout detached from any parent, using the default component.
     */
    @NonNull
    public static RecommendMatchContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());    }

    /**
     * Does the same detached inflation as the overload above but with a component chosen by the
     * caller: root is null and attachToRoot is false.
     */
    @Deprecated
    @NonNull
    public static RecommendMatchContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (RecommendMatchContentBinding)ViewDataBinding.inflateInternal(inflater, RecommendResources.layout.recommend_match_content, null, false, bindingComponent);    }

    /**
     * Passes the view and the layout id to ViewDataBinding.bind and casts the result to this type.
     */
    @Deprecated
    public static RecommendMatchContentBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (RecommendMatchContentBinding)bind(bindingComponent, view, RecommendResources.layout.recommend_match_content);
    }
}
