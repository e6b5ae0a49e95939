/*
 * Takes the comments from CommentLoader. A non-null, non-empty list is appended to the screen's
 * comments and shown through a new CommentAdapter. An empty or null list only shows a short
 * no-data toast.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import java.util.ArrayList;

import gallatix.qdliehuiapp.liehuiapponandroid.R;
import gallatix.qdliehuiapp.liehuiapponandroid.adapter.CommentAdapter;

class CommentUiUpdater
  implements Runnable
{
  final CommentLoader outer;
  private final ArrayList items;

  CommentUiUpdater(CommentLoader loader, ArrayList items)
  {
    this.outer = loader;
    this.items = items;
  }

  @Override
  public void run()
  {
    if ((this.items != null) && (this.items.size() > 0))
    {
      this.outer.outer.comments.addAll(this.items);
      // Each non-empty result builds a fresh adapter over the whole list.
      this.outer.outer.commentAdapter = new CommentAdapter(this.outer.outer, R.layout.pinglun_item, this.outer.outer.comments);
      this.outer.outer.commentList.setAdapter(this.outer.outer.commentAdapter);
      return;
    }
    Toast.makeText(this.outer.outer, "未获取到数据", Toast.LENGTH_SHORT).show();
  }
}
