/*
 * Handles a tap on a category row by marking that row selected and recording its category id and
 * company id on ShopDetails. It then opens a loading dialog and starts productsTask on a new
 * thread, which reads those updated values.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;

import gallatix.qdliehuiapp.liehuiapponandroid.model.CategoryItem;

class CategoryClickListener
  implements AdapterView.OnItemClickListener
{
  final ShopDetails outer;

  CategoryClickListener(ShopDetails details)
  {
    this.outer = details;
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id)
  {
    CategoryItem category = (CategoryItem)parent.getItemAtPosition(position);
    this.outer.categoryAdapter.selectedPosition = position;
    this.outer.categoryAdapter.notifyDataSetInvalidated();
    this.outer.cateId = ("" + category.getCateId());
    this.outer.companyId = category.companyId;
    // The dialog is stored on ShopDetails so that a later updater can dismiss it.
    this.outer.progressDialog = ProgressDialog.show(this.outer, null, "加载中，请稍后...");
    new Thread(this.outer.productsTask).start();
  }
}
