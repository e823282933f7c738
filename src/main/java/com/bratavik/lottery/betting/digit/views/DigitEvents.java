/*
 * Base fragment for digit-lottery betting screens; subclasses supply the sub-categories, the
 * default one, the per-category options fragment and the feature flags. onParseArguments must run
 * before onViewCreated: it looks up the digit betting config and builds the category and position
 * holders from saved state or arguments, and onViewCreated uses both. onViewCreated wires the
 * toolbar buttons to the shared event bus and turns bus events back into holder updates, view
 * changes and child-fragment swaps. Sales data, miss data, the selected position and the content
 * entry list are exposed through the source interfaces and survive recreation through
 * onSaveInstanceState.
 */
package com.bratavik.lottery.betting.digit.views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.dialogs.BaseDialogFragment;
import com.bratavik.android.ui.dialogs.OptionsSlidingPopupDialogFragment;
import com.bratavik.android.ui.models.OptionInfo;
import com.bratavik.android.ui.popup.PopupHelper;
import com.bratavik.lottery.betting.digit.DigitResources;
import com.bratavik.lottery.betting.digit.contract.ContentEntrySource;
import com.bratavik.lottery.betting.digit.contract.MissDataSource;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.SalesData;
import com.bratavik.lottery.betting.digit.models.Summary;
import com.bratavik.lottery.betting.events.ClearContentsEvent;
import com.bratavik.lottery.betting.cells.AmountParser;
import com.bratavik.lottery.betting.views.BettingOptionsFragment;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.config.IPlayTypeConfig;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.navigation.CategoryTabs;
import com.bratavik.lottery.core.navigation.FilterPopups;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import app.core.rx.ValueHolder;
import app.core.events.Event;
import com.jakewharton.rxbinding.view.RxView;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

/**
 * Type parameter T is the sub-category type; the holders below hold the screen's current selection
 * and are shared with collaborators through the getters.
 */
public abstract class DigitEvents<T extends IDigitBettingCategory> extends BettingOptionsFragment<T> implements MissDataSource, ContentEntrySource {
	/**
	 * 内容当前未选中为 {@code -1}， 否则为内容列表的下标（从 {@code 0} 开始）
	 */
	public static final int NO_POSITION = -1;

	/**
	 * Bundle keys for saved state; the category key is also the argument key written by
	 * createArguments.
	 */
	private static final String STATE_BETTING_CATEGORY = "BETTING_CATEGORY";
	public static final String STATE_SALES_DATA = "SALES_DATA";
	public static final String STATE_MISS_DATA = "MISS_DATA";
	private static final String STATE_POSITION = "POSITION";
	public static final String STATE_CONTENTS = "CONTENTS";

	/**
	 * Tag that handleDialogEvent uses to pick out the category filter dialog from other dialogs.
	 */
	private static final String FILTER_DIALOG_TAG = "DIALOG_TAG_BETTING_CATEGORY_FILTER";

	/**
	 * 选中的彩种子玩法
	 */
	protected ValueHolder<T> categorySubject;
	/**
	 * 选中的内容单位
	 */
	private ValueHolder<Integer> positionSubject;
	/**
	 * 当前彩种投注配置
	 */
	private BasicData.DigitBettingConfig digitBettingConfig;
	/**
	 * Starts empty so onDestroyView can unsubscribe even when onViewCreated returned before
	 * creating the composite subscription.
	 */
	private Subscription viewSubscription = Subscriptions.empty();
	/**
	 * 销售数据
	 */
	private final ValueHolder<SalesData> salesDataSubject = ValueHolder.create();
	/**
	 * 遗漏数据
	 */
	private final ValueHolder<ItemList<MissItem>> missDataSubject = ValueHolder.create();
	/**
	 * 选择的弹出窗口
	 */
	PopupWindow popupWindow;

	/**
	 * Mutable list handed out by getContentEntries, so other components change it in place; it is
	 * cleared here when a single-play-type config switches category.
	 */
	private List<ContentEntry> contentEntries = new LinkedList<>();

	/**
	 * 当前彩种对应的所有子彩种
	 */
	protected abstract ItemList<T> getCategories();

	/**
	 * 返回当前默认子彩种
	 */
	protected abstract T getDefaultCategory();


	/**
	 * 根据子彩种创建相应的投注选项视图，不同玩法显示不同布局。
	 * 该方法返回null，将不展示投注选项视图
	 */
	protected abstract Fragment createOptionsFragment(T category);

	protected abstract boolean isBelnoLiaEnabled();

