/*
 * Binds one score-list row to a ScoreItemViewModel. The inflated views are mapped once; on each
 * rebind, team names, logos, score, remarks, status, time, colours and the row click listener are
 * copied from the model's observable values into those views. One long, mDirtyFlags, records what
 * changed: setViewModel, invalidateAll and the per-slot change callbacks set bits, and
 * executeBindings reads and clears them under the object lock and then updates only the views
 * whose bits are set. Bits 0x1 to 0x2000 belong to observation slots 0 to 13, 0x4000 means a new
 * view model, and 0x8000 means rebind everything.
 */
package com.bratavik.lottery.match;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.bratavik.android.ui.countdown.binding.LifecycleValue;
import com.bratavik.android.ui.countdown.binding.SubjectValue;
import com.bratavik.lottery.core.binding.adapters.ImageBindingAdapters;
import com.bratavik.lottery.match.scoreview.ScoreItemViewModel;

import de.hdodenhof.circleimageview.CircleImageView;

public class InformationScoreListItemBindingImpl extends InformationScoreListItemBinding {
	@Nullable
	private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

	@Nullable
	private static final SparseIntArray INCLUDES_SPARSE = null;

	/**
	 * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x8000,
	 * so the first executeBindings refreshes every view.
	 */
	private long mDirtyFlags = -1L;

	/**
	 * The row's top-level layout, taken from binding index 0; it receives the row click listener.
	 */
	@NonNull
	private final ConstraintLayout rootLayout;

