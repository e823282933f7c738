/*
 * Abstract base fragment for the screen where a user reviews selected sports matches before
 * betting. It lists the matches, lets the user remove matches or options, pick pass types and edit
 * multiples, then derives units, cost and a server prize estimate. onParseArguments loads the
 * configs and the selection. onViewCreated wires the reactive chain: selection changes reset
 * passModeSubject and call updateSchemeUnits, betCountSubject triggers a debounced estimate
 * request, and prizeRoughInfoSubject redraws the prize text. Subclasses supply the play types, the
 * option containers and layout flags. The bonus-optimize screen is opened with a request code, and
 * its result is handled on return.
 */
package com.bratavik.lottery.betting.sports.confirm;

import com.jakewharton.rxbinding.view.RxView;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.core.AppConfig;
import app.core.ServiceLocator;
import app.core.rx.ValueHolder;

import com.bratavik.android.core.classes.ItemList;
import com.bratavik.android.ui.defines.PageHeaderButtonType;
import com.bratavik.android.ui.header.PageHeaderButtonItem;
import com.bratavik.android.ui.media.GridLayoutSpacing;
import com.bratavik.android.ui.utils.DensityUtil;
import com.bratavik.lottery.betting.cells.AmountParser;
import com.bratavik.lottery.betting.models.BaseHasDanSelection;
import com.bratavik.lottery.betting.models.BaseHasDanSelectionItem;
import com.bratavik.lottery.betting.models.Option;
import com.bratavik.lottery.betting.requests.SchemeCreateRequest;
import com.bratavik.lottery.betting.sports.BettingResources;
import com.bratavik.lottery.betting.sports.OddsFormat;
import com.bratavik.lottery.betting.sports.defines.PassCategory;
import com.bratavik.lottery.betting.sports.models.BettingOption;
import com.bratavik.lottery.betting.sports.models.ISportsBettingCategory;
import com.bratavik.lottery.betting.sports.models.ISportsOption;
import com.bratavik.lottery.betting.sports.models.ISportsPlayType;
import com.bratavik.lottery.betting.sports.models.MixOption;
import com.bratavik.lottery.betting.sports.models.OddsInfo;
import com.bratavik.lottery.betting.sports.models.PassModeSelected;
import com.bratavik.lottery.betting.sports.models.PassType;
import com.bratavik.lottery.betting.sports.models.PrizeRoughInfo;
import com.bratavik.lottery.betting.sports.models.SportsBettingSalesDataItem;
import com.bratavik.lottery.betting.sports.requests.PrizeRoughEstimateRequest;
import com.bratavik.lottery.betting.sports.util.OptionViewFactory;
import com.bratavik.lottery.betting.sports.util.SportsHelper;
import com.bratavik.lottery.betting.sports.utils.SportsUnitsCountUtil;
import com.bratavik.lottery.betting.sports.widgets.SportsBettingOptionView;
import com.bratavik.lottery.betting.tracking.ClickTracker;
import com.bratavik.lottery.betting.views.SubmitFragment;
import com.bratavik.lottery.core.AppConstants;
import com.bratavik.lottery.core.AppRuntime;
import com.bratavik.lottery.core.BaseDataManager;
import com.bratavik.lottery.core.LotteryType;
import com.bratavik.lottery.core.UserSession;
import com.bratavik.lottery.core.interfaces.EnumerateCallback;
import com.bratavik.lottery.core.interfaces.Predicate;
import com.bratavik.lottery.core.models.BasicData;
import com.bratavik.lottery.core.models.UserInfo;
import com.bratavik.lottery.core.navigation.IntentRouter;
import com.bratavik.lottery.core.navigation.KeyboardViews;
import com.bratavik.lottery.core.navigation2.IntentFactory;
import com.bratavik.lottery.core.requests.LotteryRequestError;
import com.bratavik.lottery.core.utils.RichTextUtil;
import com.bratavik.lottery.core.widgets.ResizeLayout;
import com.bratavik.lottery.core.widgets.paging.BaseHolderAdapter;
import com.bratavik.lottery.core.widgets.paging.SimpleListAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.SerialSubscription;
import rx.subscriptions.Subscriptions;

/**
 * O is the option type, SI is one match's entry in the selection and S is the selection with its
 * dan flags. The fragment implements both Creator and Binder, so the adapter built in onCreate
 * calls back into create and bind for every row.
 */
