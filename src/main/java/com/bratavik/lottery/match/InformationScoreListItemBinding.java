/*
 * Declares the typed view references and the ScoreItemViewModel variable for a score-list row
 * layout, plus static factories that inflate or bind that layout through the data binding runtime.
 * The concrete subclass returned by the mapper fills the views and implements setViewModel.
 */
package com.bratavik.lottery.match;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratavik.lottery.match.scoreview.ScoreItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public abstract class InformationScoreListItemBinding extends ViewDataBinding {

	/**
	 * Assigned by the subclass's setViewModel and returned by getViewModel; it stays null until a
	 * model is set.
	 */
	@Bindable
	protected ScoreItemViewModel viewModel;

	@NonNull
	public final CircleImageView guestLogo;

	@NonNull
	public final TextView guestName;

	@NonNull
	public final TextView guestRemark;

	@NonNull
	public final CircleImageView homeLogo;

	@NonNull
	public final TextView homeName;

	@NonNull
	public final TextView homeRemark;

	@NonNull
	public final TextView homeScore;

	@NonNull
	public final TextView guestScore;

	@NonNull
	public final TextView matchStatus;

	@NonNull
	public final TextView matchTime;

	/**
	 * The views arrive already resolved from the layout. localFieldCount is the number of
	 * observable slots the subclass uses.
	 */
	protected InformationScoreListItemBinding(Object bindingComponent, View root, int localFieldCount,
			CircleImageView guestLogo, TextView guestName, TextView guestRemark, CircleImageView homeLogo, TextView homeName,
			TextView homeRemark, TextView homeScore, TextView guestScore, TextView matchStatus, TextView matchTime) {
		super(bindingComponent, root, localFieldCount);
		this.guestLogo = guestLogo;
		this.guestName = guestName;
		this.guestRemark = guestRemark;
		this.homeLogo = homeLogo;
		this.homeName = homeName;
		this.homeRemark = homeRemark;
		this.homeScore = homeScore;
		this.guestScore = guestScore;
		this.matchStatus = matchStatus;
		this.matchTime = matchTime;
	}

	/**
	 * Implementations store the model and schedule a rebind. With null, the next bind sets the
	 * row's texts and click listener to null.
	 */
	public abstract void setViewModel(@Nullable ScoreItemViewModel viewModel);

	@Nullable
	public ScoreItemViewModel getViewModel() {
		return viewModel;
	}

	/**
	 * Uses the default DataBindingComponent. With attachToRoot true, the inflated row is added to
	 * root.
	 */
	@NonNull
	public static InformationScoreListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot) {
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static InformationScoreListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
			boolean attachToRoot, @Nullable Object bindingComponent) {
		// inflateInternal inflates information_score_list_item and asks the mapper for its
		// binding. The cast holds because the mapper returns an
		// InformationScoreListItemBindingImpl for this layout.
		return (InformationScoreListItemBinding) ViewDataBinding.inflateInternal(inflater,
				MatchResources.LayoutRes.information_score_list_item, root, attachToRoot, bindingComponent);
	}

	/**
	 * Inflates without a parent, so the row is not attached and no parent layout params apply.
	 */
	@NonNull
	public static InformationScoreListItemBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	@NonNull
	public static InformationScoreListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
		return (InformationScoreListItemBinding) ViewDataBinding.inflateInternal(inflater,
				MatchResources.LayoutRes.information_score_list_item, null, false, bindingComponent);
	}

	/**
	 * Wraps an already inflated view. The mapper requires the root to carry this layout's tag and
	 * throws otherwise.
	 */
	public static InformationScoreListItemBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@Deprecated
	public static InformationScoreListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
		return (InformationScoreListItemBinding) ViewDataBinding.bind(bindingComponent, view,
				MatchResources.LayoutRes.information_score_list_item);
	}
}