	public InformationScoreListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
		// mapBindings collects the row's 11 tagged views into an array indexed by their binding
		// position.
		this(bindingComponent, root,
				ViewDataBinding.mapBindings(bindingComponent, root, 11, INCLUDES, INCLUDES_SPARSE));
	}

	/**
	 * Array positions: 0 root layout, 1 homeLogo, 2 homeName, 3 guestLogo, 4 guestName, 5
	 * homeScore, 6 matchStatus, 7 matchTime, 8 homeRemark, 9 guestScore, 10 guestRemark. The super
	 * call passes them in the parent constructor's parameter order, which differs from this order.
	 */
	private InformationScoreListItemBindingImpl(DataBindingComponent bindingComponent, View root,
			Object[] bindings) {
		// 14 is the number of observable slots, 0 to 13, one per SubjectValue registered in
		// executeBindings.
		super(bindingComponent, root, 14, (CircleImageView) bindings[3], (TextView) bindings[4],
				(TextView) bindings[10], (CircleImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[8],
				(TextView) bindings[5], (TextView) bindings[9], (TextView) bindings[6], (TextView) bindings[7]);
		// The layout tags only served mapBindings; clearing them leaves each view's tag free for
		// other use.
		this.guestLogo.setTag(null);
		this.guestName.setTag(null);
		this.guestRemark.setTag(null);
		this.homeLogo.setTag(null);
		this.homeName.setTag(null);
		this.homeRemark.setTag(null);
		this.homeScore.setTag(null);
		this.guestScore.setTag(null);
		this.matchStatus.setTag(null);
		this.matchTime.setTag(null);
		this.rootLayout = (ConstraintLayout) bindings[0];
		this.rootLayout.setTag(null);
		// Stores this binding on the root view, so later lookups from that view find it.
		setRootTag(root);
		// Schedules the first full bind. Without it, the views would not be filled until something
		// set a dirty bit.
		invalidateAll();
	}

	@Override
	public void setViewModel(@Nullable ScoreItemViewModel viewModel) {
		this.viewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 0x4000L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		// The flags are copied and zeroed atomically. A change that arrives while the views are
		// being updated sets fresh bits and triggers another pass instead of being lost.
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0L;
		}
		final ScoreItemViewModel viewModel = this.viewModel;

		String guestNameText;
		String homeScoreText;
		String guestRemarkText;
		int guestRemarkVisibility;
		String homeNameText;
		CharSequence matchTimeText;
		int matchTimeColor;
		CharSequence matchStatusText;
		View.OnClickListener click;
		int homeRemarkVisibility;
		String homeLogoUrl;
		String homeRemarkText;
		String guestLogoUrl;
		int guestScoreColor;
		String guestScoreText;
		int guestScoreVisibility;
		int homeScoreColor;

		// Each low bit of the dirty flags marks one observed view model field; 0x4000 marks the view model itself.
		if ((dirtyFlags & 0xffffL) != 0L) {
			// Each mask is one slot bit plus 0xc000. For example, 0xc001 matches when slot 0's
			// guestTeam notified, the model was replaced, or everything was invalidated.
			// updateRegistration moves slot 0's listener to the current value, and passing null
			// drops it.
			if ((dirtyFlags & 0xc001L) != 0L) {
				SubjectValue<String> viewModelGuestName = viewModel != null ? viewModel.guestTeam : null;
				updateRegistration(0, viewModelGuestName);
				guestNameText = viewModelGuestName != null ? viewModelGuestName.get() : null;
			} else {
				guestNameText = null;
			}
			if ((dirtyFlags & 0xc002L) != 0L) {
				SubjectValue<String> viewModelMatchTime = viewModel != null ? viewModel.timeText : null;
				updateRegistration(1, viewModelMatchTime);
				matchTimeText = viewModelMatchTime != null ? viewModelMatchTime.get() : null;
			} else {
				matchTimeText = null;
			}
			if ((dirtyFlags & 0xc000L) != 0L) {
				// The click listener has no observation slot, so it is refreshed only for a new
				// model or after invalidateAll; a later change inside detailClickListener is not
				// picked up here.
				LifecycleValue<View.OnClickListener> viewModelClick = viewModel != null ? viewModel.detailClickListener : null;
				click = viewModelClick != null ? viewModelClick.getValue() : null;
			} else {
				click = null;
			}
			if ((dirtyFlags & 0xc004L) != 0L) {
				SubjectValue<String> viewModelHomeScore = viewModel != null ? viewModel.scoreText : null;
				updateRegistration(2, viewModelHomeScore);
				homeScoreText = viewModelHomeScore != null ? viewModelHomeScore.get() : null;
			} else {
				homeScoreText = null;
			}
			long guestRemarkFlags = dirtyFlags & 0xc008L;
			if (guestRemarkFlags != 0L) {
				SubjectValue<String> viewModelGuestRemark = viewModel != null ? viewModel.guestRedCard : null;
				updateRegistration(3, viewModelGuestRemark);
				guestRemarkText = viewModelGuestRemark != null ? viewModelGuestRemark.get() : null;
				// Visibility follows the text: a null or "" guestRedCard hides guestRemark (GONE),
				// and any other text shows it. For example, "1" gives VISIBLE with the text "1".
				boolean empty = TextUtils.isEmpty(guestRemarkText);
				if (guestRemarkFlags != 0L) {
					dirtyFlags |= empty ? 0x20000L : 0x10000L;
				}
				guestRemarkVisibility = empty ? View.GONE : View.VISIBLE;
			} else {
				guestRemarkText = null;
				guestRemarkVisibility = 0;
			}
			if ((dirtyFlags & 0xc010L) != 0L) {
				SubjectValue<Integer> viewModelHomeScoreColor = viewModel != null ? viewModel.scoreColor : null;
				updateRegistration(4, viewModelHomeScoreColor);
				// safeUnbox turns a null value into 0, so a model without scoreColor gives a
				// colour int of 0.
				homeScoreColor = ViewDataBinding.safeUnbox(viewModelHomeScoreColor != null ? viewModelHomeScoreColor.get() : null);
			} else {
				homeScoreColor = 0;
			}
			if ((dirtyFlags & 0xc020L) != 0L) {
				// The view model has one score text (home and guest together, shown in homeScore), so
				// this slot has no field.
				SubjectValue<String> viewModelGuestScore = null;
				// With null, updateRegistration only removes whatever slot 5 observed before.
				// guestScoreText stays null, so the guestScore text is set to null whenever this
				// block runs.
				updateRegistration(5, viewModelGuestScore);
				guestScoreText = viewModelGuestScore != null ? viewModelGuestScore.get() : null;
			} else {
				guestScoreText = null;
			}
			if ((dirtyFlags & 0xc040L) != 0L) {
				SubjectValue<Integer> viewModelMatchTimeColor = viewModel != null ? viewModel.matchColor : null;
				updateRegistration(6, viewModelMatchTimeColor);
				matchTimeColor = ViewDataBinding.safeUnbox(viewModelMatchTimeColor != null ? viewModelMatchTimeColor.get() : null);
			} else {
				matchTimeColor = 0;
			}
			long homeRemarkFlags = dirtyFlags & 0xc080L;
			if (homeRemarkFlags != 0L) {
				SubjectValue<String> viewModelHomeRemark = viewModel != null ? viewModel.homeRedCard : null;
				updateRegistration(7, viewModelHomeRemark);
				homeRemarkText = viewModelHomeRemark != null ? viewModelHomeRemark.get() : null;
				boolean empty = TextUtils.isEmpty(homeRemarkText);
				if (homeRemarkFlags != 0L) {
					dirtyFlags |= empty ? 0x80000L : 0x40000L;
				}
				homeRemarkVisibility = empty ? View.GONE : View.VISIBLE;
			} else {
				homeRemarkText = null;
				homeRemarkVisibility = 0;
			}
			if ((dirtyFlags & 0xc100L) != 0L) {
				SubjectValue<CharSequence> viewModelMatchStatus = viewModel != null ? viewModel.statusText : null;
				updateRegistration(8, viewModelMatchStatus);
				matchStatusText = viewModelMatchStatus != null ? viewModelMatchStatus.get() : null;
			} else {
				matchStatusText = null;
			}
			if ((dirtyFlags & 0xc200L) != 0L) {
				SubjectValue<String> viewModelGuestLogo = viewModel != null ? viewModel.guestLogo : null;
				updateRegistration(9, viewModelGuestLogo);
				guestLogoUrl = viewModelGuestLogo != null ? viewModelGuestLogo.get() : null;
			} else {
				guestLogoUrl = null;
			}
			if ((dirtyFlags & 0xc400L) != 0L) {
				// The same scoreColor value is observed again in slot 10. It feeds guestScore's
				// text colour, while slot 4 feeds homeScore's.
				SubjectValue<Integer> viewModelGuestScoreColor = viewModel != null ? viewModel.scoreColor : null;
				updateRegistration(10, viewModelGuestScoreColor);
				guestScoreColor = ViewDataBinding.safeUnbox(viewModelGuestScoreColor != null ? viewModelGuestScoreColor.get() : null);
			} else {
				guestScoreColor = 0;
			}
			long guestScoreHiddenFlags = dirtyFlags & 0xc800L;
			if (guestScoreHiddenFlags != 0L) {
				SubjectValue<Boolean> viewModelGuestScoreHidden = viewModel != null ? viewModel.notStarted : null;
				updateRegistration(11, viewModelGuestScoreHidden);
				// A notStarted value of true hides guestScore (GONE); false or null unboxes to
				// false and shows it.
				boolean hidden = ViewDataBinding.safeUnbox(viewModelGuestScoreHidden != null ? viewModelGuestScoreHidden.get() : null);
				if (guestScoreHiddenFlags != 0L) {
					dirtyFlags |= hidden ? 0x200000L : 0x100000L;
				}
				guestScoreVisibility = hidden ? View.GONE : View.VISIBLE;
			} else {
				guestScoreVisibility = 0;
			}
			// 0xd000 is slot 12's bit 0x1000 plus 0xc000; the 0xe000 below adds slot 13's bit
			// 0x2000 in the same way.
			if ((dirtyFlags & 0xd000L) != 0L) {
				SubjectValue<String> viewModelHomeName = viewModel != null ? viewModel.homeTeam : null;
				updateRegistration(12, viewModelHomeName);
				homeNameText = viewModelHomeName != null ? viewModelHomeName.get() : null;
			} else {
				homeNameText = null;
			}
			if ((dirtyFlags & 0xe000L) != 0L) {
				SubjectValue<String> viewModelHomeLogo = viewModel != null ? viewModel.homeLogo : null;
				updateRegistration(13, viewModelHomeLogo);
				homeLogoUrl = viewModelHomeLogo != null ? viewModelHomeLogo.get() : null;
			} else {
				homeLogoUrl = null;
			}
		} else {
			// No bit in the low 16 is set. Every update below tests a mask inside 0xffff, so none
			// of them runs, and these defaults are never applied.
			guestLogoUrl = null;
			homeLogoUrl = null;
			homeNameText = null;
			guestNameText = null;
			homeRemarkVisibility = 0;
			guestRemarkText = null;
			guestRemarkVisibility = 0;
			homeRemarkText = null;
			guestScoreVisibility = 0;
			homeScoreColor = 0;
			guestScoreText = null;
			guestScoreColor = 0;
			homeScoreText = null;
			matchStatusText = null;
			matchTimeText = null;
			matchTimeColor = 0;
			click = null;
		}
		// Views are written only after all values are read, and each write reuses its block's
		// mask. The same team drawable is passed for both drawable arguments of loadImage.
		if ((dirtyFlags & 0xc200L) != 0L) {
			ImageBindingAdapters.loadImage(this.guestLogo, guestLogoUrl,
					ViewDataBinding.getDrawableFromResource(this.guestLogo, MatchResources.DrawableRes.match_ic_guest_team),
					ViewDataBinding.getDrawableFromResource(this.guestLogo, MatchResources.DrawableRes.match_ic_guest_team));
		}
		if ((dirtyFlags & 0xc001L) != 0L) {
			TextViewBindingAdapter.setText(this.guestName, guestNameText);
		}
		if ((dirtyFlags & 0xc008L) != 0L) {
			this.guestRemark.setVisibility(guestRemarkVisibility);
			TextViewBindingAdapter.setText(this.guestRemark, guestRemarkText);
		}
		if ((dirtyFlags & 0xe000L) != 0L) {
			ImageBindingAdapters.loadImage(this.homeLogo, homeLogoUrl,
					ViewDataBinding.getDrawableFromResource(this.homeLogo, MatchResources.DrawableRes.match_ic_home_team),
					ViewDataBinding.getDrawableFromResource(this.homeLogo, MatchResources.DrawableRes.match_ic_home_team));
		}
		if ((dirtyFlags & 0xd000L) != 0L) {
			TextViewBindingAdapter.setText(this.homeName, homeNameText);
		}
		if ((dirtyFlags & 0xc080L) != 0L) {
			this.homeRemark.setVisibility(homeRemarkVisibility);
			TextViewBindingAdapter.setText(this.homeRemark, homeRemarkText);
		}
		if ((dirtyFlags & 0xc004L) != 0L) {
			TextViewBindingAdapter.setText(this.homeScore, homeScoreText);
		}
		if ((dirtyFlags & 0xc010L) != 0L) {
			this.homeScore.setTextColor(homeScoreColor);
		}
		if ((dirtyFlags & 0xc800L) != 0L) {
			this.guestScore.setVisibility(guestScoreVisibility);
		}
		if ((dirtyFlags & 0xc020L) != 0L) {
			TextViewBindingAdapter.setText(this.guestScore, guestScoreText);
		}
		if ((dirtyFlags & 0xc400L) != 0L) {
			this.guestScore.setTextColor(guestScoreColor);
		}
		if ((dirtyFlags & 0xc100L) != 0L) {
			TextViewBindingAdapter.setText(this.matchStatus, matchStatusText);
		}
		if ((dirtyFlags & 0xc002L) != 0L) {
			TextViewBindingAdapter.setText(this.matchTime, matchTimeText);
		}
		if ((dirtyFlags & 0xc040L) != 0L) {
			this.matchTime.setTextColor(matchTimeColor);
		}
		if ((dirtyFlags & 0xc000L) != 0L) {
			// With no model, or a model without detailClickListener, the listener is set to null
			// and the row stops handling clicks.
			this.rootLayout.setOnClickListener(click);
		}
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 0x8000L;
		}
		requestRebind();
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
		case 0:
			return onChangeViewModelGuestName((SubjectValue<String>) object, fieldId);
		case 1:
			return onChangeViewModelStatus((SubjectValue<CharSequence>) object, fieldId);
		case 2:
			return onChangeViewModelMatchTime((SubjectValue<String>) object, fieldId);
		case 3:
			return onChangeViewModelHomeRemark((SubjectValue<String>) object, fieldId);
		case 4:
			return onChangeViewModelGuestScore((SubjectValue<Integer>) object, fieldId);
		case 5:
			return onChangeViewModelHomeName((SubjectValue<String>) object, fieldId);
		case 6:
			return onChangeViewModelGuestScoreColor((SubjectValue<Integer>) object, fieldId);
		case 7:
			return onChangeViewModelGuestRemark((SubjectValue<String>) object, fieldId);
		case 8:
			return onChangeViewModelGuestName2((SubjectValue<String>) object, fieldId);
		case 9:
			return onChangeViewModelHomeLogoTip((SubjectValue<String>) object, fieldId);
		case 10:
			return onChangeViewModelHomeScoreColor((SubjectValue<Integer>) object, fieldId);
		case 11:
			return onChangeViewModelHomeScore((SubjectValue<Boolean>) object, fieldId);
		case 12:
			return onChangeViewModelGuestScoreTime((SubjectValue<String>) object, fieldId);
		case 13:
			return onChangeViewModelHomeClick((SubjectValue<String>) object, fieldId);
		}
		return false;
	}

	/**
	 * Only a whole-object notification (BR._all) marks the bit. Any other field id returns false
	 * and causes no rebind; every helper below follows the same rule.
	 */
	private boolean onChangeViewModelHomeRemark(SubjectValue<String> ViewModelHomeRemark, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelGuestScore(SubjectValue<Integer> ViewModelGuestScore, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelHomeName(SubjectValue<String> ViewModelHomeName, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelGuestRemark(SubjectValue<String> ViewModelGuestRemark, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 11 holds notStarted; bit 0x800 refreshes guestScore's visibility.
	 */
	private boolean onChangeViewModelHomeScore(SubjectValue<Boolean> ViewModelHomeScore, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x800L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelStatus(SubjectValue<CharSequence> ViewModelStatusTxt, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 9 holds guestLogo; bit 0x200 reloads the guestLogo image.
	 */
	private boolean onChangeViewModelHomeLogoTip(SubjectValue<String> ViewModelHomeLogoTip, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x200L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 12 holds homeTeam; bit 0x1000 refreshes homeName through mask 0xd000.
	 */
	private boolean onChangeViewModelGuestScoreTime(SubjectValue<String> ViewModelGuestScoreTime,
			int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1000L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelGuestName2(SubjectValue<String> ViewModelGuestName, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x100L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelGuestName(SubjectValue<String> ViewModelGuestName, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 2 holds scoreText; bit 0x4 refreshes homeScore's text.
	 */
	private boolean onChangeViewModelMatchTime(SubjectValue<String> ViewModelDataStatusTxt, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelGuestScoreColor(SubjectValue<Integer> ViewModelColor, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeViewModelHomeScoreColor(SubjectValue<Integer> ViewModelColor, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x400L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Slot 13 holds homeLogo; bit 0x2000 reloads homeLogo through mask 0xe000.
	 */
	private boolean onChangeViewModelHomeClick(SubjectValue<String> GuestLogo, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 0x2000L;
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable) {
		boolean variableSet =
				true;
		if (BR.viewModel == variableId) {
			setViewModel((ScoreItemViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

}