public abstract class BaseBettingConfirmFragment<O extends Option, SI extends BaseHasDanSelectionItem<O>, S extends BaseHasDanSelection<O, SI>> extends
		PrizeSummaryFragment implements BaseHolderAdapter.Creator<BaseBettingConfirmFragment.MatchViewHolder>, BaseHolderAdapter.Binder<BaseBettingConfirmFragment.MatchViewHolder,
		SportsBettingSalesDataItem>
{
	/**
	 * Log tag, used when a prize estimate fails with an error that is not a LotteryRequestError.
	 */
	static final String TAG = BaseBettingConfirmFragment.class.getSimpleName();
	
	/**
	 * Fallback tip texts. They are shown only for the matching lottery types, only when the user
	 * can bet, and only when the betting config supplies no text of its own.
	 */
	public static final String TIPS_ODDS_CHANGE = "全场90分钟(含伤停补时，不含加时赛和点球大战)，页面投注奖金和让球、让分、大小分仅供参考。";
	public static final String TIPS_BD_ODDS_CHANGE = "全场90分钟(含伤停补时，不含加时赛和点球大战)，页面SP值仅供参考，奖金以体彩公布的开奖SP值计算。";
	/**
	 * Request code for the bonus-optimize screen; onActivityResult acts only on this code together
	 * with RESULT_OK.
	 */
	private static final int REQUEST_BONUS_OPTIMIZE = 99;

	/**
	 * Equals the platform's Activity.RESULT_OK value of -1. It is used both for the result set in
	 * onBettingCompleted and for checking the bonus-optimize result.
	 */
	protected static final int RESULT_OK = -1;

	/**
	 * The same key is used for the incoming arguments and for the saved instance state, so both
	 * sources can be read the same way in onParseArguments.
	 */
	public static final String SELECTED_MATCHES_KEY = "MATCH_SELECTED_LIST";

	private static final String PASS_MODE_KEY = "PASS_MODE";

	private static final int itemSpacing = DensityUtil.dip2px(AppConfig.getContext(), 3);

	/**
	 * Starts as an empty subscription so onDestroyView can unsubscribe even when onViewCreated
	 * returned early and never replaced it.
	 */
	private Subscription subscriptions = Subscriptions.empty();

	// =========================================================================
	// Fields
	// =========================================================================

	private final static int REMOVE_VIEW_TAG = BettingResources.Id.betting_sports_option_view_remove;

	/**
	 * Resolved once, when the class is loaded, from the application context rather than from any
	 * fragment's resources.
	 */
	protected static int optionHeight = AppConfig.getContext().getResources().getDimensionPixelSize(BettingResources.Dimens.betting_sports_option_height);

	protected static int optionStrokeWidth = AppConfig.getContext().getResources().getDimensionPixelSize(BettingResources.Dimens.betting_sports_option_stroke_width);

	/**
	 * 奖金优化配置
	 */
	protected BasicData.BonusOptimizeConfig bonusOptimizeConfig;

	/**
	 * 竞彩足球、篮球配置
	 */
	protected BasicData.SportsLotteryConfig sportsLotteryConfig;

	/**
	 * 当前彩种的配置
	 */
	protected BasicData.SportsBettingConfig sportsBettingConfig;

	/**
	 * 各玩法的配置
	 */
	protected ItemList<BasicData.SportsPlayTypeConfig> playTypeConfigs;

	/**
	 * Holds the current pass mode. A null value means no valid mode, for example too few matches;
	 * in that case calculateUnits returns 0 and getPassTypeStrings returns null.
	 */
	protected ValueHolder<PassModeSelected> passModeSubject = ValueHolder.create();

	/**
	 * Null means an estimate is pending for a valid scheme. A PrizeRoughInfo of (0, 0) marks an
	 * invalid scheme, and any other value is a server result.
	 */
	ValueHolder<PrizeRoughInfo> prizeRoughInfoSubject = ValueHolder.create();

	/**
	 * 所选的比赛
	 */
	private ArrayList<SportsBettingSalesDataItem> selectedMatches;

	/**
	 * 所选的胆和选项
	 */
	protected S selection;

	/**
	 * ListView 的适配器
	 */
	SimpleListAdapter<MatchViewHolder, SportsBettingSalesDataItem> adapter;

	/**
	 * 截止销售时间
	 */
	private TextView endSaleTimeText;

	/**
	 * 最后刷新的方案中的选择的场次
	 */
	private int lastMatchCount = -1;

	/**
	 * 最后刷新时的方案中的胆的数量
	 */
	private int lastDanCount = -1;

	/**
	 * 是否存在无效的玩法配置
	 */
	private boolean invalidPlayTypeConfig = false;

	/**
	 * 是否跳过第一次预估
	 */
	private boolean skipInitialEstimate = true;

	/**
	 * 单关倍数输入框
	 */
	private EditText multipleSingleEditText;

	/**
	 * Together with selectedOption, this identifies the option whose multiple keypad is open; -1
	 * and null mean none is open. The option is compared by reference, not by equality.
	 */
	private int selectedMatchIndex = -1;
	private MixOption selectedOption = null;

	/**
	 * The keypad container that is currently shown, kept so it can be hidden when another option's
	 * keypad opens.
	 */
	private View currentKeyboardView;

	/**
	 * The multiple text view that keypad digits are written into. It is set on click and again
	 * when the selected option's row is rebuilt.
	 */
	private TextView currentMultipleView;

	/**
	 * A field rather than a local because the anonymous enumerate callback in
	 * calculateTotalMultiple adds to it.
	 */
	private int optionMultipleTotal;

	/**
	 * When true, the next digit replaces the text instead of being appended, so the first key
	 * press overwrites the shown multiple.
	 */
	private boolean replaceInputMode = true;

	/**
	 * Grid of multi-match pass type buttons, rebuilt each time the pass mode panel opens.
	 */
	private GridLayout multiplePassTypeContainer;

	/**
	 * Header above the normal pass type grid; it is hidden together with that grid when no normal
	 * types are offered.
	 */
	private View normalPassTypeView;

	private GridLayout normalPassTypeContainer;

	/**
	 * Holds the click subscriptions of the current pass type buttons. It is swapped out on each
	 * rebuild, so the previous buttons stop reacting.
	 */
	private CompositeSubscription passTypeButtonSubscriptions;

	/**
	 * Runs its checks in order: a selection exists, a pass mode exists, the mode has exactly one
	 * pass type, and that type is in range. Then come the unit and multiple bounds. Each failure
	 * shows a message and stops.
	 */
	private void openBonusOptimize()
	{
		if (selection.isEmpty())
		{
			showMessage(BettingResources.Strings.betting_err_selected_null_tips);
			return;
		}

		if (passModeSubject.get() == null)
		{
			showMessage(BettingResources.Strings.betting_err_pass_mode_null_tips);
			return;

		}

		// The message always states the base rule and the unit maximum; the minimum multiple is
		// added only when it is above 1.
		StringBuilder s = new StringBuilder();
		s.append("只支持2串1 - 8串1的复式倍投方案");
		if (bonusOptimizeConfig.getMultipleMin() > 1)
		{
			s.append("，奖金优化的倍数不能小于").append(bonusOptimizeConfig.getMultipleMin());
		}
		s.append("，最高支持").append(bonusOptimizeConfig.getUnitsMax()).append("注");
		String msg = s.toString();

		// 串关方式只有一个
		if (passModeSubject.get().getPassTypeCount() > 1)
		{
			showMessage(msg);
			return;
		}

		// Only an "m串1" type with m from 2 to 8 passes. For example, a type with 3 matches and 1
		// unit is accepted, while one with 3 matches and 4 units, or 9 matches and 1 unit, is
		// rejected.
		PassType passType = passModeSubject.get().getPassTypes().get(0);
		// 串关方式，必须是2串1，3串1、至8串1的其中一个
		if (passType.getUnits() != 1 || passType.getMatchCount() < 2 || passType.getMatchCount() > 8)
		{
			showMessage(msg);
			return;
		}

		// 只支持复式
		// 方案注数需大于1且不超过奖金优化的最大注数，倍数不小于最小倍数
		if (!(betCountSubject.get() <= 1 || betCountSubject.get() > bonusOptimizeConfig.getUnitsMax() || multipleSubject.get() < bonusOptimizeConfig.getMultipleMin()))
		{
			// Reached only when units are above 1 and at most unitsMax, and the multiple is at
			// least multipleMin. For example, with unitsMax 500 and multipleMin 1, 12 units at
			// multiple 2 opens the screen, but 1 unit shows the message. Matches are collected in
			// sorted id order; an id with no loaded match item is skipped.
			int[] sortedMatchIds = SportsHelper.getSortedSelectionIds(selection);
			ArrayList<SportsBettingSalesDataItem> selectedMatchItems = new ArrayList<>();
			for (int matchId : sortedMatchIds)
			{
				for (SportsBettingSalesDataItem item : selectedMatches)
				{
					if (item.getMatchId() == matchId)
					{
						selectedMatchItems.add(item);
						break;
					}
				}
			}

			// The bonus-optimize screen gets the full scheme: units, multiple, cost, the single
			// pass type, the scheme content, and per-match data and options in sorted order.
			Bundle args = new Bundle();
			args.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_LOTTERY_TYPE", getLotteryType());
			args.putBoolean("ClassicBettingBonusOptimizeFragment_Argument_IS_MIX", isMixBetting());
			args.putParcelableArray("ClassicBettingBonusOptimizeFragment_Argument_PLAY_TYPES", (Parcelable[]) getBettingCategory().getPlayTypes().toArray());
			args.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_UNITS", betCountSubject.get());
			args.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_MULTIPLE", multipleSubject.get());
			args.putInt("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_COST", costSubject.get());
			args.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_PASS_TYPE", passModeSubject.get().getPassTypes().get(0));
			args.putParcelable("ClassicBettingBonusOptimizeFragment_Argument_SCHEME_CONTENT", buildSchemeContent());
			args.putParcelableArrayList("ClassicBettingBonusOptimizeFragment_Argument_MATCH_SELECTED_LIST", selectedMatchItems);
			args.putParcelableArrayList("ClassicBettingBonusOptimizeFragment_Argument_BETTING_LIST", buildBettingOptions(sortedMatchIds));

			// The title and the last start flag depend on the custom-flavor check.
			String title;
			if (AppRuntime.isCustomFlavor()) title = "优化计算器";
			else title = getString(BettingResources.Strings.betting_sports_betting_bonus_optimize) + getLotteryType().getName();
			// Started for a result, so a completed optimization comes back through
			// onActivityResult with REQUEST_BONUS_OPTIMIZE.
			startFragmentForResult(title, false, true, !AppRuntime.isCustomFlavor(), ClassicBettingBonusOptimizeFragment.class, args, REQUEST_BONUS_OPTIMIZE);
		}
		else
		{
			showMessage(msg);
		}

	}

	/**
	 * Builds the estimate request from the lottery id, play type id, pass type strings and
	 * per-match contents. The pass types can be null when no pass mode is set.
	 */
	final PrizeRoughEstimateRequest createPrizeRoughEstimateRequest()
	{
		return PrizeRoughEstimateRequest.create().setParams(
			new PrizeRoughEstimateRequest.Params(getLotteryType().getId(), getPlayType().getId(), getPassTypeStrings(), buildSportsContents()));
	}

	/**
	 * Single betting always sends only P1_1, whatever passModeSubject holds. Otherwise the current
	 * mode's strings are sent, or null when there is no mode.
	 */
	private String[] getPassTypeStrings()
	{
		if (isSingleBetting())
		{
			return new String[] { PassType.P1_1.toString() };
		}
		if (passModeSubject.get() == null)
		{
			return null;
		}
		else
		{
			return passModeSubject.get().getPassTypeStringAry();
		}
	}

	/**
	 * 成功提交
	 */
	@Override
	protected void onBettingCompleted()
	{
		// Dan flags are cleared on every selected match before the selection is handed back, so
		// the caller receives it without dans. The callback returns false for each match.
		if (selection.getDanCount() > 0)
		{
			selection.enumerate(new Predicate<Integer>()
			{
				@Override
				public boolean test(Integer matchId)
				{
					selection.setDan(matchId, false);
					return false;
				}
			});
		}

		// The result carries the selection under "SELECTION", the same key that onParseArguments
		// reads it from.
		Intent intent = new Intent();
		intent.putExtra("SELECTION", selection);
		getActivity().setResult(RESULT_OK, intent);
	}

	/**
	 * 更新方案注数
	 */
	protected void updateSchemeUnits()
	{
		// 计算注数
		int newUnits = calculateUnits();

		// The comparison must be taken before set, because afterwards the new and stored values
		// would always match.
		final boolean unchanged = newUnits == betCountSubject.get();
		betCountSubject.set(newUnits);
		if (unchanged)
		{
			// 注数未变时 set 不会发出通知，手动触发
			betCountSubject.provides();

		}
	}

	/**
	 * 计算方案注数
	 *
	 * @return
	 */
	protected int calculateUnits()
	{
		// For single betting, units equal the sum of every option's multiple. For example, two
		// matches with option multiples 2, 1 and 3 give 6 units.
		if (isSingleBetting())
		{
			return calculateTotalMultiple();
		}
		else
		{

			// Without a pass mode the scheme is invalid; the 0 returned here makes the
			// betCountSubject subscriber show a zero prize range and skip the request.
			if (passModeSubject.get() == null)
			{
				return 0;
			}

			// The arrays are filled in enumeration order. The running index lives inside the
			// anonymous callback because a local counter could not be incremented from there.
			final int[] optionCounts = new int[selection.getCount()];
			final boolean[] danFlags = new boolean[selection.getCount()];
			selection.enumerate(new EnumerateCallback<Integer, SI>()
			{
				int index = 0;

				@Override
				public boolean onEnumerate(Integer matchId, SI item)
				{
					optionCounts[index] = item.getOptionCount();
					danFlags[index] = item.isDan();

					index++;
					return false;
				}
			});

			// SportsUnitsCountUtil combines each match's option count and dan flag with every
			// selected pass type to get the total units.
			return SportsUnitsCountUtil.countUnits(optionCounts, danFlags, passModeSubject.get().getPassTypes());
		}
	}

	protected int calculateTotalMultiple()
	{
		// Reset first because the field keeps its value between calls, and the callback only adds
		// to it.
		optionMultipleTotal = 0;
		selection.enumerate(new EnumerateCallback<Integer, SI>()
		{

			@Override
			public boolean onEnumerate(Integer matchId, SI item)
			{
				for (Option option : item.getOptions())
				{
					optionMultipleTotal += option.getMultiple();
				}
				return false;
			}
		});

		return optionMultipleTotal;
	}

	/**
	 * 新建场次信息文本视图
	 *
	 * @return
	 */
	protected TextView createEstimateTextView()
	{
		// Builds the centered, small, tertiary-coloured text used for the match number cell in
		// both programmatic row layouts.
		TextView textView = new TextView(getActivity());
		textView.setGravity(Gravity.CENTER);
		textView.setLineSpacing(0f, 1.1f);
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(BettingResources.Dimens.core_text_extra_small));
		textView.setTextColor(getActivity().getResources().getColor(BettingResources.Colors.core_text_tertiary));
		return textView;
	}

	/**
	 * 新建删除按钮
	 *
	 * @return
	 */
	protected View createRemoveButton()
	{
		// The button is a clickable RelativeLayout with the close icon centered inside. A click
		// slides the whole row out, then removes the match when the animation ends.
		RelativeLayout layout = new RelativeLayout(getActivity());
		View removeView = LayoutInflater.from(getActivity()).inflate(BettingResources.Layout.core_close, null, false);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		layout.addView(removeView, params);
		layout.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The row root stored under REMOVE_VIEW_TAG by create or createSimple is the view that
				// gets animated.
				View matchView = (View) v.getTag(REMOVE_VIEW_TAG);

				Animation animation = AnimationUtils.loadAnimation(matchView.getContext(), BettingResources.Anim.betting_right_to_left_animation);
				animation.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{

					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						// The match id comes from the tag that bindMatchIdTag puts on this remove
						// view. The match leaves the selection first and then the adapter.
						Integer matchId = (Integer) v.getTag(BettingResources.Id.betting_sports_option_match_id_tags);
						selection.remove(matchId);

						adapter.removeItem(getMatchById(matchId));

						// If fewer matches remain than the category minimum, a message is shown
						// and onRefresh is called. For example, with a minimum of 2, removing one
						// of two matches triggers this. Otherwise only the end-of-sale time is
						// recomputed.
						int minSelectMatchBettingAmount = getBettingCategory().getMinSelectMatchBettingAmount();

						if (selection.getCount() < minSelectMatchBettingAmount)
						{
							showMessage(String.format(getString(BettingResources.Strings.betting_sports_error_betting_selected_match_not_enough), minSelectMatchBettingAmount));
							onRefresh();
						}
						else
						{
							updateEndSaleTime();
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{

					}
				});
				matchView.startAnimation(animation);
			}
		});
		return layout;
	}

	/**
	 * 创建单列列表项的 ViewHolder
	 *
	 * @return
	 */
	protected MatchViewHolder createListItemViewHolder()
	{
		// Builds a row from an XML layout instead of code. The team view's tag gets a
		// TeamViewHolder, and no remove view is passed to the holder.
		View itemView = LayoutInflater.from(getActivity()).inflate(BettingResources.Layout.betting_sports_betting_confirm_single_list_item, null, false);

		// 场次信息
		View leftView = itemView.findViewById(BettingResources.Id.betting_sports_option_view_match_info);

		// 队名视图
		View teamView = itemView.findViewById(BettingResources.Id.betting_sports_option_view_match);

		TextView team1 = (TextView) itemView.findViewById(BettingResources.Id.betting_sports_team_1);

		TextView team2 = (TextView) itemView.findViewById(BettingResources.Id.betting_sports_team_2);

		teamView.setTag(new TeamViewHolder(team1, team2));

		// 选项容器
		View rootView = itemView.findViewById(BettingResources.Id.betting_sports_match_options_container);

		return new MatchViewHolder(itemView, null, leftView, teamView, rootView);
	}

	/**
	 * 新建队名视图
	 *
	 * @return
	 */
	protected View createTeamView()
	{
		// The team layout's go-in arrow is hidden here. Its tag holds a TeamViewHolder that
		// bindMatchTitle and bindMatchViewHolder read.
		View groupView = LayoutInflater.from(getActivity()).inflate(BettingResources.Layout.betting_sports_team_view, null, false);

		TextView team1View = (TextView) groupView.findViewById(BettingResources.Id.betting_sports_team_1);

		TextView team2View = (TextView) groupView.findViewById(BettingResources.Id.betting_sports_team_2);

		groupView.findViewById(BettingResources.Id.betting_sports_go_in).setVisibility(View.GONE);

		groupView.setTag(new TeamViewHolder(team1View, team2View));
		return groupView;
	}

	/**
	 * Only when the category has exactly one play type does this return that play type's
	 * configured passAmountMax. Otherwise it returns -1, and because a selection count is never at
	 * most -1, the check where this value is compared against the selection count then never
	 * offers normal pass types.
	 */
	protected int getSinglePassAmountMax()
	{
		if (getBettingCategory().getPlayTypes().size() == 1)
		{
			BasicData.SportsPlayTypeConfig playTypeConfig = playTypeConfigs.find(new Func1<BasicData.SportsPlayTypeConfig, Boolean>()
			{
				@Override
				public Boolean call(BasicData.SportsPlayTypeConfig sportsPlayTypeConfig)
				{
					return sportsPlayTypeConfig.getPlayType() == getBettingCategory().getPlayTypes().get(0).getId();
				}
			});
			if (playTypeConfig != null) return playTypeConfig.getPassAmountMax();
		}

		return -1;
	}

	/**
	 * 计算最早截止销售时间
	 */
	protected void updateEndSaleTime()
	{
		// Takes the earliest end-of-sale time across the selected matches. For example, matches
		// ending at 20:00 and 19:30 give 19:30. With no match found, the time part of the text is
		// blank.
		int[] matchIds = SportsHelper.getSortedSelectionIds(selection);
		Date endSaleTime = null;
		for (int matchId : matchIds)
		{
			for (SportsBettingSalesDataItem item : selectedMatches)
			{
				if (item.getMatchId() == matchId)
				{
					if (endSaleTime == null)
					{
						endSaleTime = item.getEndSaleTime();
					}
					else
					{
						// 取最早的截止销售时间
						if (item.getEndSaleTime().getTime() < endSaleTime.getTime())
							endSaleTime = item.getEndSaleTime();
					}
				}
			}
		}
		endSaleTimeText.setText(String.format(getString(BettingResources.Strings.betting_end_sale_time), (endSaleTime == null ? "" : AppRuntime.createDateFormat("yyyy-MM-dd HH:mm").format
				(endSaleTime))));
	}

	/**
	 * RETURN_PAGE_TYPE is an ordinal into SubmitFragment.BettingPage, defaulting to the first
	 * value, and picks where to navigate after a successful optimized submit.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (requestCode == REQUEST_BONUS_OPTIMIZE && resultCode == RESULT_OK)
		{
			navigateAfterSubmit(SubmitFragment.BettingPage.values()[data.getIntExtra("RETURN_PAGE_TYPE", 0)]);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The adapter wraps selectedMatches, so that list must already be parsed when this line
		// runs. Removing rows through the adapter changes what the list shows.
		adapter = SimpleListAdapter.create(this, this, selectedMatches);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return inflater.inflate(BettingResources.Layout.betting_sports_jj_betting_confirm, container, false);
	}

	@Override
	public void onDestroyView()
	{
		// Releases all view-scoped subscriptions created in onViewCreated before the view goes
		// away.
		subscriptions.unsubscribe();
		super.onDestroyView();
	}

	/**
	 * 解析所需数据
	 *
	 * @param savedInstanceState
	 * @param arguments
	 */
	@Override
	protected void onParseArguments(Bundle savedInstanceState, Bundle arguments)
	{
		// Each missing config shows a message, finishes the screen and returns, leaving later
		// fields unset. onViewCreated checks the same conditions again and does nothing in that
		// case.
		super.onParseArguments(savedInstanceState, arguments);

		bonusOptimizeConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig().getBonusOptimize();
		// 竞彩投注配置
		sportsLotteryConfig = BaseDataManager.getInstance().getBasicData().getBettingConfig().getSports();

		// 竞彩配置为空
		if (sportsLotteryConfig == null)
		{
			showMessage(getString(BettingResources.Strings.betting_error_betting_config_not_found));
			finish();
			return;
		}

		// 找到当前彩种的投注配置
		sportsBettingConfig = sportsLotteryConfig.getLotteries().find(new Func1<BasicData.SportsBettingConfig, Boolean>()
		{
			@Override
			public Boolean call(BasicData.SportsBettingConfig sportsBettingConfig)
			{
				return sportsBettingConfig.getLotteryType() == getLotteryType().getId();
			}
		});

		if (sportsBettingConfig == null)
		{
			showMessage(getString(BettingResources.Strings.betting_error_betting_config_not_found));
			finish();
			return;
		}

		playTypeConfigs = sportsBettingConfig.getPlayTypes();
		if (ItemList.isNullOrEmpty(playTypeConfigs))
		{
			showMessage(getString(BettingResources.Strings.betting_error_betting_config_not_found));
			finish();
			return;
		}

		// Every play type of the betting category needs a config entry. The first one missing sets
		// invalidPlayTypeConfig so that onViewCreated stops early.
		for (final ISportsPlayType playType : getBettingCategory().getPlayTypes())
		{
			if (!playTypeConfigs.anyMatch(new Func1<BasicData.SportsPlayTypeConfig, Boolean>()
			{
				@Override
				public Boolean call(BasicData.SportsPlayTypeConfig sportsPlayTypeConfig)
				{
					return sportsPlayTypeConfig.getPlayType() == playType.getId();
				}
			}))
			{
				invalidPlayTypeConfig = true;
				showMessage(getString(BettingResources.Strings.betting_error_betting_config_not_found));
				finish();
				return;
			}
		}

		// Saved state wins over the original arguments, so removed matches and edited options
		// survive recreation. onSaveInstanceState writes the same two keys.
		final Bundle args = savedInstanceState != null ? savedInstanceState : arguments;

		selectedMatches = args.getParcelableArrayList(SELECTED_MATCHES_KEY);
		selection = (S) args.getParcelable("SELECTION");
		if (selectedMatches == null || selectedMatches.isEmpty())
		{
			showMessage(BettingResources.Strings.betting_sports_error_dialog_match_type_selected_null);
			finish();
			return;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Stores the current list and selection under the keys that onParseArguments reads back.
		outState.putParcelableArrayList(SELECTED_MATCHES_KEY, selectedMatches == null ? null : selectedMatches);
		outState.putParcelable("SELECTION", selection == null ? null : selection);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		// These are the same failure conditions as in onParseArguments. finish may not have torn
		// down the view yet, so no wiring is done with missing data.
		if (sportsLotteryConfig == null || sportsBettingConfig == null || invalidPlayTypeConfig || selectedMatches == null || selectedMatches.isEmpty())
		{
			return;
		}

		final Observable eventBus = getEventBus();
		endSaleTimeText = (TextView) view.findViewById(BettingResources.Id.betting_sports_betting_confirm_end_sale_time);

		final View tipsContainer = view.findViewById(BettingResources.Id.betting_sports_betting_confirm_tips_container);

		final TextView tipsText = (TextView) view.findViewById(BettingResources.Id.betting_sports_betting_confirm_tips);

		View tipsClose = view.findViewById(BettingResources.Id.betting_sports_betting_confirm_tips_close);
		final ListView matchListView = (ListView) view.findViewById(BettingResources.Id.betting_sports_match_selected_list);

		final View betingChooseView = view.findViewById(BettingResources.Id.betting_sports_betting_choose);

		final View betingChooseSeparatorView = view.findViewById(BettingResources.Id.betting_sports_betting_choose_separator);

		final TextView bettingTipsView = (TextView) view.findViewById(BettingResources.Id.betting_sports_betting_tips);

		/**
		 * 奖金优化
		 */
		View bonusOptimizeButton = view.findViewById(BettingResources.Id.betting_sports_button_bonus_optimize);

		LinearLayout summaryContainer = (LinearLayout) view.findViewById(BettingResources.Id.betting_sports_summary_container);

		/**
		 * 过关模式
		 */
		final TextView passModeButton = (TextView) view.findViewById(BettingResources.Id.betting_sports_button_pass_mode);

		final View passModeClickView = view.findViewById(BettingResources.Id.betting_sports_pass_mode_click);
		/**
		 * 预估中奖信息
		 */
		final TextView prizeInfoView = (TextView) view.findViewById(BettingResources.Id.betting_sports_prize_rough_estimate_info);

		/**
		 * 过关方式和倍数
		 */
		final View passModeContainer = view.findViewById(BettingResources.Id.betting_sports_pass_mode_container);

		final View passModeSeparatorView = view.findViewById(BettingResources.Id.betting_sports_pass_mode_separator);

		final EditText editTextMultiple = (EditText) view.findViewById(BettingResources.Id.betting_edit_text_multiple);
		final ResizeLayout confirmRoot = ((ResizeLayout) view.findViewById(BettingResources.Id.betting_confirm_root));
		multiplePassTypeContainer = (GridLayout) view.findViewById(BettingResources.Id.betting_sports_dialog_pass_mode_multiple_pass_types);
		normalPassTypeView = view.findViewById(BettingResources.Id.betting_sports_normal_pass_type);
		normalPassTypeContainer = (GridLayout) view.findViewById(BettingResources.Id.betting_sports_dialog_pass_mode_normal_pass_types);

		final View passModeCoverView = view.findViewById(BettingResources.Id.betting_sports_pass_mode_cover);

		/**
		 * 单关
		 */
		View chooseSingleView = view.findViewById(BettingResources.Id.betting_sports_betting_choose_single);
		multipleSingleEditText = (EditText) view.findViewById(BettingResources.Id.betting_sports_edit_text_multiple_single);
		final Button calculatorRouter = (Button) view.findViewById(BettingResources.Id.betting_calculator_router);

		// A new composite tied to this view's lifetime. It is stored in the field so onDestroyView
		// unsubscribes everything added below.
		final CompositeSubscription subscriptions = new CompositeSubscription();
		this.subscriptions = subscriptions;

		// The bonus-optimize button appears only when the subclass enables it and the config
		// exists.
		final boolean showBonusOptimize = isBonusOptimizeShown();
		if (showBonusOptimize && bonusOptimizeConfig != null)
		{
			bonusOptimizeButton.setVisibility(View.VISIBLE);
		}
		else
		{
			bonusOptimizeButton.setVisibility(View.GONE);
		}
		// 单关投注时，不需要显示选择标签

		betingChooseSeparatorView.setVisibility(isSingleBetting() ? View.GONE : View.VISIBLE);
		betingChooseView.setVisibility(isSingleBetting() ? View.GONE : View.VISIBLE);
		chooseSingleView.setVisibility(isSingleBetting() ? View.VISIBLE : View.GONE);

		// The calculator router is a map whose "title" entry becomes the button text. With the
		// button shown, the summary aligns left; without it, the summary aligns right.
		if (sportsLotteryConfig.getCalculatorRouter() != null)
		{
			calculatorRouter.setText(String.valueOf(sportsLotteryConfig.getCalculatorRouter().get("title")));
			calculatorRouter.setOnClickListener(v -> {
				IntentRouter.startTarget(getContext(), sportsLotteryConfig.getCalculatorRouter());
			});
			calculatorRouter.setVisibility(View.VISIBLE);
			summaryContainer.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		}
		else
		{
			calculatorRouter.setVisibility(View.GONE);
			summaryContainer.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		}

		// Tips appear only for Jczq, Jclq and Bjdc, and only when the user can bet. Config text is
		// used when it is non-empty, otherwise the matching constant; in every other case the tips
		// are hidden.
		subscriptions.add(UserSession.getInstance().observeUserInfo().subscribe(new Action1<UserInfo>()
		{
			@Override
			public void call(UserInfo userInfo)
			{
				boolean canBet = userInfo != null && userInfo.getIsCanBet() != null && userInfo.getIsCanBet();
				String defaultTips = null;
				if (BaseBettingConfirmFragment.this.getLotteryType().equals(LotteryType.Jczq) || BaseBettingConfirmFragment.this.getLotteryType()
						.equals(LotteryType.Jclq))
				{
					String oddsChangeTips = BaseDataManager.getInstance().getBasicData().getBettingConfig().getOddsChangeTips();

					defaultTips = canBet ? (TextUtils.isEmpty(oddsChangeTips) ? TIPS_ODDS_CHANGE : oddsChangeTips) : null;
				}
				else if (BaseBettingConfirmFragment.this.getLotteryType().equals(LotteryType.Bjdc))
				{
					String oddsChangeTips = BaseDataManager.getInstance().getBasicData().getBettingConfig().getBdOddsChangeTips();

					defaultTips = canBet ? (TextUtils.isEmpty(oddsChangeTips) ? TIPS_BD_ODDS_CHANGE : oddsChangeTips) : null;
				}
				if (!TextUtils.isEmpty(defaultTips))
				{
					tipsText.setText(defaultTips);
					// Closing the tips removes the list's top padding, which had been reserved for
					// the tips bar.
					RxView.clicks(tipsClose).compose(BaseBettingConfirmFragment.this.<Void>bindUntilDestroyView()).subscribe(c -> {
						tipsContainer.setVisibility(View.GONE);
						matchListView.setPadding(0, 0, 0, 0);
					});

					// 布局完成后，按提示栏的高度为列表留出顶部空间
					tipsContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener()
					{
						@Override
						public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom)
						{
							// The listener removes itself so the padding is measured only once.
							// The adapter is attached after the padding is set, so the first rows
							// are not drawn under the tips bar.
							tipsContainer.removeOnLayoutChangeListener(this);
							int bottomMargin = v.getHeight();
							tipsContainer.setVisibility(View.VISIBLE);
							matchListView.setPadding(0, bottomMargin, 0, 0);
							matchListView.setAdapter(adapter);
						}
					});
					tipsContainer.setVisibility(View.VISIBLE);
				}
				else
				{
					// Without tips, the adapter is attached right away and no padding is reserved.
					matchListView.setAdapter(adapter);
					tipsContainer.setVisibility(View.GONE);
				}

			}
		}));
		// Single betting uses one shared multiple field. When the soft keyboard opens, its text is
		// selected so typing replaces it.
		if (isSingleBetting())
		{
			if (confirmRoot != null)
			{
				confirmRoot.setOnSoftInputStateChangedListener(new ResizeLayout.OnSoftInputStateChangedListener()
				{
					@Override
					public void onSoftInputStateChanged(boolean isShow)
					{
						if (isShow)
						{
							multipleSingleEditText.selectAll();
						}
						else
						{
							multipleSingleEditText.clearFocus();
						}
					}
				});
				confirmRoot.requestFocusFromTouch();
			}
			// getMaxMultiple returns a length, so this filter limits the number of digits. For
			// example, a length of 5 allows up to 99999.
			multipleSingleEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(getMaxMultiple()) });
			multipleSingleEditText.addTextChangedListener(new TextWatcher()
			{

				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{

				}

				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count)
				{

				}

				@Override
				public void afterTextChanged(Editable s)
				{
					// A parsed 0 is ignored, so clearing the field leaves all option multiples as
					// they were.
					final int multiple = AmountParser.parse(s.toString());
					if (multiple == 0) return;
					selection.enumerate(new EnumerateCallback<Integer, SI>()
					{

						@Override
						public boolean onEnumerate(Integer matchId, SI selectionItem)
						{
							for (Option option : selectionItem.getOptions())
							{
								option.setMultiple(multiple);
							}
							return false;
						}
					});
					// The list is refreshed so each option's multiple field shows the new value.
					// Units are recomputed because in single betting they are the sum of the
					// multiples.
					refreshList();
					updateSchemeUnits();
				}
			});
		}
		else if (confirmRoot != null)
		{
			// For pass betting, opening the soft keyboard selects the multiple text and collapses
			// the pass mode panel so the panel and the keyboard do not overlap.
			confirmRoot.setOnSoftInputStateChangedListener(new ResizeLayout.OnSoftInputStateChangedListener()
			{
				@Override
				public void onSoftInputStateChanged(boolean isShow)
				{
					if (isShow)
					{
						editTextMultiple.selectAll();
						hidePassModePanel(passModeContainer, passModeSeparatorView, passModeCoverView, passModeButton);
					}
					else
					{
						editTextMultiple.clearFocus();
					}
				}
			});
			confirmRoot.requestFocusFromTouch();
		}
		// The header's right button opens a plain text screen with the subclass's tips.
		subscriptions.add(eventBus.ofType(PageHeaderButtonItem.class).subscribe(new Action1<PageHeaderButtonItem>()
		{
			@Override
			public void call(PageHeaderButtonItem headerButtonItem)
			{
				if (headerButtonItem.getButtonType().equals(PageHeaderButtonType.Right))
				{
					startActivity(ServiceLocator.get(IntentFactory.class).newSimpleTextIntent(getLotteryType().getName() + "提示", getTipsText()));
				}
			}
		}));

		// 奖金优化按钮点击事件
		subscriptions.add(RxView.clicks(bonusOptimizeButton).subscribe(new Action1<Void>()
		{
			@Override
			public void call(Void aVoid)
			{
				openBonusOptimize();
			}
		}));

		// 过关方式按钮
		subscriptions.add(passModeSubject.subscribe(new Action1<PassModeSelected>()
		{
			@Override
			public void call(PassModeSelected passModeSelected)
			{
				if (passModeSelected == null)
				{
					passModeButton.setText(null);
				}
				else
				{
					if (passModeContainer.getVisibility() == View.VISIBLE)
					{
						passModeButton.setText("收起");
					}
					else
					{
						passModeButton.setText(formatPassMode(passModeSelected));
					}
				}
			}
		}));

		// 监听倍数变化，更新预估信息
		subscriptions.add(multipleSubject.subscribe(new Action1<Integer>()
		{
			// Redraws the prize range when the multiple changes. It is skipped while units are 0
			// or the estimate for the current units has not arrived.
			@Override
			public void call(Integer multiple)
			{
				// 注数无效，或者还没计算出来
				if (betCountSubject.get() == 0 || prizeRoughInfoSubject.get() == null) return;

				prizeInfoView.setText(Html.fromHtml(String
						.format(getString(BettingResources.Strings.betting_sports_prize_rough_estimate_info), String.format("<font color='#%1$06X'>%2$s</font>", textColor & (0x00FFFFFF),
								formatPrizeRange(prizeRoughInfoSubject.get())))));
			}
		}));

		subscriptions.add(betCountSubject.subscribe(new Action1<Integer>()
		{
			@Override
			public void call(Integer units)
			{
				// Every unit change updates the prize info at once. Zero publishes a zero range;
				// any other value clears the old result and shows a calculating text until the
				// debounced request below returns.
				if (units == 0)
				{
					// 该方案无效
					prizeRoughInfoSubject.set(new PrizeRoughInfo(0f, 0f));
				}
				else
				{
					// 该方案有效，但是还未重新计算
					prizeRoughInfoSubject.set(null);
					prizeInfoView.setText(String.format(getString(BettingResources.Strings.betting_sports_prize_rough_estimate_info), getString(BettingResources.Strings.core_calculate)));
				}
			}
		}));

		// 预估奖金
		SerialSubscription prizeRoughEstimateSubscription = new SerialSubscription();
		subscriptions.add(prizeRoughEstimateSubscription);
		final Action1<Integer> prizeRoughEstimateAction = new Action1<Integer>()
		{
			@Override
			public void call(Integer integer)
			{
				final SerialSubscription subscription = prizeRoughEstimateSubscription;
				final Subscription scheduler = createPrizeRoughEstimateRequest().asBodyObservable().subscribe(new Action1<PrizeRoughInfo>()
				{
					@Override
					public void call(PrizeRoughInfo prizeRoughInfo)
					{
						prizeRoughInfoSubject.set(prizeRoughInfo);
						// The server can attach tips to an estimate; they are shown as rich text
						// and hidden when empty.
						if (!TextUtils.isEmpty(prizeRoughInfo.getTips()))
						{
							bettingTipsView.setText(RichTextUtil.toCharSequence(prizeRoughInfo.getTips()));
							bettingTipsView.setVisibility(View.VISIBLE);
						}
						else
						{
							bettingTipsView.setVisibility(View.GONE);
						}

					}
				}, new Action1<Throwable>()
				{
					@Override
					public void call(Throwable throwable)
					{
						bettingTipsView.setVisibility(View.GONE);
						String content;
						// A LotteryRequestError's own message is shown to the user; any other
						// failure shows a generic text and is logged with its stack trace.
						if (LotteryRequestError.class.isInstance(throwable))
						{
							content = throwable.getMessage();
						}
						else
						{
							content = getString(BettingResources.Strings.betting_sports_error_prize_rough_estimate_failed);
							Log.w(TAG, content, throwable);
						}
						prizeInfoView.setText(String.format(getString(BettingResources.Strings.betting_sports_prize_rough_estimate_info), content));
					}
				});
				subscription.set(scheduler);
			}
		};
		// throttleWithTimeout emits a value only after 500 ms with no newer value. For example,
		// unit changes at 0, 200 and 400 ms send a single request at about 900 ms, using the last
		// count.
		subscriptions.add(betCountSubject.throttleWithTimeout(500, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>()
		{
			@Override
			public void call(Integer integer)
			{
				// A count of 0 means the scheme is invalid. The betCountSubject subscriber above has
				// already shown a zero range for it, so no request is sent.
				if (integer == 0)
				{
					return;
				}
				else
				{
					// On a fresh start the first non-zero debounced count is dropped. The estimate
					// was already requested directly at the end of onViewCreated, so this avoids a
					// second request for the same scheme.
					if (skipInitialEstimate && savedInstanceState == null)
					{
						skipInitialEstimate = false;
					}
					else
					{
						prizeRoughEstimateAction.call(integer);
					}
				}
			}
		}));

		// A null value means the estimate is pending, and the calculating text set by the units
		// subscriber stays.
		subscriptions.add(prizeRoughInfoSubject.subscribe(new Action1<PrizeRoughInfo>()
		{
			@Override
			public void call(PrizeRoughInfo prizeRoughInfo)
			{
				if (prizeRoughInfo == null) return;
				// The colour's alpha byte is masked off so that %06X prints exactly six hex digits
				// for the HTML font tag. For example, 0xFF336699 becomes "336699".
				prizeInfoView
						.setText(Html.fromHtml(String.format(getString(BettingResources.Strings.betting_sports_prize_rough_estimate_info), String.format("<font color='#%1$06X'>%2$s</font>",
								textColor & (0x00FFFFFF), formatPrizeRange(prizeRoughInfo)))));
			}
		}));

		// Every selection change comes through here. It adjusts the pass mode for the new match
		// and dan counts, records both counts, and recomputes units, which drives the rest of the
		// chain.
		subscriptions.add(selection.schemeContentObservable().subscribe(new Action1<TreeMap<Integer, SI>>()
		{
			@Override
			public void call(TreeMap<Integer, SI> selectionTreeMap)
			{
				if (!isSingleBetting())
				{
					// Below the category minimum there is no pass mode, so the updateSchemeUnits
					// call below yields 0 units.
					if (selectionTreeMap.size() < getBettingCategory().getMinSelectMatchBettingAmount())
					{
						// 最少需几场
						passModeSubject.set(null);
					}
					else
					{
						// On the first emission, or whenever the match count changes, the mode
						// resets to the default from multipleSinglePassTypes for that count. For
						// example, going from 4 to 3 matches discards any custom pass type choice.
						final int singlePassAmountMax = getSinglePassAmountMax();
						// 场次数量变化时，重置过关方式
						if (lastMatchCount == -1 || lastMatchCount != selectionTreeMap.size())
						{
							// M串1过关
							passModeSubject.set(new PassModeSelected(PassCategory.Multiple, PassType.multipleSinglePassTypes(getLotteryType(), selectionTreeMap.size(), singlePassAmountMax)));
						}
						// 增加胆
						else if (selection.getDanCount() > lastDanCount)
						{
							// 单关
							if (passModeSubject.get().getCategory().equals(PassCategory.Normal))
							{
								// M串1过关
								passModeSubject.set(new PassModeSelected(PassCategory.Multiple, PassType.multipleSinglePassTypes(getLotteryType(), selectionTreeMap.size(), singlePassAmountMax)));
							}
							else
							{
								// Pass types that need fewer matches than there are dans are
								// dropped. For example, with 3 dans, the types for 2, 3 and 4
								// matches lose the 2-match type. If nothing is left, the default
								// is added back.
								List<PassType> passTypeList = passModeSubject.get().getPassTypes();
								List<PassType> willRemoveList = new ArrayList<>();
								for (PassType passType : passTypeList)
								{
									// 当过关方式少于 当前的胆数量时，将该种过关方式删除
									if (passType.getMatchCount() < selection.getDanCount()) willRemoveList.add(passType);
								}

								if (willRemoveList.size() > 0)
								{
									// 删除之后，没有过关方式，默认M串1过关
									passTypeList.removeAll(willRemoveList);
									if (passTypeList.size() == 0)
									{
										passTypeList.add(PassType.multipleSinglePassTypes(getLotteryType(), selectionTreeMap.size(), singlePassAmountMax));
									}
									// The list was changed in place, so a new PassModeSelected is
									// set to make the subject notify its subscribers.
									passModeSubject.set(new PassModeSelected(PassCategory.Multiple, passTypeList));
								}
							}
						}
					}
				}

				// Recorded after the comparisons so the next emission can tell what changed.
				lastMatchCount = selectionTreeMap.size();
				lastDanCount = selection.getDanCount();

				// 重新获取计算注数
				updateSchemeUnits();
			}
		}));

		// Toggles the pass mode panel. Opening it requires the minimum match count and rebuilds
		// every pass type button for the current count and dan state.
		passModeClickView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (passModeContainer.getVisibility() == View.VISIBLE)
				{
					hidePassModePanel(passModeContainer, passModeSeparatorView, passModeCoverView, passModeButton);
				}
				else
				{
					if (selection.getCount() >= getBettingCategory().getMinSelectMatchBettingAmount())
					{
						passModeContainer.setVisibility(View.VISIBLE);
						passModeSeparatorView.setVisibility(View.VISIBLE);
						passModeCoverView.setVisibility(View.VISIBLE);
						passModeButton.setText("收起");

						final int singlePassAmountMax = getSinglePassAmountMax();
						// Normal pass types are offered only when the match count is at most
						// singlePassAmountMax and the subclass allows them. A max of -1 therefore
						// always hides them.
						setupPassTypeViews(subscriptions, PassType.multiplePassTypes(getLotteryType(), selection.getCount(), getMaxPassLimit(),
								singlePassAmountMax), selection.getCount() <= singlePassAmountMax && shouldShowNormalPassTypes() ? PassType
								.normalPassTypes(getLotteryType(), selection.getCount(), getMaxPassLimit(), singlePassAmountMax) : null);
					}
					else
					{
						showMessage(String.format(getString(BettingResources.Strings.betting_sports_error_selected_match_not_enough), getBettingCategory().getMinSelectMatchBettingAmount()));
					}
				}
			}
		});

		passModeCoverView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				hidePassModePanel(passModeContainer, passModeSeparatorView, passModeCoverView, passModeButton);
			}
		});

		// On a fresh start the estimate is requested at once; this is why the debounced path skips
		// its first non-zero value.
		if (savedInstanceState == null)
		{
			prizeRoughEstimateAction.call(betCountSubject.get());
		}

		updateEndSaleTime();
	}

	protected void refreshList()
	{
		adapter.refresh();
	}

	@Override
	protected int calculateCost()
	{
		// Cost is units times multiple times 2. For example, 6 units at multiple 3 cost 36.
		return betCountSubject.get() * multipleSubject.get() * 2;
	}

	@Override
	protected void clearBetting()
	{
		selection.clear();
	}

	@Override
	protected int getMaxMultiple()
	{
		// This is a digit-count limit from the config, which is why callers pass it to
		// LengthFilter.
		return sportsLotteryConfig.getMultipleLengthMax();
	}


	/**
	 * Builds the full row in code: a 54 dp left column holding the remove button and match number,
	 * a 22 dp team row to its right, and the option container below the team row.
	 */
	@Override
	public MatchViewHolder create(ViewGroup parent)
	{
		if (isSimpleLayout())
		{
			return createSimple(parent);
		}

		final int leftViewWidth = DensityUtil.dip2px(getActivity(), 54f);

		final int timeHeight = DensityUtil.dip2px(getActivity(), 22f);
		getOptionContainerHeight();
		final RelativeLayout layout = new RelativeLayout(getActivity());
		layout.setBackgroundColor(getActivity().getResources().getColor(BettingResources.Colors.betting_sports_options_bg));
		layout.setPadding(0, DensityUtil.dip2px(getActivity(), 6f), 0, DensityUtil.dip2px(getActivity(), 10f));

		final LinearLayout leftView = new LinearLayout(getActivity());
		leftView.setOrientation(LinearLayout.VERTICAL);
		leftView.setId(BettingResources.Id.betting_sports_option_view_left);
		// Each view's existing RelativeLayout or LinearLayout params are reused when present;
		// otherwise new params with the intended size are created.
		RelativeLayout.LayoutParams leftViewLayoutParams = (leftView.getLayoutParams() != null && leftView.getLayoutParams() instanceof RelativeLayout.LayoutParams) ? (RelativeLayout
				.LayoutParams) leftView.getLayoutParams() : new RelativeLayout.LayoutParams(leftViewWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		leftViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		final View removeButton = createRemoveButton();
		removeButton.setId(BettingResources.Id.betting_sports_option_view_remove);
		LinearLayout.LayoutParams removeParam = (removeButton.getLayoutParams() != null && removeButton.getLayoutParams() instanceof LinearLayout.LayoutParams) ? (LinearLayout
				.LayoutParams) removeButton.getLayoutParams() : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, timeHeight);

		leftView.addView(removeButton, removeParam);

		final View matchInfoView = createEstimateTextView();
		matchInfoView.setId(BettingResources.Id.betting_sports_option_view_match_info);
		LinearLayout.LayoutParams matchInfoViewParams = (matchInfoView.getLayoutParams() != null && matchInfoView.getLayoutParams() instanceof LinearLayout.LayoutParams) ? (LinearLayout.LayoutParams)
				matchInfoView.getLayoutParams() : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		leftView.addView(matchInfoView, matchInfoViewParams);
		layout.addView(leftView, leftViewLayoutParams);

		final View teamView = createTeamView();

		teamView.setId(BettingResources.Id.betting_sports_option_view_team);
		RelativeLayout.LayoutParams teamViewParams = teamView.getLayoutParams() != null && teamView.getLayoutParams() instanceof RelativeLayout.LayoutParams ? (RelativeLayout.LayoutParams)
				teamView.getLayoutParams() : new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, timeHeight);
		teamViewParams.addRule(RelativeLayout.RIGHT_OF, BettingResources.Id.betting_sports_option_view_left);
		layout.addView(teamView, teamViewParams);

		final View optionContainerView = createOptionContainerView();
		optionContainerView.setId(BettingResources.Id.betting_sports_option_view_option);
		RelativeLayout.LayoutParams optionContainerViewParams = optionContainerView.getLayoutParams() != null && optionContainerView.getLayoutParams() instanceof RelativeLayout.LayoutParams ?
				(RelativeLayout.LayoutParams) optionContainerView.getLayoutParams() : new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		optionContainerViewParams.addRule(RelativeLayout.RIGHT_OF, BettingResources.Id.betting_sports_option_view_left);
		optionContainerViewParams.addRule(RelativeLayout.BELOW, BettingResources.Id.betting_sports_option_view_team);
		// This right margin is 15 raw pixels, not converted from dp like the other sizes.
		optionContainerViewParams.setMargins(0, 0, 15, 0);
		layout.addView(optionContainerView, optionContainerViewParams);

		// The whole row is stored on the remove button so its click handler animates the row
		// rather than the button.
		removeButton.setTag(REMOVE_VIEW_TAG, layout);
		return new MatchViewHolder(layout, removeButton, matchInfoView, teamView, optionContainerView);
	}

	/**
	 * Compact row: a 22 dp header line holding the remove button, match number and a plain team
	 * TextView, with the option container beneath it.
	 */
	public MatchViewHolder createSimple(ViewGroup parent)
	{
		LinearLayout parentLayout = new LinearLayout(getActivity());
		parentLayout.setOrientation(LinearLayout.VERTICAL);
		parentLayout.setBackgroundColor(getActivity().getResources().getColor(BettingResources.Colors.betting_sports_options_bg));
		parentLayout.setPadding(0, DensityUtil.dip2px(getActivity(), 6f), 0, DensityUtil.dip2px(getActivity(), 10f));

		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_VERTICAL);
		parentLayout.addView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getActivity(), 22f)));

		final View removeView = createRemoveButton();
		removeView.setId(BettingResources.Id.betting_sports_option_view_remove);
		layout.addView(removeView, new LinearLayout.LayoutParams(DensityUtil.dip2px(getActivity(), 54f), LinearLayout.LayoutParams.MATCH_PARENT));

		final View leftView = createEstimateTextView();
		leftView.setId(BettingResources.Id.betting_sports_option_view_match_info);
		layout.addView(leftView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

		final TextView teamView = new TextView(getActivity());
		teamView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getActivity().getResources().getDimension(BettingResources.Dimens.core_text_small));
		teamView.setTextColor(getActivity().getResources().getColor(BettingResources.Colors.core_text_primary));
		teamView.setId(BettingResources.Id.betting_sports_option_view_team);
		LinearLayout.LayoutParams teamLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		teamLayout.setMargins(DensityUtil.dip2px(getActivity(), 16f), 0, DensityUtil.dip2px(getActivity(), 16f), 0);
		layout.addView(teamView, teamLayout);

		final View optionContainer = createOptionContainerView();
		optionContainer.setId(BettingResources.Id.betting_sports_option_view_option);
		LinearLayout.LayoutParams optionContainerLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		optionContainerLayout.setMargins(DensityUtil.dip2px(getActivity(), 8f), DensityUtil.dip2px(getActivity(), 6f), DensityUtil.dip2px(getActivity(), 8f), 0);
		parentLayout.addView(optionContainer, optionContainerLayout);
		// As in create, the outer layout is tagged so the remove click animates the whole row.
		removeView.setTag(REMOVE_VIEW_TAG, parentLayout);

		return new MatchViewHolder(parentLayout, removeView, leftView, teamView, optionContainer);
	}

	/**
	 * 绑定比赛场次的标题
	 */
	protected void bindMatchTitle(View optionsView, SportsBettingSalesDataItem matchItem, int position)
	{
		// In the simple layout the team view is a single TextView. Mix betting prefixes the home
		// team with its coloured handicap; otherwise the text is just "home VS guest".
		if (isSimpleLayout())
		{
			if (isMixBetting())
			{
				SpannableStringBuilder builder = buildRfSpannable(matchItem.getRf(), matchItem.getHomeTeam());
				builder.append(" VS ");
				builder.append(matchItem.getGuestTeam());
				((TextView) optionsView).setText(builder);
			}
			else
			{
				((TextView) optionsView).setText(String.format("%s VS %s", matchItem.getHomeTeam(), matchItem.getGuestTeam()));
			}
		}
		else
		{
			TeamViewHolder teamHolder = (TeamViewHolder) optionsView.getTag();
			teamHolder.team1View().setText(matchItem.getHomeTeam());
			teamHolder.team2View().setText(matchItem.getGuestTeam());
		}
	}

	/**
	 * 构建一个 单元的内容
	 */
	protected ItemList<SchemeCreateRequest.SportsContent> buildSportsContents()
	{
		// Builds one content per selected match in sorted id order: the option ids joined by
		// commas, in the order the selection returns them, plus the dan flag. For example, options
		// 3 and 0 give "3,0".
		final int[] sortedSelectionIds = SportsHelper.getSortedSelectionIds(selection);
		SchemeCreateRequest.SportsContent[] contents = new SchemeCreateRequest.SportsContent[sortedSelectionIds.length];

		for (int i = 0; i < sortedSelectionIds.length; ++i)
		{
			int matchId = sortedSelectionIds[i];
			StringBuilder sb = new StringBuilder();

			for (Option option : selection.getOptions(matchId))
			{
				if (sb.length() > 0)
				{
					sb.append(",");
				}
				sb.append(option.getId());
			}
			contents[i] = new SchemeCreateRequest.SportsContent(matchId, sb.toString(), selection.isDan(matchId));
		}

		return ItemList.of(contents);
	}

	/**
	 * 构建包含方案的内容
	 */
	@Override
	protected SchemeCreateRequest.SportsSchemeContent buildSchemeContent()
	{
		// Cost and multiple are read from their subjects at call time, so this reflects the latest
		// recomputation.
		return new SchemeCreateRequest.SportsSchemeContent(getLotteryType().getId(), getPlayType().getId(), costSubject.get(), getBettingCategory().getId(), multipleSubject.get(),
				getPassTypeStrings(), buildSportsContents(), null);
	}

	/**
	 * 绑定比赛场次标识 - 比赛Id
	 *
	 * @param view        相同标签的 View 选中的状态是同步的
	 * @param matchItem   赛事信息
	 * @param sortedIndex 按照赛事场次排序的位置
	 */
	protected void bindMatchIdTag(View view, SportsBettingSalesDataItem matchItem, int sortedIndex)
	{
		// Views carrying the same match id tag keep their selection state in sync, and remove
		// handlers read the id back from this tag.
		view.setTag(BettingResources.Id.betting_sports_option_match_id_tags, matchItem.getMatchId());
	}

	/**
	 * 点击选项后同步选择状态，无选项时去胆
	 *
	 * @param parent
	 */
	protected void onMatchTagClick(View parent)
	{
		final View tagView = parent;
		// The option count is taken before the update so a change from no options to some options
		// can be detected afterwards.
		final Integer matchId = (Integer) tagView.getTag(BettingResources.Id.betting_sports_option_match_id_tags);

		int oldOptionCount = selection.getOptionCount(matchId);

		OptionViewFactory.updateSelection(tagView, selection);

		// If the match was deselected, or is still a dan with no options left, its dan is cleared
		// and the list redrawn. A match that goes from 0 options to some also redraws the list.
		if (!selection.contain(matchId) || (selection.getOptionCount(matchId) == 0 && selection.isDan(matchId)))
		{
			// 不选 or 选中且设胆时，去胆
			selection.setDan(matchId, false);
			refreshList();
		}
		else if (oldOptionCount == 0 && selection.getOptionCount(matchId) > 0)
		{
			// 之前无选项且现在有选项时，刷新列表
			refreshList();
		}
	}

	/**
	 * 绑定选项容器
	 *
	 * @param optionContainer 选项容器
	 */
	protected abstract void bindOptionsContainer(View optionContainer, SportsBettingSalesDataItem matchItem, int position);

	/**
	 * Three cases. Clicking the option that is already open closes its keypad. Clicking another
	 * option of the same match, or an option of another match, opens the new keypad and hides the
	 * previous one if it is visible.
	 */
	private void handleOptionKeyboardClick(View view, int index)
	{
		// 任何情况，都切换到 replace
		replaceInputMode = true;

		final View keyboardContainer = (View) view.getTag(BettingResources.Id.betting_sports_match_options_keyboard);
		final MixOption option = (MixOption) view.getTag(BettingResources.Id.betting_sports_match_options_keyboard_option);
		if (selectedMatchIndex == index)
		{
			if (option == selectedOption)
			{
				selectedMatchIndex = -1;
				selectedOption = null;
				currentKeyboardView = null;
				KeyboardViews.hide(getActivity(), keyboardContainer);
			}
			else
			{
				selectedOption = option;
				View previousKeyboardView = currentKeyboardView;
				selectedMatchIndex = index;
				currentKeyboardView = keyboardContainer;
				KeyboardViews.show(getActivity(), keyboardContainer);
				if (previousKeyboardView != null && previousKeyboardView.getVisibility() == View.VISIBLE)
				{
					KeyboardViews.hide(getActivity(), previousKeyboardView);
				}
			}
		}
		else
		{
			View previousKeyboardView = currentKeyboardView;
			selectedOption = option;
			selectedMatchIndex = index;
			currentKeyboardView = keyboardContainer;
			KeyboardViews.show(getActivity(), keyboardContainer);
			if (previousKeyboardView != null && previousKeyboardView.getVisibility() == View.VISIBLE)
			{
				KeyboardViews.hide(getActivity(), previousKeyboardView);
			}
		}
	}

	private void onPassModeSelected(PassModeSelected passModeSelected)
	{
		// Choosing a normal pass type clears every dan and refreshes the list so the dan markers
		// disappear. Then the mode is published and units are recomputed.
		if (passModeSelected.getCategory().equals(PassCategory.Normal))
		{
			if (selection.getDanCount() > 0)
			{
				selection.enumerate(new EnumerateCallback<Integer, SI>()
				{
					@Override
					public boolean onEnumerate(Integer integer, SI si)
					{
						si.setDan(false);
						return false;
					}
				});
				refreshList();
			}
		}
		passModeSubject.set(passModeSelected);
		updateSchemeUnits();
	}

	protected void onOptionViewClick(View optionView)
	{
		OptionViewFactory.toggleOption(optionView, selection);
	}

	protected abstract int getOptionContainerHeight();

	/**
	 * Collapses the panel and puts the formatted current pass mode back in place of the collapse
	 * label.
	 */
	private void hidePassModePanel(View passModeContainer, View passModeSeparatorView, View passModeCoverView, TextView passModeButton)
	{
		passModeContainer.setVisibility(View.GONE);
		passModeSeparatorView.setVisibility(View.GONE);
		passModeCoverView.setVisibility(View.GONE);
		passModeButton.setText(formatPassMode(passModeSubject.get()));
	}

	@Override
	public void bind(MatchViewHolder viewHolder, SportsBettingSalesDataItem matchItem, int position)
	{
		// Binds the row in a fixed order: the id tag on the remove view, the match number, the
		// title and then the subclass's options.
		bindMatchIdTag(viewHolder.getRemoveView(), matchItem, position);

		bindMatchNo(viewHolder.getMatchInfoView(), matchItem, position);

		bindMatchTitle(viewHolder.getTeamView(), matchItem, position);

		bindOptionsContainer(viewHolder.getOptionsView(), matchItem, position);
	}

	/**
	 * An alternative binding that always shows the home team with its handicap span and rebuilds
	 * the option rows.
	 */
	protected void bindMatchViewHolder(MatchViewHolder viewHolder, SportsBettingSalesDataItem matchItem, int position)
	{
		((TextView) viewHolder.getMatchInfoView()).setText(matchItem.getMatchNo());
		TeamViewHolder teamViewHolder = (TeamViewHolder) viewHolder.getTeamView().getTag();
		teamViewHolder.team1View().setText(buildRfSpannable(matchItem.getRf(), matchItem.getHomeTeam()));
		teamViewHolder.team2View().setText(matchItem.getGuestTeam());
		addOptionViews(viewHolder.getOptionsView(), matchItem, position);
	}

	protected void addOptionViews(View optionsContainerView, SportsBettingSalesDataItem matchItem, int position)
	{
		// All option rows are removed and rebuilt on every bind; a null option list leaves the
		// container empty.
		LinearLayout optionsView = (LinearLayout) optionsContainerView;
		optionsView.removeAllViews();
		List<MixOption> optionList = getMixOptions(matchItem.getMatchId());
		if (optionList == null)
		{
			return;
		}
		// Options are grouped by the position of their play type in getPlayTypes, and options of
		// unknown play types are skipped. Groups are added in play-type order, and each group is
		// sorted by ascending option id.
		Map<Integer, List<MixOption>> optionMap = new HashMap<Integer, List<MixOption>>();
		for (MixOption mixOption : optionList)
		{
			Integer index = null;
			for (int i = 0; i < getPlayTypes().length; i++)
			{
				if (getPlayTypes()[i].getId() == mixOption.getPlayType())
				{
					index = i;
					break;
				}
			}
			if (index == null)
			{
				continue;
			}
			List<MixOption> currentOptionList;
			if (optionMap.containsKey(index))
			{
				currentOptionList = optionMap.get(index);
			}
			else
			{
				currentOptionList = new ArrayList<MixOption>();
				optionMap.put(index, currentOptionList);
			}
			currentOptionList.add(mixOption);
		}
		for (int i = 0; i < getPlayTypes().length; i++)
		{
			if (optionMap.containsKey(i))
			{
				List<MixOption> currentOptionList = optionMap.get(i);
				// Sorts ascending by option id; equal ids compare as 0.
				Collections.sort(currentOptionList, new Comparator<MixOption>()
				{
					@Override
					public int compare(MixOption lhs, MixOption rhs)
					{
						if (lhs.getId() == rhs.getId())
						{
							return 0;
						}
						else
						{
							if (lhs.getId() > rhs.getId())
							{
								return 1;
							}
							else
							{
								return -1;
							}
						}
					}
				});
				for (MixOption option : currentOptionList)
				{
					View optionView = createOptionView(option, matchItem, position);
					optionsView.addView(optionView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				}
			}
		}
	}

	/**
	 * Each map links a pass type to its button so click handlers can check and uncheck buttons.
	 * The previous button subscriptions are removed from the composite before new ones are added.
	 */
	private void setupPassTypeViews(CompositeSubscription subscriptions, List<PassType> multiplePassTypes, List<PassType> normalPassTypes)
	{
		final Map<PassType, CheckedTextView> multiplePassTypeViewMap = new HashMap<>();
		final Map<PassType, CheckedTextView> normalPassTypeViewMap = new HashMap<>();
		if (passTypeButtonSubscriptions != null) subscriptions.remove(passTypeButtonSubscriptions);
		passTypeButtonSubscriptions = new CompositeSubscription();
		subscriptions.add(passTypeButtonSubscriptions);
		// 多串
		multiplePassTypeContainer.removeAllViews();
		// Spacing is applied once, after the first layout pass, when the grid children exist. The
		// listener then removes itself.
		multiplePassTypeContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
		{
			boolean done = false;

			@Override
			public void onGlobalLayout()
			{
				if (done) return;
				done = true;

				GridLayoutSpacing.applyDefaultSpacing(multiplePassTypeContainer);
				multiplePassTypeContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});

		bindPassTypeButtons(passTypeButtonSubscriptions, multiplePassTypeContainer, PassCategory.Multiple, multiplePassTypes, new Action2<PassType, CheckedTextView>()
		{
			@Override
			public void call(PassType passType, CheckedTextView view)
			{
				multiplePassTypeViewMap.put(passType, view);
			}
		}, new Action1<PassType>()
		{
			@Override
			public void call(PassType passType)
			{
				// passTypeList is the current mode's own list, changed in place. In Multiple mode
				// a click toggles the type but never removes the last one; coming from Normal
				// mode, the normal selection is cleared and replaced by this type alone.
				List<PassType> passTypeList = passModeSubject.get().getPassTypes();
				if (passModeSubject.get().getCategory().equals(PassCategory.Multiple))
				{
					if (passTypeList.contains(passType))
					{
						if (passTypeList.size() <= 1)
						{
							showMessage("至少选择一种过关方式");
							// Re-checks the button so it keeps showing the only selected type.
							multiplePassTypeViewMap.get(passType).setChecked(true);
							return;
						}
						else
						{
							passTypeList.remove(passType);
							multiplePassTypeViewMap.get(passType).setChecked(false);
						}
					}
					else
					{
						passTypeList.add(passType);
						multiplePassTypeViewMap.get(passType).setChecked(true);
					}
				}
				else
				{
					if (passTypeList.size() > 0)
					{
						normalPassTypeViewMap.get(passTypeList.get(0)).setChecked(false);
						passTypeList.clear();
					}
					passTypeList.add(passType);
					multiplePassTypeViewMap.get(passType).setChecked(true);
				}
				onPassModeSelected(new PassModeSelected(PassCategory.Multiple, passTypeList));
			}
		});

		if (normalPassTypes != null && normalPassTypes.size() > 0)
		{
			normalPassTypeView.setVisibility(View.VISIBLE);
			normalPassTypeContainer.setVisibility(View.VISIBLE);
			// 单串
			normalPassTypeContainer.removeAllViews();
			normalPassTypeContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
			{
				boolean done = false;

				@Override
				public void onGlobalLayout()
				{
					if (done) return;
					done = true;

					GridLayoutSpacing.applyDefaultSpacing(normalPassTypeContainer);
					normalPassTypeContainer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				}
			});

			bindPassTypeButtons(passTypeButtonSubscriptions, normalPassTypeContainer, PassCategory.Normal, normalPassTypes, new Action2<PassType, CheckedTextView>()
			{
				@Override
				public void call(PassType passType, CheckedTextView view)
				{
					normalPassTypeViewMap.put(passType, view);
				}
			}, new Action1<PassType>()
			{
				@Override
				public void call(PassType passType)
				{
					// Inside Normal mode, clicking a type not yet chosen replaces the current
					// choice, so at most one new type is added per click. Coming from Multiple
					// mode, every multiple button is unchecked and this type becomes the only one.
					List<PassType> passTypeList = passModeSubject.get().getPassTypes();
					if (passModeSubject.get().getCategory().equals(PassCategory.Normal))
					{
						if (passTypeList.contains(passType))
						{
							if (passTypeList.size() <= 1)
							{
								showMessage("至少选择一种过关方式");
								normalPassTypeViewMap.get(passType).setChecked(true);
								return;
							}
							else
							{
								passTypeList.remove(passType);
								normalPassTypeViewMap.get(passType).setChecked(false);
							}
						}
						else
						{
							if (passTypeList.size() > 0)
							{
								normalPassTypeViewMap.get(passTypeList.get(0)).setChecked(false);
								passTypeList.clear();
							}

							passTypeList.add(passType);
							normalPassTypeViewMap.get(passType).setChecked(true);
						}
					}
					else
					{

						for (PassType pt : passTypeList)
						{
							multiplePassTypeViewMap.get(pt).setChecked(false);
						}
						passTypeList.clear();

						passTypeList.add(passType);
						normalPassTypeViewMap.get(passType).setChecked(true);
					}
					onPassModeSelected(new PassModeSelected(PassCategory.Normal, passTypeList));
				}
			});
		}
		else
		{
			normalPassTypeView.setVisibility(View.GONE);
			normalPassTypeContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Empty input means the delete key. For example, deleting on "12" gives "1" and leaves replace
	 * mode off, while deleting on "1" gives "" and turns replace mode on. A digit replaces the
	 * text in replace mode and is appended otherwise; either way replace mode then turns off.
	 */
	private String appendInputText(String inputText, String currentText)
	{
		if (TextUtils.isEmpty(currentText))
		{
			currentText = "";
		}
		final String result;
		if (TextUtils.isEmpty(inputText))
		{
			replaceInputMode = currentText.length() <= 1;
			// 点[删除]按钮
			if (currentText.length() > 1)
			{
				result = currentText.substring(0, currentText.length() - 1);
			}
			else
			{
				result = "";
			}
		}
		else
		{
			// 点数字按钮
			if (replaceInputMode)
			{
				result = inputText;
			}
			else
			{
				result = currentText + inputText;
			}
			replaceInputMode = false;
		}
		return result;
	}

	private void bindPassTypeButtons(final CompositeSubscription subscription, GridLayout container, final PassCategory category, List<PassType> passTypes, Action2<PassType,
			CheckedTextView> callback,
			final Action1<PassType> onClick)
	{
		// Buttons fill the grid row by row and wrap at the container's column count. For example,
		// with 4 columns the fifth button goes to row 1, column 0. A type with one match is
		// labelled as single, and any other type shows "m串n".
		final int count = passTypes.size();
		int row = 0;
		int column = 0;
		for (int i = 0; i < count; i++)
		{
			final PassType passType = passTypes.get(i);

			final CheckedTextView button = (CheckedTextView) LayoutInflater.from(getActivity()).inflate(BettingResources.Layout.core_dialog_optional_item, container, false);
			button.setText(passType.getMatchCount() == 1 ? "单场" : String.format(Locale.getDefault(), "%d串%d", passType.getMatchCount(), passType.getUnits()));
			// A button starts checked only when its category matches the current mode and the mode
			// contains its type.
			if (category.equals(passModeSubject.get().getCategory()))
			{
				if (passModeSubject.get().getPassTypes().contains(passType))
				{
					button.setChecked(true);
				}
			}
			// 当串过关方式 小于 胆的数量时，禁止操作
			button.setEnabled(passType.getMatchCount() >= selection.getDanCount());

			if (callback != null) callback.call(passType, button);

			subscription.add(RxView.clicks(button).subscribe(new Action1<Void>()
			{

				@Override
				public void call(Void aVoid)
				{
					if (onClick != null) onClick.call(passType);
				}
			}));
			GridLayout.LayoutParams params = new GridLayout.LayoutParams(GridLayout.spec(row), GridLayout.spec(column));
			params.setGravity(Gravity.FILL);
			container.addView(button, params);
			// 按列数换行
			if (column == container.getColumnCount() - 1)
			{
				row++;
				column = 0;
			}
			else
			{
				column++;
			}
		}
	}

	/**
	 * Joins the types with " , ". For example, types for 2 and 3 matches with 1 unit each give
	 * "2串1 , 3串1". One-match types use the single label.
	 */
	private StringBuilder formatPassMode(PassModeSelected passModeSelected)
	{
		StringBuilder strBuilder = new StringBuilder();

		for (int i = 0; i < passModeSelected.getPassTypeCount(); i++)
		{
			PassType passType = passModeSelected.getPassType(i);

			if (strBuilder.length() > 0) strBuilder.append(" , ");
			if (passType.getMatchCount() == 1)
			{
				strBuilder.append("单场");
			}
			else
			{
				strBuilder.append(passType.getMatchCount()).append("串").append(passType.getUnits());
			}
		}

		return strBuilder;
	}

	/**
	 * Linear search through the adapter's current items; returns null when the id is not present.
	 */
	protected SportsBettingSalesDataItem getMatchById(int matchId)
	{
		for (SportsBettingSalesDataItem item : adapter.getItems())
		{
			if (item.getMatchId() == matchId)
			{
				return item;
			}
		}
		return null;
	}

	/**
	 * Builds one BettingOption per id in the given order. Every option is added under the
	 * fragment's single play type id, along with the match's dan flag.
	 */
	protected ArrayList<BettingOption> buildBettingOptions(int[] selectedMatchIds)
	{
		ArrayList<BettingOption> optionList = new ArrayList<>();
		for (int matchId : selectedMatchIds)
		{
			BettingOption bettingOption = new BettingOption();
			for (Option option : selection.getOptions(matchId))
			{
				bettingOption.add(getPlayType().getId(), option.getId());
			}
			bettingOption.setDan(selection.isDan(matchId));
			optionList.add(bettingOption);
		}
		return optionList;
	}

	/**
	 * Called whenever an option row is rebuilt. Only the selected option's keypad is made visible
	 * and becomes the current one; every other keypad is hidden.
	 */
	private void showOptionKeyboard(View keyboardContainer, int index, MixOption option)
	{
		if (index == selectedMatchIndex && option == selectedOption)
		{
			currentKeyboardView = keyboardContainer;
			keyboardContainer.setVisibility(View.VISIBLE);
		}
		else
		{
			KeyboardViews.hide(getActivity(), keyboardContainer);
		}
	}

	/**
	 * The amount shown is odds times 2 times the multiple. For example, odds 1.85 at multiple 3
	 * give 11.1 before formatting. Null odds show a fixed no-odds text, and the value is wrapped
	 * in the colour tag with its alpha removed.
	 */
	private String formatOptionPrize(Float odds, int amount)
	{
		return String.format(getString(BettingResources.Strings.betting_sports_single_item_prize_rough_estimate_info), String.format("<font color='#%1$06X'>%2$s</font>",
				textColor & (0x00FFFFFF), odds == null ? "无赔率" : AppConstants.DECIMAL_FORMAT.format(odds * 2 * amount) + "元"));
	}

	/**
	 * Looks up the short name among the category's play types and returns null when the id is
	 * unknown; matchItem is not used here.
	 */
	protected CharSequence getPlayTypeShortName(final int playTypeId, final SportsBettingSalesDataItem matchItem)
	{
		for (ISportsPlayType playType : getBettingCategory().getPlayTypes())
		{
			if (playType.getId() == playTypeId)
			{
				return playType.getShortName();
			}
		}
		return null;
	}

	/**
	 * 获取每一个选项实际的 odds ，投注项下 odds 可能是多个
	 */
	protected Float getOddsForOption(final int playTypeId, final int index, final SportsBettingSalesDataItem matchItem)
	{
		// index is an option id, used as a position in that play type's odds array. For example,
		// with 3 odds, index 2 returns the third value and index 3 returns null.
		final OddsInfo oddsInfo = matchItem.getOddsList().find(new Func1<OddsInfo, Boolean>()
		{
			@Override
			public Boolean call(OddsInfo oddsInfo)
			{
				return oddsInfo.getPlayType() == playTypeId;
			}
		});
		if (oddsInfo != null && oddsInfo.getOdds() != null && oddsInfo.getOdds().length >= index + 1)
		{
			return oddsInfo.getOdds()[index];
		}
		return null;
	}

	/**
	 * 玩法是否混投
	 *
	 * @return
	 */
	protected abstract boolean isMixBetting();

	/**
	 * 获得投注类别
	 *
	 * @return
	 */
	protected abstract ISportsBettingCategory getBettingCategory();

	/**
	 * 创建一个 Option 项
	 *
	 * @return
	 */
	protected abstract O createOption(ISportsPlayType playType, ISportsOption sportsOption);

	/**
	 * 是否单关投注
	 *
	 * @return
	 */
	protected abstract boolean isSingleBetting();

	/**
	 * 是否是简要布局
	 *
	 * @return
	 */
	protected abstract boolean isSimpleLayout();

	protected abstract View createOptionContainerView();

	protected abstract boolean isBonusOptimizeShown();

	protected abstract CharSequence getTipsText();

	protected abstract List<MixOption> getMixOptions(int matchId);

	/**
	 * Null by default and passed unchanged to the PassType helpers; subclasses can override it to
	 * cap the offered pass types.
	 */
	protected Integer getMaxPassLimit()
	{
		return null;
	}

	/**
	 * Subclasses can return false to never offer normal pass types in the panel.
	 */
	protected boolean shouldShowNormalPassTypes()
	{
		return true;
	}

	protected abstract ISportsPlayType[] getPlayTypes();


	// =========================================================================
	// View Holder
	// =========================================================================

	protected static class TeamViewHolder
	{
		private final TextView team1View;
		private final TextView team2View;

		/**
		 * Holds the two team TextViews of a team view, which is stored as that view's tag.
		 */
		public TeamViewHolder(TextView team1View, TextView team2View)
		{
			this.team1View = team1View;
			this.team2View = team2View;
		}

		public TextView team1View()
		{
			return team1View;
		}

		public TextView team2View()
		{
			return team2View;
		}
	}

	/**
	 * Keeps a row's parts so bind can reach them without lookups. The remove view is null for rows
	 * built by createListItemViewHolder.
	 */
	public static class MatchViewHolder extends BaseHolderAdapter.SimpleHolder<View>
	{
		private final View removeView;

		private final View matchInfoView;
		private final View teamView;
		private final View optionsView;

		public MatchViewHolder(View itemView, View removeView, View matchInfoView, View teamView, View optionsView)
		{
			super(itemView);
			this.removeView = removeView;
			this.matchInfoView = matchInfoView;
			this.teamView = teamView;
			this.optionsView = optionsView;
		}

		public View getMatchInfoView()
		{
			return matchInfoView;
		}

		public View getOptionsView()
		{
			return optionsView;
		}

		public View getRemoveView()
		{
			return removeView;
		}

		public View getTeamView()
		{
			return teamView;
		}
	}

	/**
	 * Builds "team(handicap)" and colours only the handicap. Jclq uses one decimal, other types
	 * whole numbers. For example, 1 on a non-Jclq type gives "Team(+1)" in the above colour, and
	 * -1.5 on Jclq gives "Team(-1.5)" in the below colour. Only positive values get an explicit
	 * "+".
	 */
	private SpannableStringBuilder buildRfSpannable(float rf, String teamName)
	{
		SpannableStringBuilder builder = new SpannableStringBuilder();
		String formattedRf = getLotteryType() == LotteryType.Jclq ? DECIMAL_FORMAT.format(rf) : WHOLE_NUMBER_FORMAT.format(rf);
		int color;
		if (rf > 0)
		{
			formattedRf = "+" + formattedRf;
			color = ContextCompat.getColor(getActivity(), BettingResources.Colors.betting_sports_option_rf_text_above);
		}
		else if (rf < 0)
		{
			color = ContextCompat.getColor(getActivity(), BettingResources.Colors.betting_sports_option_rf_text_below);
		}
		else
		{
			color = ContextCompat.getColor(getActivity(), BettingResources.Colors.betting_sports_option_rf_text_normal);
		}
		builder.append(teamName);
		builder.append("(");
		int length = builder.length();
		builder.append(formattedRf);
		builder.setSpan(new ForegroundColorSpan(color), length, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		builder.append(")");
		return builder;
	}

	/**
	 * "#" prints no decimals and "#0.0" prints exactly one, with a leading zero kept.
	 */
	private static final DecimalFormat WHOLE_NUMBER_FORMAT = new DecimalFormat("#");

	private static final DecimalFormat DECIMAL_FORMAT = new DecimalFormat("#0.0");

	/**
	 * Inflates one option row with its play type, option name, odds, bonus, an editable multiple
	 * and an embedded keypad. The keypad's visibility is restored from the selected match and
	 * option, so an open keypad survives list rebuilds.
	 */
	protected View createOptionView(MixOption mixOption, final SportsBettingSalesDataItem matchItem, final int position)
	{
		View view = LayoutInflater.from(getActivity()).inflate(BettingResources.Layout.betting_sports_betting_confirm_single_options_item, null, false);

		final View remove = view.findViewById(BettingResources.Id.betting_sports_option_view_remove);
		final MixOption option = mixOption;
		TextView playTypeView = (TextView) view.findViewById(BettingResources.Id.betting_sports_option_view_play_type);
		final TextView optionView = (TextView) view.findViewById(BettingResources.Id.betting_sports_option_view_option);
		final TextView bonusView = (TextView) view.findViewById(BettingResources.Id.betting_sports_option_view_bonus);
		final TextView multipleView = (TextView) view.findViewById(BettingResources.Id.betting_sports_option_view_multiple);
		LinearLayout keyboardContainer = (LinearLayout) view.findViewById(BettingResources.Id.betting_sports_match_options_keyboard_container);
		keyboardContainer.addView(KeyboardViews.createKeyboard(getActivity(), new Action1<String>()
		{
			@Override
			public void call(String s)
			{
				// Digits go into currentMultipleView, which belongs to whichever option was
				// clicked last. The watcher on that view then updates the option.
				currentMultipleView.setText(appendInputText(s, currentMultipleView.getText().toString()));
			}
		}, new Action0()
		{
			@Override
			public void call()
			{
				// Calls the toggle with the same option, which closes the keypad when this option
				// is the open one.
				handleOptionKeyboardClick(multipleView, position);
			}
		}));
		showOptionKeyboard(keyboardContainer, position, option);
		if (position == selectedMatchIndex && option == selectedOption)
		{
			currentMultipleView = multipleView;
		}
		// The row itself is stored on its remove button so the click handler can animate and hide
		// it.
		remove.setTag(view);
		remove.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(final View v)
			{
				final View parent = (View) v.getTag();
				Animation animation = AnimationUtils.loadAnimation(parent.getContext(), BettingResources.Anim.betting_right_to_left_animation);
				animation.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{
					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						ClickTracker.trackClick();
						// Removes only this option. If no matches are left, the user sees a
						// message and the screen refreshes; if this match has no options left, its
						// whole row leaves the adapter; otherwise just this option row is hidden.
						selection.remove(matchItem.getMatchId(), (O) option);

						if (selection.getCount() == 0)
						{
							showMessage(String.format(getString(BettingResources.Strings.betting_sports_error_betting_selected_match_not_enough), 1));
							onRefresh();
							return;
						}

						if (selection.getOptionCount(matchItem.getMatchId()) == 0)
						{
							adapter.removeItem(getMatchById(matchItem.getMatchId()));
						}
						else
						{
							((View) v.getTag()).setVisibility(View.GONE);
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{

					}
				});
				parent.startAnimation(animation);
			}
		});

		// The option id doubles as the index into the odds array for its play type.
		final Float odds = getOddsForOption(option.getPlayType(), option.getId(), matchItem);
		playTypeView.setText(getPlayTypeShortName(option.getPlayType(), matchItem));
		// The odds are appended in parentheses only when they are known.
		optionView.setText(getBettingCategory().getOptionName(option.getPlayType(), option.getId()) + (odds != null ? "(" + OddsFormat.DEFAULT.format(odds) + ")" : ""));
		bonusView.setText(Html.fromHtml(formatOptionPrize(odds, option.getMultiple())));
		multipleView.setText(String.valueOf(option.getMultiple()));
		multipleView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(getMaxMultiple()) });
		multipleView.setTag(BettingResources.Id.betting_sports_match_options_keyboard, keyboardContainer);
		multipleView.setTag(BettingResources.Id.betting_sports_match_options_keyboard_option, option);

		multipleView.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				currentMultipleView = multipleView;
				handleOptionKeyboardClick(v, position);

			}
		});
		multipleView.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// A parsed 0 is reset to "1", which fires this watcher again with 1. A valid value
				// updates the option and pushes the scheme content, so units are recomputed. The
				// shared single multiple field is then cleared, and its own watcher ignores the
				// resulting 0.
				final int multiple = AmountParser.parse(s.toString());
				if (multiple == 0)
				{
					multipleView.setText("1");
					return;
				}
				option.setMultiple(multiple);
				selection.providesSchemeContent();
				bonusView.setText(Html.fromHtml(formatOptionPrize(odds, multiple)));
				multipleSingleEditText.setText(null);
			}
		});
		return view;
	}

	protected void bindOptionView(SportsBettingOptionView optionView, SportsBettingSalesDataItem matchItem, int position)
	{
		// Binds the option view to this match's selection state; no extra argument is passed.
		OptionViewFactory.bindOption(selection, optionView, matchItem.getMatchId(), null);
	}

	protected void bindMatchNo(View matchNoView, SportsBettingSalesDataItem matchItem, int position)
	{
		// Row variants whose match info view is not a TextView are left untouched.
		if (!(matchNoView instanceof TextView))
		{
			return;
		}
		((TextView) matchNoView).setText(matchItem.getMatchNo());
	}
}