	/**
	 * 是否开启追号
	 */
	protected abstract boolean isChaseEnabled();

	/**
	 * 是否开启过滤
	 */
	protected abstract boolean isFilterEnabled();

	/**
	 * Only OptionsResult events from the dialog tagged FILTER_DIALOG_TAG change the category;
	 * other events from that dialog are dropped, and events from other dialogs go to the
	 * superclass.
	 */
	@Override
	public void handleDialogEvent(DialogFragment dialogFragment, BaseDialogFragment.DialogEvent event) {
		if (FILTER_DIALOG_TAG.equals(dialogFragment.getTag())) {
			if (OptionsSlidingPopupDialogFragment.OptionsResult.class.isInstance(event)) {
				OptionsSlidingPopupDialogFragment.OptionsResult result = (OptionsSlidingPopupDialogFragment.OptionsResult) event;
				dialogFragment.dismiss();
				// The option key is cast to Integer and looked up as a category id; setting the
				// holder drives the category subscription in onViewCreated.
				categorySubject.set(AmountParser.findCategory(getCategories(), (Integer) result.getOption().getKey()));
			}
		} else {
			super.handleDialogEvent(dialogFragment, event);
		}
	}

	@Override
	public LotteryType getLotteryType() {
		return getCategory();
	}

	@Override
	public ValueHolder<ItemList<MissItem>> getMissItems() {
		// Returns the holder itself, so callers can both observe and replace the miss data.
		return missDataSubject;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(DigitResources.Layouts.betting_digit, container, false);
	}

	@Override
	public void onDestroyView() {
		viewSubscription.unsubscribe();
		super.onDestroyView();
	}

