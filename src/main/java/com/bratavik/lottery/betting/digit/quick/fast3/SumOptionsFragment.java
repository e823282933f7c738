/*
 * Presents the Fast3 sum play: a grid with one tappable view per sum option, plus a row of four
 * tool buttons that select big, small, odd or even sets at once. A single Selection holds the
 * picked options, and the option views, the tool reset and the summary event on the event bus all
 * follow its content stream. onParseArguments must run before onViewCreated, because it restores
 * or creates the selection and finds the play type config that view setup reads. Everything
 * subscribed for the view is collected in optionsSubscription and contentSubscription, and both
 * are released in onDestroyView.
 */
package com.bratavik.lottery.betting.digit.quick.fast3;

import com.jakewharton.rxbinding.view.RxView;
import app.core.rx.ValueHolder;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.GridLayout.LayoutParams;
import android.widget.TextView;


import com.bratavik.android.core.classes.ItemList;
import com.bratavik.lottery.betting.digit.calc.DigitTextFormatter;
import com.bratavik.lottery.betting.digit.models.Content;
import com.bratavik.lottery.betting.digit.models.ContentEntry;
import com.bratavik.lottery.betting.digit.models.IDigitBettingCategory;
import com.bratavik.lottery.betting.digit.models.IDigitOptions;
import com.bratavik.lottery.betting.digit.models.IndexPath;
import com.bratavik.lottery.betting.digit.models.MissItem;
import com.bratavik.lottery.betting.digit.models.Selection;
import com.bratavik.lottery.betting.digit.models.Summary;
import com.bratavik.lottery.betting.digit.quick.R;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3Categories;
import com.bratavik.lottery.betting.digit.quick.k3.models.K3PlayType;
import com.bratavik.lottery.betting.digit.views.DigitBettingBaseFragment;
import com.bratavik.lottery.betting.digit.views.DigitEvents;
import com.bratavik.lottery.betting.digit.widgets.RectDigitOptionView;
import com.bratavik.lottery.betting.tracking.ClickTracker;
import com.bratavik.lottery.betting.views.BettingConfirmFragment;
import com.bratavik.lottery.core.binding.ViewBindings;
import com.bratavik.lottery.core.models.BasicData;

import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;
import rx.subscriptions.Subscriptions;

public class SumOptionsFragment extends DigitBettingBaseFragment {

	/**
	 * Single store of the picked options. It is restored from saved state under SELECTION_KEY, or
	 * created from the play type's getRequiredMaxCount.
	 */
	private Selection selection;
	/**
	 * Both start as empty subscriptions, so onDestroyView can unsubscribe even when onViewCreated
	 * returned early.
	 */
	private Subscription optionsSubscription = Subscriptions.empty();
	private Subscription contentSubscription = Subscriptions.empty();

	private static final K3PlayType SUM_PLAY_TYPE = K3PlayType.SUM;

	private BasicData.DigitPlayTypeConfig playTypeConfig;

	@NonNull
	private static Summary summarize(@NonNull Content content) {
		return new Summary(SUM_PLAY_TYPE.calcUnits(content),
				SUM_PLAY_TYPE.calcPrizeRange(content));
	}

	public static SumOptionsFragment newInstance(ContentEntry contentEntry) {
		SumOptionsFragment fragment = new SumOptionsFragment();
		Bundle args = createEntryArguments(contentEntry);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	@NonNull
	protected ItemList<Integer> getRandomNumbers() {
		// Draws three numbers from NUMBER_ARR, keeping a running sum so the third draw can be
		// narrowed.
		Random random = new Random();
		Integer[] numbers = new Integer[3];
		int sum = 0;
		for (int i = 0; i < numbers.length; i++) {
			// Only the third draw is narrowed, and only when the first two sum to 2 or 12. With a
			// size of 6, sum 2 uses nextInt(5) + 1, which gives indices 1 to 5 and never index 0.
			// Sum 12 uses nextInt(5), which gives indices 0 to 4 and never the last index.
			if (i == numbers.length - 1 && (sum == 2 || sum == 12)) {
				// 和数为2或12时第一个2球才能取全部范围
				if (sum == 2) {
					numbers[i] = K3PlayType.NUMBER_ARR.get((random
							.nextInt(K3PlayType.NUMBER_ARR.size() - 1) + 1));
				} else {
					numbers[i] = K3PlayType.NUMBER_ARR.get((random
							.nextInt(K3PlayType.NUMBER_ARR.size() - 1)));
				}
			} else {
				numbers[i] = K3PlayType.NUMBER_ARR.get(random
						.nextInt(K3PlayType.NUMBER_ARR.size()));
			}

			sum += numbers[i];
		}
		return ItemList.of(numbers);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.k3_options_sum, container,
				false);
	}

