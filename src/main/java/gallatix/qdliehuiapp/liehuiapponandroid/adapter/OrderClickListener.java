package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.view.View;

import gallatix.qdliehuiapp.liehuiapponandroid.model.OrderItem;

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
		// Each click starts its own thread with its own task, holding this row's order.
		final Thread thread = new Thread(new OrderStatusUpdateTask(adapter, (OrderItem) adapter.items.get(position)));
		thread.start();
	}
}