	@Override
	protected void onParseArguments(Bundle savedInstanceState, Bundle arguments) {
		super.onParseArguments(savedInstanceState, arguments);
		// If any link of the basic-data chain is missing, the fragment finishes and returns with
		// digitBettingConfig still null and categorySubject never created; onViewCreated and
		// onSaveInstanceState both check for this.
		if (BaseDataManager.getInstance().getBasicData() == null
				|| BaseDataManager.getInstance().getBasicData().getBettingConfig() == null
				|| BaseDataManager.getInstance().getBasicData().getBettingConfig().getDigit() == null
				|| BaseDataManager.getInstance().getBasicData().getBettingConfig().getDigit().getLotteries() == null) {
			finish();
			return;
		}
		// Picks the lottery config whose lottery type equals the id of the current category
		// returned by getCategory().
		digitBettingConfig = BaseDataManager.getInstance()
				.getBasicData()
				.getBettingConfig()
				.getDigit()
				.getLotteries()
				.find(new rx.functions.Func1<BasicData.DigitBettingConfig, Boolean>() {
					@Override
					public Boolean call(BasicData.DigitBettingConfig config) {
						return config.getLotteryType() == DigitEvents.this.getCategory().getId();
					}
				});
		if (digitBettingConfig == null) {
			showMessage(getString(DigitResources.Strings.betting_error_betting_config_not_found));
			finish();
			return;
		}

		SalesData salesData = null;
		ItemList<MissItem> missData = null;
		if (savedInstanceState != null) {
			salesData = savedInstanceState.getParcelable(STATE_SALES_DATA);
			ArrayList<MissItem> missDataList = savedInstanceState.getParcelableArrayList(STATE_MISS_DATA);
			// Converts the restored ArrayList into an ItemList through an array sized by the
			// parcel creator; a missing entry leaves missData null.
			missData = missDataList != null ? ItemList.of(missDataList.toArray(MissItem.CREATOR.newArray(missDataList.size()))) : null;

			// Reuses an existing position holder instead of replacing it, so anything already
			// holding a reference keeps seeing the updates.
			if(positionSubject == null) {
				this.positionSubject = ValueHolder.create();
			}
			this.positionSubject.set(savedInstanceState.getInt(STATE_POSITION, NO_POSITION));

			ArrayList<ContentEntry> contentEntryList = savedInstanceState.getParcelableArrayList(STATE_CONTENTS);
			// Entries are appended to the current list, not swapped in, so references handed out
			// by getContentEntries stay valid.
			this.contentEntries.addAll(contentEntryList);
		} else {
			this.positionSubject = ValueHolder.create(NO_POSITION);
		}

		// Both holders are set even when nothing was restored, so they then hold null.
		salesDataSubject.set(salesData);
		missDataSubject.set(missData);

		// Saved state wins over arguments. Bundle.getInt returns 0 for a missing key; if no
		// category matches that id, the subclass default is used.
		Bundle data = savedInstanceState != null ? savedInstanceState : arguments;
		T category = data != null ? AmountParser.findCategory(getCategories(), data.getInt(STATE_BETTING_CATEGORY)) : null;
		categorySubject = ValueHolder.create(category != null ? category : getDefaultCategory());
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (categorySubject != null) {
			// Only the category id is stored; onParseArguments maps it back to an object through
			// findCategory.
			outState.putInt(STATE_BETTING_CATEGORY, categorySubject.get().getId());
		}
		if (salesDataSubject != null) {
			outState.putParcelable(STATE_SALES_DATA, salesDataSubject.get());
		}
		if (missDataSubject != null) {
			ItemList<MissItem> missItems = missDataSubject.get();
			// Miss data is written only when present; on restore the missing key yields null miss
			// data.
			if (missItems != null) {
				outState.putParcelableArrayList(STATE_MISS_DATA, new ArrayList<>(missItems.toList()));
			}
		}
		if (positionSubject != null) {
			outState.putInt(STATE_POSITION, positionSubject.get());
		}
		if(contentEntries != null) {
			outState.putParcelableArrayList(STATE_CONTENTS, new ArrayList<>(contentEntries));
		}
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Without a betting config the fragment is finishing, so no views are wired.
		if (digitBettingConfig == null) {
			return;
		}

		final PublishSubject<Event> eventBus = getEventBus();
		final ValueHolder<Summary> summarySubject = ValueHolder.create();

		LinearLayout category_groups = (LinearLayout) view.findViewById(DigitResources.Ids.betting_category_container);
		TextView summary_view = (TextView) view.findViewById(DigitResources.Ids.betting_digit_contents_summary);

		view.findViewById(DigitResources.Ids.betting_options_share_buy);
		view.findViewById(DigitResources.Ids.betting_options_share_buy_separator);
		View clear_button = view.findViewById(DigitResources.Ids.betting_options_clear);
		View clear_separator = view.findViewById(DigitResources.Ids.betting_options_clear_separator);
		View chase_button = view.findViewById(DigitResources.Ids.betting_digit_options_chase);
		View chase_separator = view.findViewById(DigitResources.Ids.betting_digit_options_chase_separator);
		View filter_button = view.findViewById(DigitResources.Ids.betting_digit_options_filter);
		View filter_separator = view.findViewById(DigitResources.Ids.betting_digit_options_filter_separator);
		View options_contents_button = view.findViewById(DigitResources.Ids.betting_digit_options_list);
		View confirm_button = view.findViewById(DigitResources.Ids.betting_options_confirm);
		View edit_button = view.findViewById(DigitResources.Ids.betting_options_edit);
		final TextView options_contents_count = (TextView) view.findViewById(DigitResources.Ids.betting_digit_options_contents_count);

		CompositeSubscription subscription = new CompositeSubscription();
		// Every subscription added to this composite is released together in onDestroyView.
		viewSubscription = subscription;

		// 清空
		clear_button.setVisibility(View.VISIBLE);
		clear_separator.setVisibility(View.VISIBLE);
		// Clearing is always shown and only posts ClearContentsEvent; whoever listens on the bus
		// does the clearing.
		subscription.add(RxView.clicks(clear_button)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						eventBus.onNext(ClearContentsEvent.create());
					}
				}));

		// 追号
		if (isChaseEnabled() && !AppRuntime.isOnlineEnabled()) {
			chase_button.setVisibility(View.VISIBLE);
			chase_separator.setVisibility(View.VISIBLE);
			subscription.add(RxView.clicks(chase_button)
					.subscribe(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
							eventBus.onNext(ChaseEvent.of(categorySubject.get()));
						}
					}));
		}

		// 过滤
		if (isFilterEnabled()) {
			filter_button.setVisibility(View.VISIBLE);
			filter_separator.setVisibility(View.VISIBLE);
			subscription.add(RxView.clicks(filter_button)
					.subscribe(new Action1<Void>() {
						@Override
						public void call(Void aVoid) {
							eventBus.onNext(FilterEvent.of(categorySubject.get()));
						}
					}));
		}

		// 内容列表
		subscription.add(RxView.clicks(options_contents_button)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// Opening the content list while an entry is being edited first drops the
						// edit: the position goes back to NO_POSITION and a clear event is posted
						// before the list is opened.
						if (positionSubject.get() != NO_POSITION) {
							// 取消编辑的内容
							positionSubject.set(NO_POSITION);
							eventBus.onNext(ClearContentsEvent.create());
						}
						eventBus.onNext(OpenContentsEvent.of());
					}
				}));

		// 内容数量
		subscription.add(eventBus.ofType(ContentsCountEvent.class)
				.map(new Func1<ContentsCountEvent, Integer>() {
					@Override
					public Integer call(ContentsCountEvent event) {
						return event.getCount();
					}
				})
				.distinctUntilChanged()
				.subscribe(new Action1<Integer>() {
					@Override
					public void call(Integer count) {
						options_contents_count.setText(String.valueOf(count));
						options_contents_count.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
					}
				}));

		// 添加
		subscription.add(RxView.clicks(confirm_button)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						// Confirm and edit post the same event; a position of NO_POSITION means a
						// new entry, any other value is the index of the entry being edited.
						eventBus.onNext(ContentEditEvent.of(positionSubject.get(), categorySubject.get()));
					}
				}));

		// 编辑
		subscription.add(RxView.clicks(edit_button)
				.subscribe(new Action1<Void>() {
					@Override
					public void call(Void aVoid) {
						eventBus.onNext(ContentEditEvent.of(positionSubject.get(), categorySubject.get()));
					}
				}));

		// 当前子玩法改变广播
		final Object[] lastCategory = {categorySubject.get()};
		subscription.add(categorySubject.replayLast()
				.subscribe(new Action1<T>() {
					@Override
					public void call(T t) {
						// Each category change is broadcast and bound; with a single-play-type
						// config the entry list is also cleared when the category object differs
						// by reference, and the new count is posted.
						eventBus.onNext(CategoryChangedEvent.of(t));
						bindCategory(getCategory(), t);
						if(!digitBettingConfig.isMultiplePlayType()) {
							if (lastCategory[0] != t) {
								contentEntries.clear();// 只支持一个子玩法，则清空号码
							}
							eventBus.onNext(ContentsCountEvent.of(contentEntries.size()));
						}
						lastCategory[0] = t;
					}
				}));
		// 当前子玩法摘要
		subscription.add(eventBus.ofType(CategorySummaryEvent.class)
				.filter(new Func1<CategorySummaryEvent, Boolean>() {
					@Override
					public Boolean call(CategorySummaryEvent event) {
						// Summaries tagged with another category are dropped, so a late summary
						// from a previous category cannot overwrite the current text.
						return DigitEvents.this.categorySubject.get().equals(event.getKey());
					}
				})
				.subscribe(new Action1<CategorySummaryEvent>() {
					@Override
					public void call(CategorySummaryEvent event) {
						summarySubject.set(event.getSummary());
					}
				}));
		// 绑定当前玩法的摘要到视图
		subscription.add(ViewBindings.bindTextView(summary_view).text.bind(
				summarySubject.map(new Func1<Summary, CharSequence>() {
					@Override
					public CharSequence call(Summary summary) {
						return buildSummaryText(summary);
					}
				})
		));
		// 当前位置改变
		subscription.add(positionSubject.replayLast()
				.subscribe(new Action1<Integer>() {
					@Override
					public void call(Integer position) {
						// NO_POSITION shows the add button; any selected index shows the edit
						// button instead.
						if (position == NO_POSITION) {
							confirm_button.setVisibility(View.VISIBLE);
							edit_button.setVisibility(View.GONE);

						} else {
							confirm_button.setVisibility(View.GONE);
							edit_button.setVisibility(View.VISIBLE);
						}
					}
				}));
		// 选择编辑的单位
		subscription.add(eventBus.ofType(PositionEvent.class)
				.subscribe(new Action1<PositionEvent>() {
					@Override
					public void call(PositionEvent e) {
						// PositionEvent is the bus route by which other components select an entry
						// for editing.
						positionSubject.set(e.getPosition());
					}
				}));

		// 简化彩种页面
		if (AppRuntime.isNotNewApp()) {
			category_groups.setVisibility(View.GONE);
		} else {
			// 创建彩种切换
			if (ItemList.hasItems(getCategories()) && getCategories().size() > 1) {
				// 当彩种大于1个时，显示切换按钮
				CategoryTabs.addTabsWithRatio(getActivity(), category_groups, 4.3f, getCategories().toList(),
						categorySubject.get(),
						new Func1<T, CharSequence>() {
							@Override
							public CharSequence call(T o) {
								return o.getName();
							}
						},
						new Action2<View, T>() {
							@Override
							public void call(View view, T t) {
								categorySubject.set(t);
							}
						}
				);
			} else {
				category_groups.setVisibility(View.GONE);
			}
		}

		// Bound with bindUntilDestroyView rather than the composite subscription. Each event
		// rebuilds the option list from all categories and anchors a popup on the view carried by
		// the event.
		eventBus.ofType(OptionsViewEvent.class)
				.compose(this.<OptionsViewEvent>bindUntilDestroyView())
				.subscribe(option -> {
					final List<OptionInfo> options = new ArrayList<>();
					for (IDigitBettingCategory category : getCategories()) {
						options.add(new OptionInfo(category.getId(), category.getName()));
					}
					// The popup callback dismisses the popup if it is still showing, then looks up
					// the picked key as a category id and sets it.
					popupWindow = FilterPopups.showPopup(getActivity(), options, new OptionInfo(categorySubject.get().getId(), categorySubject.get().getName()), 2, returnParams -> {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
						categorySubject.set(AmountParser.findCategory(getCategories(), (Integer) returnParams.getKey()));
					});
					PopupHelper.showPopup(popupWindow, option.getView());
				});

		// A fresh issue info child is put in place each time the view is created;
		// commitAllowingStateLoss avoids the exception a commit would throw after state is saved.
		IssueInfoFragment fragment = IssueInfoFragment.create();
		getChildFragmentManager().beginTransaction().replace(DigitResources.Ids.betting_digit_issue_info_container, fragment).commitAllowingStateLoss();
	}

	@Override
	protected void onCategoryChanged(LotteryType type, T category) {
		// A null options fragment returns early, so the container keeps its old child and
		// saveCategory is not called for this category.
		Fragment fragment = createOptionsFragment(category);
		if (fragment == null) {
			return;
		}
		getChildFragmentManager().beginTransaction().replace(DigitResources.Ids.betting_options_container, fragment).commitAllowingStateLoss();
		saveCategory(getCategory(), category);
	}

	/**
	 * 构建摘要文本
	 */
	private CharSequence buildSummaryText(Summary summary) {
		// With a prize range and a nonzero unit count, the text adds net prize figures, i.e. prize
		// minus amount; otherwise only units and amount are shown.
		if (summary == null) {
			return "";
		} else if (summary.getPrizeRange() != null && summary.getUnits() != 0) {
			// Equal min and max give one net figure. Example: units 2, amount 4, prize 10 to 10
			// gives net 10 - 4 = 6; a range of 8 to 12 would give 4 and 8.
			if (summary.getPrizeRange().getMin().equals(summary.getPrizeRange().getMax())) {
				// 奖金相同
				return Html.fromHtml(getString(DigitResources.Strings.betting_digit_summary2,
						formatCountText(summary.getUnits()),
						formatCountText(summary.getAmount(false)),
						formatCountText(summary.getPrizeRange().getMax() - summary.getAmount(false))
				));
			} else {
				// 奖金不同
				return Html.fromHtml(getString(DigitResources.Strings.betting_digit_summary3,
						formatCountText(summary.getUnits()),
						formatCountText(summary.getAmount(false)),
						formatCountText(summary.getPrizeRange().getMin() - summary.getAmount(false)),
						formatCountText(summary.getPrizeRange().getMax() - summary.getAmount(false))
				));
			}
		} else {
			return Html.fromHtml(getString(DigitResources.Strings.betting_digit_summary,
					formatCountText(summary.getUnits()),
					formatCountText(summary.getAmount(false))
			));
		}
	}

	/**
	 * Positive counts take the highlight colour and zero or negative counts the tertiary colour,
	 * wrapped in a font tag for Html.fromHtml.
	 */
	private String formatCountText(int count) {
		// Masking drops the alpha byte so the colour prints as six hex digits: 0xFFFF5500 becomes
		// FF5500.
		int color = getActivity().getResources().getColor(count > 0 ? DigitResources.Colors.betting_digit_text_remarkable : DigitResources.Colors.core_text_tertiary) & 0x00FFFFFF;
		return String.format("<font color='#%1$06X'>%2$d</font>", color, count);
	}

	@Override
	public List<ContentEntry> getContentEntries() {
		return contentEntries;
	}

	@Override
	public ValueHolder<SalesData> getSalesData() {
		return salesDataSubject;
	}

	@Override
	public ValueHolder<Integer> getPosition() {
		return positionSubject;
	}

	protected IPlayTypeConfig getPlayTypeConfig() {
		// Uses the first play type of the current category; returns null when there is no category
		// or it has no play types.
		return categorySubject.get() != null && ItemList.hasItems(categorySubject.get().getPlayTypes()) ? categorySubject.get().getPlayTypes().get(0).getPlayTypeConfig() : null;
	}

	// region Events

	protected static Bundle createArguments(Integer category) {
		// A null category gives null arguments, so onParseArguments falls back to the default
		// category.
		if (category == null) {
			return null;
		}
		final Bundle args = new Bundle();
		// The literal matches STATE_BETTING_CATEGORY, which onParseArguments reads from the
		// arguments bundle.
		args.putInt("BETTING_CATEGORY", category);
		return args;
	}

	/**
	 * 选中的彩种子玩法
	 */
	public abstract static class CategoryEvent<T extends IDigitBettingCategory> implements Event {
		@android.support.annotation.NonNull
		private final T category;

		protected CategoryEvent(@android.support.annotation.NonNull T category) {
			this.category = category;
		}

		@android.support.annotation.NonNull
		public T getCategory() {
			return category;
		}
	}

	/**
	 * 当前彩种下面的子彩种
	 */
	public static class CategoryChangedEvent<T extends IDigitBettingCategory> extends CategoryEvent<T> {
		private CategoryChangedEvent(@android.support.annotation.NonNull T category) {
			super(category);
		}

		public static <T extends IDigitBettingCategory> CategoryChangedEvent<T> of(@android.support.annotation.NonNull T category) {
			return new CategoryChangedEvent<>(category);
		}
	}

	/**
	 * 追号
	 */
	public static class ChaseEvent<T extends IDigitBettingCategory> extends CategoryEvent<T> {
		private ChaseEvent(@android.support.annotation.NonNull T category) {
			super(category);
		}

		public static <T extends IDigitBettingCategory> ChaseEvent<T> of(@android.support.annotation.NonNull T category) {
			return new ChaseEvent<>(category);
		}
	}

	/**
	 * 过滤
	 */
	public static class FilterEvent<T extends IDigitBettingCategory> extends CategoryEvent<T> {
		private FilterEvent(@android.support.annotation.NonNull T category) {
			super(category);
		}

		public static <T extends IDigitBettingCategory> FilterEvent<T> of(@android.support.annotation.NonNull T category) {
			return new FilterEvent<>(category);
		}
	}

	/**
	 * 选中的彩种子玩法摘要
	 */
	public static class CategorySummaryEvent<KEY> implements Event {
		private final KEY key;
		private final Summary summary;

		protected CategorySummaryEvent(@android.support.annotation.NonNull KEY key, @android.support.annotation.Nullable Summary summary) {
			this.key = key;
			this.summary = summary;
		}

		/**
		 * Returns the raw type, so callers get no type check on the key.
		 */
		public static <KEY> CategorySummaryEvent of(@android.support.annotation.NonNull KEY key, @android.support.annotation.Nullable Summary summary) {
			return new CategorySummaryEvent<>(key, summary);
		}

		public Summary getSummary() {
			return summary;
		}

		public KEY getKey() {
			return this.key;
		}
	}

	/**
	 * 号码列表
	 */
	public static class OpenContentsEvent implements Event {
		private OpenContentsEvent() {
		}

		public static OpenContentsEvent of() {
			return new OpenContentsEvent();
		}
	}


	/**
	 * 内容个数
	 */
	public static class ContentsCountEvent implements Event {
		private final int count;

		private ContentsCountEvent(int count) {
			this.count = count;
		}

		public static ContentsCountEvent of(int count) {
			return new ContentsCountEvent(count);
		}

		public int getCount() {
			return count;
		}
	}

	/**
	 * 添加或编辑内容
	 */
	public static class ContentEditEvent<T extends IDigitBettingCategory> extends CategoryEvent<T> {

		private final int position;

		private ContentEditEvent(int position, @android.support.annotation.NonNull T category) {
			super(category);
			this.position = position;
		}

		public static <T extends IDigitBettingCategory> ContentEditEvent of(int position, @android.support.annotation.NonNull T category) {
			return new ContentEditEvent<>(position, category);
		}

		public int getPosition() {
			return position;
		}
	}


	/**
	 * 选择编辑的单位
	 */
	public static class PositionEvent implements Event {

		private final int position;

		private PositionEvent(int position) {
			this.position = position;
		}

		public static PositionEvent of(int position) {
			return new PositionEvent(position);
		}

		public int getPosition() {
			return position;
		}
	}


	// endregion
}