	@Override
	public void onDestroyView() {
		// Drops every option, tool, miss-value and summary subscription, so none of them keeps
		// updating views of the destroyed hierarchy.
		this.optionsSubscription.unsubscribe();
		this.contentSubscription.unsubscribe();
		super.onDestroyView();
	}

	@Override
	protected void onParseArguments(Bundle savedInstanceState, Bundle args) {
		super.onParseArguments(savedInstanceState, args);

		// A saved selection wins over a new one. The fallback runs before the config check, so
		// selection is set even when the fragment finishes.
		if (savedInstanceState != null) {
			this.selection = (Selection) savedInstanceState
					.getParcelable(SELECTION_KEY);
		}

		if (this.selection == null) {
			this.selection = new Selection(
					SUM_PLAY_TYPE.getRequiredMaxCount());
		}

		// Without a betting config the fragment finishes and playTypeConfig stays null;
		// onViewCreated repeats this check and returns early.
		if (this.getDigitBettingConfig() == null) {
			this.finish();
			return;
		}

		// Picks the config whose play type equals the sum play type's value; its description and
		// compound flag are read later.
		this.playTypeConfig = this.getDigitBettingConfig()
				.getPlayTypes()
				.find(new Func1<BasicData.DigitPlayTypeConfig, Boolean>() {

					@Override
					public Boolean call(BasicData.DigitPlayTypeConfig playTypes) {
						return SUM_PLAY_TYPE.getValue() == playTypes
								.getPlayType();
					}
				});
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Read back in onParseArguments, so picks survive recreation.
		outState.putParcelable(SELECTION_KEY, this.selection);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Skips all view setup when there is no config, so playTypeConfig is never read while
		// null.
		if (this.getDigitBettingConfig() == null) {
			return;
		}

		final PublishSubject eventBus = this.getEventBus();
		TextView playTypeIntroText = (TextView) view
				.findViewById(R.id.betting_digit_play_type_intro);
		GridLayout optionsContainer = (GridLayout) view
				.findViewById(R.id.k3_options_sum_content);

		String playTypeIntro = playTypeConfig.getDesc();

		// Each brace-enclosed segment of the description gets wrapped in a font tag with the
		// highlight color. The matcher scans the original text while the replacements go into
		// playTypeIntro.
		final Pattern numberTextPattern = Pattern
				.compile("(\\{[^\\}]+\\})");
		final Matcher matcher = numberTextPattern.matcher(playTypeIntro);
		while (matcher.find()) {
			String matchingText = matcher.group(1);
			// Masking with 0xFFFFFF drops the alpha byte, so %6X prints only the RGB part; for
			// example, 0xFFE53935 becomes E53935.
			playTypeIntro = playTypeIntro
					.replace(
							matchingText,
							String.format(
									"<font color='#%1$6X'>%2$s</font>",
									getActivity()
											.getResources()
											.getColor(R.color.betting_digit_text_remarkable) & 0xFFFFFF,
									matchingText));
		}
		// Braces are removed only after highlighting, because the pattern needs them to find
		// segments; Html.fromHtml then renders the font tags.
		playTypeIntroText.setText(Html.fromHtml(playTypeIntro.replace("{", "")
				.replace("}", "")));

		this.buildOptionGrid(optionsContainer, COLUMN_COUNT);

		CompositeSubscription cs = new CompositeSubscription();
		// Assigned before anything is added, so onDestroyView releases the summary subscription.
		this.contentSubscription = cs;

		// startWith emits the current content first, so a summary event is posted as soon as the
		// view exists and again on each change.
		cs.add(this.selection
				.contentObservable()
				.startWith(this.selection.getContent())
				.subscribe(new Action1<Content>() {

					@Override
					public void call(Content content) {
						eventBus.onNext(DigitEvents.CategorySummaryEvent
								.of(getBettingCategory(),
										summarize(content)));
					}
				}));
	}

