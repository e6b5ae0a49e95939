package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.view.View;

class OrderClickListener implements View.OnClickListener {
	final OrderAdapter adapter;
	private final int position;

	OrderClickListener(OrderAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// 更新当前订单的状态
		adapter.position = position;
		// The position was stored on the adapter just above; each click starts its own thread
		// running the shared updateTask.
		final Thread task = new Thread(adapter.updateTask);
		task.start();
	}
}
