/*
 * As the list is pulled down at the top, the header's text view grows by about one pixel for every
 * 1.8 pixels the finger moves. On release it either starts a refresh at triggerHeight or collapses
 * to 0. The refreshing and loadingMore flags keep requests from overlapping, and the listener has
 * to clear them with stopRefresh and stopLoadMore. Every height change goes through
 * updateHeaderText, so the hint always matches the height and the state.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

/**
 * ListView with a pull-down refresh header (always list position 0) and a load-more footer.
 * Releasing the header pulled past its full height calls onRefresh; tapping the footer or
 * scrolling to the end calls onLoadMore.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	private XListViewListener listener;
	private TextView headerText;
	private TextView footerText;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = true;
	private boolean refreshing = false;
	private boolean loadingMore = false;
	/**
	 * -1 means no gesture is being tracked; it is reset by every action other than down and move.
	 */
	private float lastY = -1;
	/**
	 * 60 dp in pixels, so 120 px at density 2. This is the height a pull must reach for release to
	 * start a refresh.
	 */
	private int triggerHeight;
	private String refreshTime;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		triggerHeight = (int) (60 * density);

		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setTextColor(0xff666666);
		// The header text starts with height 0, so the header takes no space until it is pulled.
		header.addView(headerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// isSelectable false keeps taps on the header from being reported as item clicks.
		addHeaderView(header, null, false);
		updateHeaderText();

		LinearLayout footer = new LinearLayout(context);
		footerText = new TextView(context);
		footerText.setGravity(Gravity.CENTER);
		footerText.setTextColor(0xff666666);
		footerText.setText("查看更多");
		footerText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(footerText, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, (int) (50 * density)));
		// The footer is added last, so it is always the row at getCount() - 1, which
		// onScrollStateChanged relies on.
		addFooterView(footer, null, false);

		// Calls super because the list is its own scroll listener. A later call to
		// setOnScrollListener by a caller would replace it and stop scroll-triggered load-more.
		super.setOnScrollListener(this);
	}

	public void setXListViewListener(XListViewListener l) {
		listener = l;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		if (!enable) {
			// Collapses any pulled header. A refresh already running stays marked as refreshing
			// until stopRefresh.
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		// Only the text is hidden; the footer row stays in the list.
		footerText.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		loadingMore = false;
		footerText.setText("查看更多");
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
		updateHeaderText();
	}

	private int getHeaderHeight() {
		return headerText.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// A drag back past the top ends at height 0, never at a negative height.
		if (height < 0) {
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) headerText.getLayoutParams();
		lp.height = height;
		headerText.setLayoutParams(lp);
		updateHeaderText();
	}

	private void updateHeaderText() {
		String hint;
		if (refreshing) {
			hint = getContext().getString(R.string.xlistview_header_hint_loading);
		} else if (getHeaderHeight() >= triggerHeight) {
			hint = getContext().getString(R.string.xlistview_header_hint_ready);
		} else {
			hint = getContext().getString(R.string.xlistview_header_hint_normal);
		}
		if (refreshTime != null) {
			hint = hint + "\n上次更新: " + refreshTime;
		}
		headerText.setText(hint);
	}

	private void startRefresh() {
		refreshing = true;
		// refreshing is set before the height, so the updateHeaderText call inside setHeaderHeight
		// already shows the loading hint. The header is held at triggerHeight until stopRefresh.
		setHeaderHeight(triggerHeight);
		if (listener != null) {
			listener.onRefresh(this);
		}
	}

	private void startLoadMore() {
		// Both the footer tap and the end-of-list scroll come through here. A load is refused
		// while disabled, while another load runs, or during a refresh.
		if (!pullLoadEnable || loadingMore || refreshing) {
			return;
		}
		loadingMore = true;
		footerText.setText("正在加载...");
		if (listener != null) {
			listener.onLoadMore(this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A move with no down seen first starts measuring from here, so its delta is 0.
			if (lastY == -1) {
				lastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - lastY;
			lastY = ev.getRawY();
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
					&& (getHeaderHeight() > 0 || deltaY > 0)) {
				setHeaderHeight(getHeaderHeight() + (int) (deltaY / 1.8f));
				// Keeps the header as the first visible row while it grows.
				setSelection(0);
			}
			break;
		default:
			// Up, cancel and every other action end the gesture.
			lastY = -1;
			if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
				// With triggerHeight 120, releasing at 130 starts a refresh and sets the header
				// back to 120; releasing at 100 collapses it.
				if (getHeaderHeight() >= triggerHeight) {
					startRefresh();
				} else {
					setHeaderHeight(0);
				}
			}
			break;
		}
		// The event is always passed on to ListView, so normal scrolling goes on during a pull.
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fires only when scrolling stops, the list has real items besides the header and footer,
		// and the last row (the footer) is visible.
		if (scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
	}
}