	@Override
	@Nullable
	protected ItemList<ContentEntry> getSelectedEntries() {

		int units = SUM_PLAY_TYPE.calcUnits(this.selection
				.getContent());

		// An empty or incomplete pick gives null rather than an empty list.
		if (units == 0) {
			return null;
		}

		// Compound mode keeps the whole selection as one entry; otherwise split breaks it up, and
		// each piece becomes its own entry.
		if (this.playTypeConfig.isCompoundMode()) {
			return ItemList.of(new ContentEntry[] { ContentEntry.create(
					SUM_PLAY_TYPE, this.selection.getContent()) });
		}

		ItemList<Content> contentList = SUM_PLAY_TYPE.split(this.selection
				.getContent());

		ContentEntry[] entries = new ContentEntry[contentList.size()];

		for (int i = 0, length = contentList.size(); i < length; i++) {
			entries[i] = ContentEntry.create(SUM_PLAY_TYPE,
					contentList.get(i));
		}

		return ItemList.of(entries);
	}

	@Override
	@NonNull
	protected Summary getSummary() {
		return summarize(this.selection.getContent());
	}

	@Override
	protected void clearSelection() {
		this.selection.clear();
	}

	@Override
	@NonNull
	public IDigitBettingCategory getBettingCategory() {
		return K3Categories.Sum;
	}

	@Override
	protected Class<? extends BettingConfirmFragment> getConfirmPageClass() {
		return Fast3PlayFragment.class;
	}

	private static final String SELECTION_KEY = "SELECTION";
	/**
	 * Used only for the cell width; placement uses the GridLayout's own column count.
	 */
	private static final int COLUMN_COUNT = 4;
	/**
	 * Section index of every IndexPath in this single-section option set.
	 */
	private static final int NONE = 0;

