/*
 * On the UI thread, renders the fetched content as HTML into the content view; a null content
 * leaves the view unchanged.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.text.Html;
import android.text.Spanned;

class WebDetailTextUpdater implements Runnable {
    final WebDetailLoader loader;

    WebDetailTextUpdater(WebDetailLoader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        if (loader.activity.content != null) {
            // Html.fromHtml turns the markup into styled spans that the TextView can display.
            Spanned spanned = Html.fromHtml(loader.activity.content);
            loader.activity.contentView.setText(spanned);
        }
    }
}
