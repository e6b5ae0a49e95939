package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.widget.Toast;

class OrderStatusResultPoster implements Runnable {
	final OrderStatusUpdateTask task;

	OrderStatusResultPoster(OrderStatusUpdateTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		// Runs on the Handler's thread. Only "1" counts as success and removes the task's order;
		// any other message is shown as it is.
		if ("1".equals(task.resultMessage)) {
			task.orderAdapter.items.remove(task.item);
			Toast.makeText(task.orderAdapter.context, "操作成功", Toast.LENGTH_SHORT)
					.show();
			task.orderAdapter.notifyDataSetInvalidated();
		} else {
			Toast.makeText(task.orderAdapter.context,
					task.resultMessage, Toast.LENGTH_SHORT)
					.show();
		}
	}
}