	private void buildOptionGrid(@NonNull GridLayout optionsContainer,
			final int columnCount) {
		Context context = this.getActivity();
		Resources resources = context.getResources();

		int columnSpace = resources
				.getDimensionPixelSize(R.dimen.k3_options_column_space);
		int rowSpaceBall = resources
				.getDimensionPixelSize(R.dimen.k3_options_row_space1);
		int rowSpaceTool = resources
				.getDimensionPixelSize(R.dimen.k3_options_row_space2);
		int height = resources
				.getDimensionPixelSize(R.dimen.k3_options_height);
		int toolHeight = resources
				.getDimensionPixelSize(R.dimen.k3_options_tool_height);

		final IDigitOptions options = SUM_PLAY_TYPE.getOptions();
		int length = options.getOptionCount(NONE);
		// offset moves the second half onto a fresh row. With h = length / 2 and c columns, index
		// h lands at column 0 of row h / c + 1, which equals toolOffset. For 14 options and 4
		// columns, h = 7 and offset = 1, so index 7 goes to row 2. For 16 options, h = 8 and
		// offset = 4, so index 8 goes to row 3 and row 2 stays empty.
		int offset = length / 2 % optionsContainer.getColumnCount();
		offset = optionsContainer.getColumnCount() - offset;
		int toolOffset = length / 2 / optionsContainer.getColumnCount() + 1;

		int cellWidth;

		DisplayMetrics metrics = new DisplayMetrics();
		this.getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		// Screen width, minus the container's horizontal padding and the gaps between columns, is
		// split evenly. For example, 1080 px with 24 px padding on each side and 16 px gaps over 4
		// columns gives (1080 - 48 - 48) / 4 = 246.
		cellWidth = (metrics.widthPixels
				- optionsContainer.getPaddingLeft()
				- optionsContainer.getPaddingRight() - (columnCount - 1)
				* columnSpace)
				/ columnCount;

		CompositeSubscription cs = new CompositeSubscription();
		// Stored before anything is added, so the tool subscriptions added at the end of this
		// method are released too.
		this.optionsSubscription = cs;

		int row = 0;
		for (int i = 0; i < length; i++) {
			final IndexPath path = IndexPath.create(NONE, i);
			final RectDigitOptionView view = new RectDigitOptionView(context);
			view.setOption(options.getOption(IndexPath.create(NONE, i)));
			view.setDesc(this.getString(R.string.k3_option_prize,
					K3PlayType.SUM_PRIZE_ARR.get(i)));

			// Each option view mirrors the state of its own path, starting with the current
			// content.
			cs.add(this.selection.contentObservable()
					.startWith(this.selection.getContent())
					.subscribe(new Action1<Content>() {

						@Override
						public void call(Content content) {
							view.setOptionState(content.getState(path));
						}
					}));
			// A tap only toggles the path in the selection; the view's look changes through the
			// content subscription above.
			cs.add(RxView.clicks(view)
					.subscribe(new Action1<Void>() {

						@Override
						public void call(Void aVoid) {
							ClickTracker.track();
							selection
									.toggle(path);
						}
					}));

			// 遗漏值相关
			cs.add(this.getSalesModel().getMissItems()
					.startWith(this.getSalesModel().getMissItems().get())
					.subscribe(new Action1<ItemList<MissItem>>() {

						@Override
						public void call(ItemList<MissItem> missItems) {
							// Miss values arrive from the sales model, current value first, and
							// are formatted for this play type and path.
							view.setMissText(DigitTextFormatter
									.getMissValueText(
											missItems,
											SUM_PLAY_TYPE.getId(),
											path));
						}
					}));

			int column;
			if (i < length / 2) {
				column = i % optionsContainer.getColumnCount();
				row = i / optionsContainer.getColumnCount();
			} else {
				column = (i + offset) % optionsContainer.getColumnCount();
				row = (i + offset) / optionsContainer.getColumnCount();
			}

			LayoutParams layoutParams = new LayoutParams(
					GridLayout.spec(row),
					GridLayout.spec(column));

			layoutParams.height = height;
			layoutParams.width = cellWidth;
			// The top margin is 0 on the first row, rowSpaceTool on toolOffset where the second
			// half starts, and rowSpaceBall elsewhere; the last column gets no right margin.
			layoutParams.setMargins(
					0,
					row == 0 ? 0 : row == toolOffset ? rowSpaceTool
							: rowSpaceBall,
					column == optionsContainer.getColumnCount() - 1 ? 0
							: columnSpace, 0);

			optionsContainer.addView(view, layoutParams);
		}

		// BIG and SMALL share one holder, as do ODD and EVEN, so choosing one button replaces its
		// partner.
		final ValueHolder<BigSmall> bigSamllHolder = ValueHolder
				.create();
		final ValueHolder<OddEven> oddEvenHolder = ValueHolder
				.create();

		final Func1<IndexPath, Boolean> indexFilter = new Func1<IndexPath, Boolean>() {

			@Override
			public Boolean call(IndexPath indexPath) {
				// Keeps an index only when at least one holder is set and the index agrees with
				// each set holder: an index below 7 counts as small, and an even index counts as
				// EVEN. With SMALL and EVEN set, index 4 passes and index 5 fails; with both
				// holders null nothing passes.
				boolean result = bigSamllHolder.get() != null
						|| oddEvenHolder.get() != null;
				if (bigSamllHolder.get() != null) {
					result &= (indexPath.getIndex() < 7) == BigSmall.SMALL
							.equals(bigSamllHolder.get());
				}
				if (oddEvenHolder.get() != null) {
					result &= (indexPath.getIndex() % 2 == 0) == OddEven.EVEN
							.equals(oddEvenHolder.get());
				}

				return result;
			}
		};

		// 大小等工具列表
		final AtomicBoolean isBallSelected = new AtomicBoolean(false);
		// A selection change not made by a tool, such as tapping a ball, resets both holders so
		// the tool buttons lose their highlight. There is no startWith, so subscribing clears
		// nothing.
		cs.add(this.selection.contentObservable().subscribe(
				new Action1<Content>() {

					@Override
					public void call(Content content) {
						if (isBallSelected.get()) {
							return;
						}
						bigSamllHolder.set(null);
						oddEvenHolder.set(null);
					}
				}));
		// Tools go one row below the last option, because row keeps the value from the final loop
		// pass.
		final int toolRowIndex = row + 1;
		Func1<Integer, LayoutParams> toolItemLayoutParams = new Func1<Integer, LayoutParams>() {

			@Override
			public LayoutParams call(Integer columnIndex) {
				LayoutParams layoutParams = new LayoutParams(
						GridLayout.spec(toolRowIndex),
						GridLayout.spec(columnIndex));

				layoutParams.height = toolHeight;
				layoutParams.width = cellWidth;
				layoutParams
						.setMargins(0, rowSpaceTool,
								columnIndex == optionsContainer
										.getColumnCount() - 1 ? 0 : columnSpace,
								0);
				return layoutParams;
			}
		};
		Action0 onToolItemSelected = new Action0() {

			@Override
			public void call() {
				// The flag stays up while the tool's selection is applied, so the reset
				// subscription leaves alone the holders just read. With both holders empty, the
				// filtered list is empty and the selection is just cleared.
				isBallSelected.set(true);
				selection
						.clearAndSelectedMany(options.indexPaths()
								.filter(indexFilter)
								.toList());
				isBallSelected.set(false);
			}
		};

		cs.add(addToolItem(optionsContainer, toolItemLayoutParams,
				onToolItemSelected, 0, bigSamllHolder, BigSmall.BIG));

		cs.add(addToolItem(optionsContainer, toolItemLayoutParams,
				onToolItemSelected, 1, bigSamllHolder, BigSmall.SMALL));

		cs.add(addToolItem(optionsContainer, toolItemLayoutParams,
				onToolItemSelected, 2, oddEvenHolder, OddEven.ODD));

		cs.add(addToolItem(optionsContainer, toolItemLayoutParams,
				onToolItemSelected, 3, oddEvenHolder, OddEven.EVEN));
	}

