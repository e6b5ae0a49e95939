/*
 * Runs on a worker thread: it makes the blocking status update for one order, stores the reply in
 * resultMessage, then posts OrderStatusResultPoster to the adapter's handler.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import gallatix.qdliehuiapp.liehuiapponandroid.model.OrderItem;

class OrderStatusUpdateTask implements Runnable {
	final OrderAdapter orderAdapter;
	final OrderItem item;
	String resultMessage;

	OrderStatusUpdateTask(OrderAdapter orderAdapter, OrderItem item) {
		this.orderAdapter = orderAdapter;
		this.item = item;
	}

	@Override
	public void run() {
		resultMessage = orderAdapter.updateOrderStatus(item);
		orderAdapter.handler.post(new OrderStatusResultPoster(this));
	}
}
