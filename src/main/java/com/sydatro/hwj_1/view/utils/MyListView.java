/*
 * Turns a ListView into a pull-down-to-refresh and pull-up-to-load-more list. onTouchEvent follows
 * the finger's raw Y and grows the header's visible height at the top of the list, or the footer's
 * bottom margin at the end, with each step damped by 1.8. On release it may start a refresh or a
 * load and call the PullRefreshListener with callbackValue. It then animates the header or footer
 * back through a single Scroller, which computeScroll steps frame by frame; scrollState tells
 * computeScroll which part to move. Callers end a refresh with finishRefresh and a load with
 * stopLoadMore or finishLoad.
 */
package com.sydatro.hwj_1.view.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;

import com.sydatro.hwj_1.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MyListView extends ListView implements AbsListView.OnScrollListener {
	
	/**
	 * -1 means no gesture is being tracked; the first touch event seeds it and any release resets
	 * it.
	 */
	private float lastTouchY = -1;// save event y
	public LoadingFooter footerView;
	private MyListViewHeader headerView;
	private Scroller scroller;// used for scroll back
	/**
	 * These are used only as scrollState codes: resetHeader stores stateIdle (0) to animate the
	 * header, and resetFooter stores stateReady (1) to animate the footer.
	 */
	private final int stateIdle = 0;
	private final int stateReady = 1;
	/**
	 * Gets every scroll event forwarded, because init registers this list itself as AbsListView's
	 * listener.
	 */
	private OnScrollListener scrollListener;// user's scroll listener
	/**
	 * Receives only scroll-state changes, and is told before scrollListener.
	 */
	private ScrollStateListener scrollStateListener;
	/**
	 * In milliseconds, as Scroller.startScroll takes it.
	 */
	private final int scrollDuration = 400;// scroll back duration
	private int scrollState;// which part scrolls back: 0 header, 1 footer
	/**
	 * Latest count from onScroll; touch handling compares getLastVisiblePosition with this count
	 * minus 1 to detect the end of the list.
	 */
	private int totalItemCount;
	/**
	 * Release threshold: a header taller than this starts a refresh, and moveHeader stops growing
	 * the header once it exceeds 1.5 times this value. It starts at 0, and finishLoad sets it back
	 * to 0.
	 */
	int refreshHeight;// 下拉刷新布局的高度

	/**
	 * Lets setAdapter add the footer only on its first call.
	 */
	private boolean footerAdded = false;
	private boolean pullRefreshEnabled = true;// 让用户决定是否开启下拉刷新模式(默认开启)
	private boolean pullLoadEnabled = true;// 让用户决定是否开启上拉加载模式(默认开启)
	/**
	 * Set by a release that triggers a refresh and cleared only by finishRefresh; while it is set,
	 * the header rests at refreshHeight.
	 */
	private boolean refreshing = false; // is refreashing.
	/**
	 * Set by startLoadMore and cleared by stopLoadMore or setPullLoadEnable(true); while it is
	 * set, moveFooter leaves the footer state alone.
	 */
	private boolean loading = false; // is loading.
	RelativeLayout headerContainer;// 下拉刷新布局
	public final int typeNone = 0, typeHeader = 1, typeFooter = 2;// 刷新头/尾
	private PullRefreshListener loadListener;
	/**
	 * Handed back unchanged to both onRefresh and onLoadMore.
	 */
	private int callbackValue;

	public Handler updateHandler = new ScrollHandler(this);

	public MyListView(Context context) {
		super(context);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MyListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The overridden setOnScrollListener only stores the caller's listener, so the superclass
		// version is needed to make this list the real listener.
		super.setOnScrollListener(this);
		scroller = new Scroller(context, new DecelerateInterpolator());
		headerView = new MyListViewHeader(context);
		footerView = new LoadingFooter(context);
		headerContainer = (RelativeLayout) headerView
				.findViewById(R.id.xlistview_header_content);
		// The header is added in the constructor, before any adapter is set, as older ListView
		// versions require for header views.
		addHeaderView(headerView);

		ViewTreeObserver observer = headerView.getViewTreeObserver();
		observer.addOnGlobalLayoutListener(new HeaderLayoutListener(this));
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		// While an animation started by resetHeader or resetFooter runs, each frame applies the
		// current Y to the part scrollState names. postInvalidate then asks for the next frame
		// until computeScrollOffset returns false; for example, a footer margin of 120 eases to 0
		// over 400 ms.
		if (scroller.computeScrollOffset()) {

			if (scrollState == 0) {
				headerView.setVisiableHeight(scroller.getCurrY());
			} else if (scrollState == 1) {
				footerView.setBottomMargin(scroller.getCurrY());
			}

			postInvalidate();
			notifyScrollListener();// 向用户的listener传递信息
		}
	}

	/**
	 * Call this once the refresh data arrives; because refreshing is then false, resetHeader
	 * collapses the header to 0.
	 */
	public void finishRefresh() {
		// 当 刷新头部正在刷新的时候用户手动滑动listview 也会调用重置方法在此屏蔽
		if (!refreshing) {
			return;
		}
		refreshing = false;
		resetHeader();
	}

	// 此方法由外面来控制调用
	public void finishLoad() {
		// Disables the footer, so a later pull past the threshold only springs back, because the
		// release path needs footerView.isEnabled(). It stays that way until
		// setPullLoadEnable(true) re-enables the footer.
		footerView.setState(4);
		footerView.setEnabled(false);
		headerView.setEnabled(false);
		refreshHeight=0;
	}

	// 下拉刷新获取到数据后，
	public void setRefreshTime() {
		// Writes the current local time, formatted as yyyy-MM-dd  HH:mm:ss, into the header's
		// refresh time text.
		headerView.refreshTimeText.setText(getSystemTime());
	}

	@SuppressLint("SimpleDateFormat")
	private String getSystemTime() {
		SimpleDateFormat simpleDate = new SimpleDateFormat(
				"yyyy-MM-dd  HH:mm:ss");
		Date date = new Date(System.currentTimeMillis());
		return simpleDate.format(date);
	}

	/**
	 * Only a scroll listener that also implements PullRefreshScrollListener hears about each frame
	 * of the header or footer animation.
	 */
	private void notifyScrollListener() {
		if (scrollListener instanceof PullRefreshScrollListener) {
			((PullRefreshScrollListener) scrollListener).onScrolling(this);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		this.totalItemCount = totalItemCount;// 获取listview的总条目数，用来判断footer所在的位置，以便改变footer的状态
		if (scrollListener != null) {
			scrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The state listener is told first, then the general scroll listener.
		if (scrollStateListener != null) {
			scrollStateListener.onScrollStateChanged(view, scrollState);
		}
		if (scrollListener != null) {
			scrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// 手机按下之初，获取最初的按下位置
		if (lastTouchY == -1) {
			// Raw screen Y is not affected by the list's own movement, so deltas stay accurate
			// while the header grows.
			lastTouchY = ev.getRawY();
		}
		// getAction() keeps pointer-index bits, so secondary-pointer events fall into default and
		// count as a release.
		switch (ev.getAction()) {

		case MotionEvent.ACTION_DOWN:
			break;

		case MotionEvent.ACTION_MOVE:
			// Delta since the previous event, positive when the finger moves down.
			float deltaY = ev.getRawY() - lastTouchY;
			lastTouchY = ev.getRawY();
			// The header is handled when the top row is visible and the header is already open or
			// the finger moves down; for example, a 36 px downward move grows it by 20 px.
			// Otherwise, at the last row, a delta of -18 adds 10 px of footer margin.
			if (getFirstVisiblePosition() == 0
					&& (headerView.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				moveHeader(deltaY / 1.8f);
			} else if (getLastVisiblePosition() == totalItemCount - 1
					&& (footerView.getBottomMargin() > 0 || deltaY < 0)) {
				// last item, already pulled up or want to pull up.
				moveFooter(-deltaY / 1.8f);
			}
			break;

		default:
			// 手指抬起之后，松手进行刷新,如果在指定范围内就返回原处也就是隐藏过来的headerview
			lastTouchY = -1;
			// At the top, a release refreshes only when refresh is enabled and the header exceeds
			// refreshHeight. For example, with refreshHeight 60, a header at 80 px refreshes and
			// settles at 60, while a header at 50 px collapses to 0.
			if (getFirstVisiblePosition() == 0) {
				// invoke refresh
				if (pullRefreshEnabled && headerView.getVisiableHeight()>refreshHeight) {
					refreshing = true;
					headerView.setState(2);
					if (loadListener != null) {
						loadListener.onRefresh(callbackValue);
					}
				}
				// Runs whether or not a refresh started; resetHeader chooses 0 or refreshHeight as
				// the target.
				resetHeader();// 抬起手后如果就刷新，回到原来的状态即headerview显示正在刷新，若刷新完毕
								// 要调用上面的finishRefresh()方法
			} else if (getLastVisiblePosition() == totalItemCount - 1) {

				int bottomHeight = footerView.getBottomMargin();// 底部拉出的距离
				System.out.println("底部间距=========================：> "
						+ bottomHeight + " cEnablePullLoad:"
						+ pullLoadEnabled);
				// 50 px is the same threshold moveFooter uses to show state 1; the footer must
				// also be enabled, which stopLoadMore and finishLoad turn off.
				if (pullLoadEnabled && bottomHeight > 50) {
					System.out
							.println(" cMyListViewFooter.isEnabled():"
									+ footerView.isEnabled());
					if (footerView.isEnabled()) {
						startLoadMore();
					}
				}
				// The footer springs back even when a load has just started.
				resetFooter();
			}
			break;
		}
		// Every event still reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	// 拉动头部时头部值的变化，已经显示的箭头的变化，显示释放后刷新
	private void moveHeader(float f) {
		// Growth stops once the header is above 1.5 times refreshHeight, and the last step can
		// overshoot. For example, with refreshHeight 60, a height of 88 plus a step of 10 gives
		// 98, after which no step, up or down, changes the height until release.
		if (headerView.getVisiableHeight() <= 1.5 * refreshHeight) {
			int newV = (int) f + headerView.getVisiableHeight();
			headerView.setVisiableHeight(newV);
		}
		// Sets state 1 above refreshHeight and 0 otherwise, but never while a refresh runs, so the
		// header keeps showing its refreshing state.
		if (pullRefreshEnabled && !refreshing) {
			if (headerView.getVisiableHeight() > refreshHeight) {
				headerView.setState(1);
			} else {
				headerView.setState(0);
			}
			// Keeps the list pinned to its first row while the header is being pulled.
			setSelection(0);
		}
	}

	/**
	 * reset header view's height.这里重置是当正在刷新或者刷新完成时执行
	 */
	private void resetHeader() {
		int height = headerView.getVisiableHeight();
		if (height <= 0) { // not visible.
			return;
		}
		// refreshing and header isn't shown fully. do nothing.
		if (refreshing && height <= refreshHeight) {
			return;
		}
		int finalHeight = 0;
		// when pull refresh, return to h.
		// 这里仅是刷新用来设置其显示正在刷新-----刷新完毕后要手动调用本程序的finishRefresh()方法
		if (refreshing && height > refreshHeight) {
			finalHeight = refreshHeight;
		}
		// Set before the scroll starts, so computeScroll applies the frames to the header.
		scrollState = stateIdle;
		// Scrolls by the difference to the target. For example, refreshing at 90 px with
		// refreshHeight 60 scrolls by -30, and a 40 px header with no refresh scrolls by -40 down
		// to 0.
		scroller.startScroll(0, height, 0, finalHeight - height, scrollDuration);
		// trigger computeScroll
		invalidate();
	}

	// 拉动尾部时尾部值的变化，已经显示的箭头的变化，显示释放后刷新
	private void moveFooter(float deltaY) {
		// The margin has no upper bound, unlike the header's cap of 1.5 times refreshHeight.
		int newMargin = footerView.getBottomMargin() + (int) deltaY;
		// The footer state changes only while load-more is enabled and idle; the margin moves
		// either way.
		if (pullLoadEnabled && !loading) {
			if (newMargin > 50) { // height enough to invoke load more.
				footerView.setState(1);
			} else {
				footerView.setState(0);
			}
		}
		footerView.setBottomMargin(newMargin);
	}

	/**
	 * Animates the margin from its current value down to 0; a margin of 0 or less starts nothing.
	 */
	public void resetFooter() {
		int bottomMargin = footerView.getBottomMargin();
		if (bottomMargin > 0) {
			// Sends the animation frames to the footer in computeScroll.
			scrollState = stateReady;
			scroller.startScroll(0, bottomMargin, 0, -bottomMargin,
					scrollDuration);
			invalidate();
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		// The footer is added once, after the first adapter has been set.
		if (!footerAdded) {// let listview automatically invoke the footer's
							// handler
			footerAdded = true;
			if (footerView != null)
				addFooterView(footerView);
		}
	}

	// 上拉加载
	public void startLoadMore() {
		// Public, so a load can start without a pull; loading is set first, which stops moveFooter
		// from changing the footer state.
		loading = true;
		footerView.setState(2);
		if (loadListener != null) {
			loadListener.onLoadMore(callbackValue);
		}
	}

	public void stopLoadMore() {
		// Acts only during a load; afterwards the footer stays disabled until
		// setPullLoadEnable(true).
		if (loading == true) {
			loading = false;
			footerView.setState(3);
			footerView.setEnabled(false);
		}
	}

	public void setMyScrollListener(ScrollStateListener l) {
		this.scrollStateListener = l;
	}

	/**
	 * Passing null only stops forwarding; totalItemCount is still updated.
	 */
	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// The list stays AbsListView's listener and passes each event on to l.
		this.scrollListener = l;
	}

	// 向用户提供listener，让界面进行刷新
	public void setLoadListener(PullRefreshListener l, int callbackValue) {
		this.loadListener = l;
		this.callbackValue = callbackValue;
	}

	/**
	 * Enabling resets loading, shows the footer in state 0 and installs a click listener built
	 * with this list; disabling shows state 3 and removes the click listener. The release path
	 * checks pullLoadEnabled as well.
	 */
	public void setPullLoadEnable(boolean enable) {
		this.pullLoadEnabled = enable;
		if (pullLoadEnabled) {
			footerView.show();  //显示footer布局
			loading = false;
			footerView.setState(0);
			footerView.setEnabled(true);
			footerView.setOnClickListener(new FooterClickListener(this));
		} else {
			footerView.setState(3);
			footerView.setEnabled(false);
			footerView.setOnClickListener(null);
		}
	}

	/**
	 * Besides hiding the header, disabling stops moveHeader's state changes and any refresh on
	 * release.
	 */
	public void setPullRefreshEnable(boolean enable) {
		this.pullRefreshEnabled = enable;
		if (pullRefreshEnabled) {
			headerView.setVisibility(View.VISIBLE);
		} else {
			headerView.setVisibility(View.GONE);
		}
	}
}