	/**
	 * Adds one tool button at columnIndex in the tool row and returns its subscriptions for the
	 * caller to collect.
	 */
	private static <T extends Labeled> Subscription addToolItem(
			@NonNull GridLayout optionsContainer,
			@NonNull Func1<Integer, LayoutParams> toolItemLayoutParams,
			@NonNull final Action0 onToolItemSelected,
			int columnIndex, @NonNull final ValueHolder<T> holder,
			@NonNull final T tag) {
		CompositeSubscription cs = new CompositeSubscription();
		LayoutInflater inflater = LayoutInflater
				.from(optionsContainer.getContext());

		final TextView bigItem = (TextView) inflater.inflate(
				R.layout.k3_tool_item_view, optionsContainer, false);
		bigItem.setText(tag.getLabel());

		// The button shows as selected only while the holder holds this exact tag; null or the
		// partner tag gives false.
		cs.add(ViewBindings
				.bindView(bigItem).selected
				.bind(holder.replayLast()
						.map(new Func1<Labeled, Boolean>() {

							@Override
							public Boolean call(Labeled labeled) {
								return tag == labeled;
							}
						})));
		cs.add(RxView.clicks(bigItem).subscribe(new Action1<Void>() {

					@Override
					public void call(Void aVoid) {
						// Tapping the current tag clears it and any other tap sets it; the
						// selection is then rebuilt from both holders.
						holder.set(holder.get() == tag ? null : tag);
						onToolItemSelected.call();
					}
				}));

		optionsContainer.addView(bigItem,
				toolItemLayoutParams.call(columnIndex));

		return cs;
	}

	/**
	 * Lets both tool enums supply button text and share addToolItem.
	 */
	private interface Labeled {
		String getLabel();
	}

	private enum BigSmall implements Labeled {
		BIG("大"), SMALL("小");
		private final String label;

		private BigSmall(String label) {
			this.label = label;
		}

		@Override
		public String getLabel() {
			return this.label;
		}
	}

	private enum OddEven implements Labeled {
		ODD("单"), EVEN("双");
		private final String label;

		private OddEven(String label) {
			this.label = label;
		}

		@Override
		public String getLabel() {
			return this.label;
		}
	}

	@Override
	protected void applyRandomNumbers(@NonNull ItemList<Integer> randomNumbers) {
		StringBuilder sb = new StringBuilder();
		int sum = 0;
		// Only the sum of the drawn numbers matters. The option whose text equals that sum in
		// decimal becomes the only selection; for example, 2, 5 and 6 select option "13".
		for (Integer item : randomNumbers) {
			if (sb.length() > 0) {
				sb.append(" + ");
			}
			sb.append(item);
			sum += item;
		}

		final String optionStr = String.valueOf(sum);
		final IDigitOptions options = SUM_PLAY_TYPE.getOptions();
		final IndexPath target = options
				.indexPaths()
				.find(new Func1<IndexPath, Boolean>() {

					@Override
					public Boolean call(IndexPath indexPath) {
						return optionStr.equals(options.getOption(indexPath));
					}
				});
		this.selection.clearAndSelectedMany(target);
	}

	@Override
	protected void applyEntry(@NonNull ContentEntry contentEntry) {
		// Replaces the whole selection with the entry's content, which refreshes every view bound
		// to it.
		this.selection.resetWithContent(contentEntry.getContent());
	}
}
