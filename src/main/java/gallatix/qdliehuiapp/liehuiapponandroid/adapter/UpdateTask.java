package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import gallatix.qdliehuiapp.liehuiapponandroid.model.OrderItem;

class UpdateTask implements Runnable {
	final OrderAdapter orderAdapter;
	final OrderItem item;
	String resultMessage;

	UpdateTask(OrderAdapter orderAdapter, OrderItem item) {
		this.orderAdapter = orderAdapter;
		this.item = item;
	}

	@Override
	public void run() {
		resultMessage = orderAdapter.updateOrderStatus(item);
		orderAdapter.handler.post(new ResultPoster(this));
	}
}
