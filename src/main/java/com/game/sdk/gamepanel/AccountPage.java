/*
 * Shows the logged-in player's orders in three swipeable list pages, one per order state, and
 * fetches them from the server ten at a time. The constructor builds each list with a load-more
 * footer and a scroll listener, starts its first fetch, and wires the tab views to switch pages.
 * loadOrders works out the next page number from how many orders the list holds, appends the
 * reply, and records on the footer's tag whether that reply came back short. The isLoading and
 * noMoreData fields are shared by all three pages.
 */
package com.game.sdk.gamepanel;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.game.sdk.TTWAppService;
import com.game.sdk.ui.MyNoFocusListView;
import com.game.sdk.util.GetDataImpl;
import com.game.sdk.util.MResource;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户中心: the logged-in player's orders in three pages (paid, waiting, failed), each loading more at its end.
 */
public class AccountPage implements View.OnClickListener {
	/**
	 * Orders per server page; a reply shorter than this marks the end of that list.
	 */
	static final int PAGE_SIZE = 10;
	/**
	 * Order state requested for each tab index: tab 0 (tv_success) asks for 1, tab 1 (tv_wait) for
	 * 0, and tab 2 (tv_fail) for 2; each list carries its value as its tag.
	 */
	static final int[] STATES = { 1, 0, 2 };
	int visibleItemCount, lastVisibleItem;
	boolean noMoreData, isLoading;
	Context context;
	private final View rootView;
	private final ViewPager viewPager;
	private final View[] tabs = new View[3];
	private final View[] footers = new View[3];

	public AccountPage(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(MResource.getIdByName(context, "layout", "ttw_order_account"), null);
		viewPager = (ViewPager) rootView.findViewById(MResource.getIdByName(context, "id", "viewPager"));
		String[] tabNames = { "tv_success", "tv_wait", "tv_fail" };
		List<View> pages = new ArrayList<View>();
		for (int i = 0; i < 3; i++) {
			MyNoFocusListView list = (MyNoFocusListView) inflater.inflate(MResource.getIdByName(context, "layout", "ttw_order_list"), null);
			View footer = inflater.inflate(MResource.getIdByName(context, "layout", "ttw_load_more"), null);
			footers[i] = footer;
			OrderAdapter adapter = new OrderAdapter(context);
			list.setTag(STATES[i]);
			// The footer is added before setAdapter, which older ListViews require; it is also why
			// loadOrders gets the adapter back wrapped in a HeaderViewListAdapter.
			list.addFooterView(footer);
			list.setAdapter(adapter);
			// Needs a logged-in user on TTWAppService.user, or this line throws.
			String userName = TTWAppService.user.userId;
			list.setOnScrollListener(new OrderScrollListener(this, userName, list, footer, adapter));
			pages.add(list);
			tabs[i] = rootView.findViewById(MResource.getIdByName(context, "id", tabNames[i]));
			tabs[i].setOnClickListener(this);
			// All three pages start loading here, so three requests run at once.
			loadOrders(userName, list, footer);
		}
		viewPager.setAdapter(new ViewPagerAdapter(this, pages));
		// noMoreData is the shown page's: each page keeps its own on its footer
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			public void onPageSelected(int position) {
				noMoreData = Boolean.TRUE.equals(footers[position].getTag());
			}
		});
	}

	public View getView() {
		return rootView;
	}

	public void onClick(View v) {
		for (int i = 0; i < 3; i++) {
			if (v == tabs[i]) {
				viewPager.setCurrentItem(i);
			}
		}
	}

	/** Loads the list's next page of orders. */
	void loadOrders(final String userName, final MyNoFocusListView list, final View footer) {
		final OrderAdapter orders = (OrderAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		final int state = (Integer) list.getTag();
		isLoading = true;
		((TextView) footer).setText("正在加载...");
		new AsyncTask<Void, Void, JSONArray>() {
			protected JSONArray doInBackground(Void... params) {
				// The next page number comes from how many orders the list already holds: 0 orders
				// asks for page 1, and 20 asks for page 3.
				return GetDataImpl.getInstance(context).getOrders(userName, state, orders.getCount() / PAGE_SIZE + 1);
			}

			protected void onPostExecute(JSONArray page) {
				// Cleared on failure too, so a later scroll can try again.
				isLoading = false;
				if (page == null) {
					((TextView) footer).setText("网络链接错误！");
					return;
				}
				for (int i = 0; i < page.length(); i++) {
					orders.orders.add(page.optJSONObject(i));
				}
				// A true tag means this list is complete. For example, a 4-order reply after 20
				// orders leaves 24 and the footer reads 共24笔订单; a full reply keeps 加载更多.
				footer.setTag(page.length() < PAGE_SIZE);
				// Only the shown page may set the shared flag, because replies for the other lists
				// arrive as well.
				if (footer == footers[viewPager.getCurrentItem()]) {
					noMoreData = page.length() < PAGE_SIZE;
				}
				((TextView) footer).setText(page.length() < PAGE_SIZE ? "共" + orders.getCount() + "笔订单" : "加载更多");
				orders.notifyDataSetChanged();
			}
		}.execute();
	}
}
