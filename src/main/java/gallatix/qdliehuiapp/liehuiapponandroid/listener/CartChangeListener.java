package gallatix.qdliehuiapp.liehuiapponandroid.listener;

/**
 * Told of each one-unit cart change: the unit price, and true for an add, false for a removal.
 */
public interface CartChangeListener {
	void onCartChanged(double price, boolean added);
}
