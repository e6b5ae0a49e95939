/*
 * Four callbacks in before/after pairs; each receives the flipper, so one listener can serve
 * several flippers.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.widget;

/**
 * Told by NotifiableViewFlipper before and after each flip.
 */
public interface ViewFlipperListener {

	void onBeforeShowNext(NotifiableViewFlipper flipper);

	void onShowNext(NotifiableViewFlipper flipper);

	void onBeforeShowPrevious(NotifiableViewFlipper flipper);

	void onShowPrevious(NotifiableViewFlipper flipper);
}
