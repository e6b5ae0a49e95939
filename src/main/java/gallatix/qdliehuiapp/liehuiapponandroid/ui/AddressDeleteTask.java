package gallatix.qdliehuiapp.liehuiapponandroid.ui;

/**
 * Deletes the chosen address on this thread and then posts the list refresh.
 */
class AddressDeleteTask implements Runnable {
    final AddrsActivity activity;

     AddressDeleteTask(AddrsActivity activity) {
         this.activity = activity;
     }

     @Override
     public void run() {
         activity.deleteAddress();
         activity.handler.post(new AddrsRefreshTask(this));
     }
 }
