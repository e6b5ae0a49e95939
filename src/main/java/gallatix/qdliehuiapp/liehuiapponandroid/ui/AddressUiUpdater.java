/*
 * Takes an address list from its AddressLoader. A non-null, non-empty list is appended to the
 * activity's addressList and shown through a new AddressAdapter. Otherwise it only shows a short
 * toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.AddressAdapter;

class AddressUiUpdater
  implements Runnable
{
  final AddressLoader outer;
  private final ArrayList items;

  AddressUiUpdater(AddressLoader loader, ArrayList items)
  {
    this.outer = loader;
    this.items = items;
  }

  @Override
  public void run()
  {
    if ((this.items != null) && (this.items.size() > 0))
    {
      this.outer.activity.addressList.addAll(this.items);
      // A new adapter is built on every non-empty result and replaces any earlier one on listView.
      this.outer.activity.adapter = new AddressAdapter(this.outer.activity, R.layout.addr_item, this.outer.activity.addressList);
      this.outer.activity.listView.setAdapter(this.outer.activity.adapter);
      return;
    }
    Toast.makeText(this.outer.activity, "暂无收货地址", Toast.LENGTH_SHORT).show();
  }
}
