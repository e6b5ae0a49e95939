package gallatix.qdliehuiapp.liehuiapponandroid.ui;

/**
 * A load of the address list; AddressUiUpdater shows its result on the activity.
 */
abstract class AddressLoader implements Runnable {
	final AddrsActivity activity;

	AddressLoader(AddrsActivity activity) {
		this.activity = activity;
	}
}
