/*
 * Calls fetchContent on a worker thread, then posts WebDetailTextUpdater to show the fetched
 * content on the UI thread.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

class WebDetailLoader implements Runnable {
    final WebActivity activity;

    WebDetailLoader(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.fetchContent();
        activity.handler.post(new WebDetailTextUpdater(this));
    }
}
