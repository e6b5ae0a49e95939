package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

class UpdateTask implements Runnable {
	final OrderAdapter orderAdapter;

	UpdateTask(OrderAdapter orderAdapter) {
		this.orderAdapter = orderAdapter;
	}

	@Override
	public void run() {
		orderAdapter.updateOrderStatus();
		orderAdapter.handler.post(new ResultPoster(this));
	}
}
