/*
 * A vertical layout that puts an inflated header above its second child, a VerticalScrollView, and
 * lets a downward drag on that scroll view pull the header into view. The header is hidden by a
 * negative top margin equal to its height, and a drag raises the margin by half the finger
 * distance. onTouch tracks the drag and sets state 0 or 1 according to whether the margin has
 * passed 0. On release, state 1 starts a LoadTask and state 0 a RefreshTask, each given this view.
 * Refresh times are kept in default shared preferences per refreshKey and shown in the header as
 * elapsed time.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import gallatix.qdliehuiapp.liehuiapponandroid.R;

/**
 * 自定义组件 下拉刷新布局。
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	/**
	 * Spans for the elapsed-time label. A month is fixed at 30 days and a year at 360 days, so
	 * ONE_YEAR = 12 × ONE_MONTH = 31104000000.
	 */
	private static final long ONE_MINUTE = 60000L;
	private static final long ONE_HOUR = 3600000L;
	private static final long ONE_DAY = 86400000L;
	private static final long ONE_MONTH = 2592000000L;
	private static final long ONE_YEAR = 31104000000L;

	ReloadListener listener;
	View headerView;
	private VerticalScrollView scrollView;
	/**
	 * True while the scroll view sits at its top, or has no child. Only then does onTouch handle
	 * the drag.
	 */
	private boolean ableToPull;
	/**
	 * Guards the one-time setup in onLayout, which needs the header's laid-out height.
	 */
	private boolean laidOut;
	private int touchSlop;
	/**
	 * moveDistance is the drag length in pixels that drives the header margin. lastRawY is the
	 * previous raw Y, used after the first pull to add up moves step by step; 0 means no value is
	 * recorded.
	 */
	private int moveDistance = 0, lastRawY = 0;
	ViewGroup.MarginLayoutParams headerLayoutParams;
	/**
	 * The negative of the header height. Used as a top margin, it puts the header just above the
	 * visible area.
	 */
	int hiddenMargin;
	private ProgressBar progressBar;
	private ImageView arrowImage;
	private TextView hintText;
	private TextView timeText;
	/**
	 * Raw Y at which the drag became allowed. Before the first pull, moves are measured from this
	 * point.
	 */
	private float startY;
	/**
	 * Set by the first release that starts a task. From then on, ACTION_MOVE adds up step deltas
	 * instead of measuring from startY.
	 */
	private boolean pulled = false;
	// 刷新主键
	private int refreshKey = -1;
	// 刷新本地缓存
	private SharedPreferences prefs;
	private long lastUpdated;
	/**
	 * Dragging sets 0 or 1. State 2 shows the spinner and freezes the margin. State 3 is the start
	 * value and is set by startRefresh.
	 */
	int state = 3;
	/**
	 * The state last shown by updateHeader. It starts equal to state, so the first real change is
	 * detected.
	 */
	private int lastState = state;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// The header is inflated with no root and added as child 0. The layout's own child
		// therefore becomes index 1, the one onLayout takes as the scroll view.
		headerView = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null, true);
		progressBar = (ProgressBar) headerView.findViewById(R.id.xlistview_header_progressbar);
		arrowImage = (ImageView) headerView.findViewById(R.id.xlistview_header_arrow);
		hintText = (TextView) headerView.findViewById(R.id.xlistview_header_hint_textview);
		timeText = (TextView) headerView.findViewById(R.id.xlistview_header_time);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		
		// Puts the header in its loading look: spinner shown, arrow and time label hidden.
		try{
			// 首次等待加载
			progressBar.setVisibility(View.VISIBLE);
			arrowImage.setVisibility(View.GONE);
			timeText.setVisibility(View.GONE);
			hintText.setText(getResources().getString(R.string.xlistview_header_hint_loading));
		}catch (Exception e) {
			e.printStackTrace();
		}

		updateLastUpdateTime();

		setOrientation(LinearLayout.VERTICAL);
		addView(headerView, 0);
	}

	final void sleep(int s) {
		try {
			Thread.sleep(s);
		} catch (InterruptedException e){
			e.printStackTrace();
		}
	}

	/**
	 * Redraws only when state differs from lastState; the caller updates lastState afterwards.
	 * States 0 and 1 show the arrow and turn it, state 2 shows the spinner, and every change, 3
	 * included, refreshes the time label.
	 */
	final void updateHeader() {
		if (lastState != state) {
			if (state == 0) {
				hintText.setText(getResources().getString(
						R.string.xlistview_header_hint_normal));
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (state == 1) {
				hintText.setText(getResources().getString(
						R.string.xlistview_header_hint_ready));
				arrowImage.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				rotateArrow();
			} else if (state == 2) {
				hintText.setText(getResources().getString(
						R.string.xlistview_header_hint_loading));
				progressBar.setVisibility(View.VISIBLE);
				arrowImage.clearAnimation();
				arrowImage.setVisibility(View.GONE);
			}
			
			updateLastUpdateTime();
		}
		
	}

	/**
	 * Turns the arrow about its centre over 100 ms and keeps the end pose: 180→360 for state 0 and
	 * 0→180 for state 1. Entering 1 flips the arrow, and going back to 0 flips it back; any other
	 * state gives a 0→0 turn.
	 */
	private void rotateArrow() {

		float pivotX = arrowImage.getWidth() / 2f;

		float pivotY = arrowImage.getHeight() / 2f;

		float fromDegrees = 0f;

		float toDegrees = 0f;

		if (state == 0) {
			fromDegrees = 180f;
			toDegrees = 360f;
		} else if (state == 1) {
			fromDegrees = 0f;
			toDegrees = 180f;
		}

		RotateAnimation animation = new RotateAnimation(fromDegrees, toDegrees,
				pivotX, pivotY);
		animation.setDuration(100);
		animation.setFillAfter(true);
		arrowImage.startAnimation(animation);
	}

	/**
	 * Reads the time stored for the current refreshKey, or -1 when none is stored. Example:
	 * 5,400,000 ms ago is past ONE_HOUR but under ONE_DAY, and 5,400,000 / 3,600,000 = 1, so the
	 * label gives 1 hour. A negative gap means the stored time lies in the future.
	 */
	private void updateLastUpdateTime() {
		try{
			lastUpdated = prefs.getLong("updated_at"+refreshKey, -1);
		}catch(Exception e){
			e.printStackTrace();
		}
		long curTime = System.currentTimeMillis();
		long timePassed = curTime - lastUpdated;
		long timeIntoFormat;
		String updateAtValue;
		if (lastUpdated == -1) {
			updateAtValue = getResources().getString(
					R.string.xlistview_header_last_time);
		} else if (timePassed < 0) {
			updateAtValue = "获取时间出现问题";
		} else if (timePassed < ONE_MINUTE) {
			updateAtValue = "刚刚更新";
		} else if (timePassed < ONE_HOUR) {
			timeIntoFormat = timePassed / ONE_MINUTE;
			String value = timeIntoFormat + "分钟";
			updateAtValue = String.format("上次更新于%1$s前", value);
		} else if (timePassed < ONE_DAY) {
			timeIntoFormat = timePassed / ONE_HOUR;
			String value = timeIntoFormat + "小时";
			updateAtValue = String.format("上次更新于%1$s前", value);
		} else if (timePassed < ONE_MONTH) {
			timeIntoFormat = timePassed / ONE_DAY;
			String value = timeIntoFormat + "天";
			updateAtValue = String.format("上次更新于%1$s前", value);
		} else if (timePassed < ONE_YEAR) {
			timeIntoFormat = timePassed / ONE_MONTH;
			String value = timeIntoFormat + "个月";
			updateAtValue = String.format("上次更新于%1$s前", value);
		} else {
			timeIntoFormat = timePassed / ONE_YEAR;
			String value = timeIntoFormat + "年";
			updateAtValue = String.format("上次更新于%1$s前", value);
		}
		
		try{
			timeText.setText(updateAtValue);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * A drag is allowed only while the scroll offset is 0 and the first child's top is 0. startY
	 * is taken on the event that first allows it, so a drag begun mid-scroll counts from where the
	 * top was reached. Leaving the top hides the header again. This reads headerLayoutParams, so
	 * it relies on onLayout having run.
	 */
	private void setIsAbleToPull(MotionEvent event) {
		View firstChild = scrollView.getChildAt(0);
		if (firstChild != null) {
			int firstVisiblePos = scrollView.getScrollY();
			if (firstVisiblePos == 0 && firstChild.getTop() == 0) {
				if (!ableToPull) {
					startY = event.getRawY();
				}
				ableToPull = true;
			} else {
				if (headerLayoutParams.topMargin != hiddenMargin) {
					headerLayoutParams.topMargin = hiddenMargin;
					headerView.setLayoutParams(headerLayoutParams);
				}
				ableToPull = false;
			}
		} else {
			ableToPull = true;
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		try{
			super.onLayout(changed, l, t, r, b);
		}catch(Exception e){
			e.printStackTrace();
		}
		// First changed layout only: the header's height is known now, so the hiding margin can be
		// computed. Child 1 is wired to onTouch and startRefresh is called.
		if (changed && !laidOut) {
			hiddenMargin = -headerView.getHeight();
			headerLayoutParams = (ViewGroup.MarginLayoutParams) headerView.getLayoutParams();
			headerLayoutParams.topMargin = hiddenMargin;
			scrollView = (VerticalScrollView) getChildAt(1);
			scrollView.setOnTouchListener(this);
			laidOut = true;
			
			//首次刷新
			startRefresh();
		}
		
	}
	
	/**
	 * Runs only when lastState is not 3. It sets state to 3, stores the current time under
	 * updated_at plus refreshKey, and starts a RefreshTask with this view. lastState starts at 3
	 * and changes only in onTouch.
	 */
	public void startRefresh(){
		if(lastState!=3){
			state = 3;
			
			try{
				prefs.edit().putLong("updated_at"+refreshKey, System.currentTimeMillis()).commit();
			}catch(Exception e){
				e.printStackTrace();
			}
			
			try{
				new RefreshTask(this).execute();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	// 刷新完成：记录时间并收起头部
	public void onRefreshComplete() {
		startRefresh();
	}

	/**
	 * The key also chooses the preferences entry, so views with different keys keep separate
	 * times. Until this is called the key is -1.
	 */
	public void setReloadListener(ReloadListener listener, int refreshKey) {
		this.listener = listener;
		this.refreshKey = refreshKey;
	}

	/**
	 * Returns true only when the drag is allowed and the state ends as 0 or 1, which consumes the
	 * event. Otherwise the scroll view handles the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		setIsAbleToPull(event);
		if (ableToPull) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startY = event.getRawY();
				// After the first pull, the down position primes lastRawY so that the first move
				// adds only its own delta.
				if (pulled) {
					lastRawY = (int) startY;
				}
				break;
			case MotionEvent.ACTION_UP:
				// Clears the drag measures, then falls through into default so that the release
				// can start a task.
				moveDistance = 0;
				lastRawY = 0;
				startY = 0f;
				// ACTION_UP 继续执行 default 分支
			default:
				// Reached on release and on any action without its own case. For example, state 1
				// starts a LoadTask, state 0 a RefreshTask, and any other state starts nothing.
				if (state == 1) {
					new LoadTask(this).execute();
					if (!pulled) {
						pulled = true;
					}
				} else if (state == 0) {
					try{
						new RefreshTask(this).execute();
					}catch(Exception e){
						e.printStackTrace();
					}
					if (!pulled) {
						pulled = true;
					}
				} 
				break;
			case MotionEvent.ACTION_MOVE:
				// A drag longer than the header height plus 250 px is consumed and the header
				// stays put. Example: a 150 px header stops at a 400 px drag.
				if(moveDistance>-hiddenMargin+250){
					return true;
				}
				// After the first pull, moves add up step deltas against lastRawY. Before it, the
				// distance is measured straight from startY.
				if (pulled) {
					int tempMove = 0,curEventY = (int) event.getRawY();
					if(lastRawY!=0){
						tempMove = lastRawY;
					}else
						tempMove = curEventY;
					
					lastRawY = curEventY;
					
					//正滑
					moveDistance += curEventY-tempMove;
					
				} else
					moveDistance = (int) (event.getRawY() - startY);
				
				// 回弹
				if (pulled) {
					// The move is handed to the scroll view when the header is fully hidden and
					// the drag would not bring it into view.
					if (moveDistance+hiddenMargin<=0&&headerLayoutParams.topMargin <= hiddenMargin) {
						return false;
					}
				} else if ( moveDistance<=0 && headerLayoutParams.topMargin <= hiddenMargin) {
					return false;
				}

				// moveY差值不够
				if (moveDistance < touchSlop) {
					return false;
				}

				// In state 2 the margin is left as it is. Otherwise the header shows half the
				// drag: a 150 px header with a 400 px drag gets margin -150 + 200 = 50. That
				// margin is past 0, so the next move sets state 1.
				if (state != 2) {
					if (headerLayoutParams.topMargin > 0) {
						state = 1;// 释放可刷新
					} else {
						state = 0;// 下拉可刷新
					}
					headerLayoutParams.topMargin = hiddenMargin + (moveDistance / 2);
					headerView.setLayoutParams(headerLayoutParams);
				}
				break;
			}
			// lastState is set after updateHeader so that updateHeader can detect the change.
			if (state == 0 || state == 1) {
				updateHeader();
				lastState = state;
				return true;
			}
			
		}
		return false;
	}
}
