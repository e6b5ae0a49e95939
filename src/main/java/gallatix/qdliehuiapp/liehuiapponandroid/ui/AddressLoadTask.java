package gallatix.qdliehuiapp.liehuiapponandroid.ui;

/**
 * Deletes the chosen address on this thread and then posts the list refresh.
 */
class AddressLoadTask implements Runnable {
    final AddrsActivity activity;

     AddressLoadTask(AddrsActivity activity) {
         this.activity = activity;
     }

     @Override
     public void run() {
         activity.deleteAddress();
         activity.handler.post(new AddrsRefreshTask(this));
     }
 }
