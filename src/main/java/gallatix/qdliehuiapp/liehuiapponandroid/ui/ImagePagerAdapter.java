/*
 * Feeds a ViewPager from a fixed list of ready-made views, one page per list entry, through the
 * older View-based PagerAdapter callbacks. Each page object handed back is the view itself, which
 * is why isViewFromObject compares by identity.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {

    /**
     * Must hold View objects: getCount uses its size, and both adding and removing cast its
     * entries to View.
     */
    public List views;
    final ShopDetails details;

      public ImagePagerAdapter(ShopDetails details,List views){
        this.details = details;
          this.views = views;
     }

      @Override
      public void startUpdate(View arg0) {

     }
     @Override
     public int getCount() {
          return views.size();
      }
      @Override
      public Object instantiateItem(View arg0, int arg1) {
          ((ViewPager) arg0).addView((View) views.get(arg1), 0);
          // The view is added at child index 0, and the pager matches pages by the returned object
          // rather than by child order.
          return views.get(arg1);
     }
      @Override
      public void destroyItem(View arg0, int arg1, Object arg2) {
          ((ViewPager) arg0).removeView((View) views.get(arg1));

     }
      @Override
      public void finishUpdate(View arg0) {

      }
      @Override
      public boolean isViewFromObject(View arg0, Object arg1) {
    	  return arg0 == arg1;

     }

     @Override
     public void restoreState(Parcelable arg0, ClassLoader arg1) {

     }
      @Override
      public Parcelable saveState() {
          // Returns null, so no pager state is saved; restoreState likewise ignores what it is
          // given.
          return null;
     }

}
