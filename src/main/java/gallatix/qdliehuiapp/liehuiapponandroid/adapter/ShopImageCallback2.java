package gallatix.qdliehuiapp.liehuiapponandroid.adapter;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import gallatix.qdliehuiapp.liehuiapponandroid.image.ImageLoadCallback2;

class ShopImageCallback2 implements ImageLoadCallback2 {

	final ShopListAdapter2 adapter;

	ShopImageCallback2(ShopListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
		imageView.setImageDrawable(drawable);
	}
}
