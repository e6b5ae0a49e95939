/*
 * Turns a delete response into a toast, showing its "msg" field.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteResultRunnable implements Runnable
{
    final MyShouCangActivity activity;
    private final JSONObject response;

    DeleteResultRunnable(MyShouCangActivity activity, JSONObject response)
    {
        this.activity = activity;
        this.response = response;
    }

    public void run()
    {
        try
        {
            // If the response has no "msg" value, getString throws JSONException. The catch then
            // shows a generic partial-failure toast instead.
            Toast.makeText(activity, response.getString("msg"), Toast.LENGTH_SHORT).show();
        }
        catch(JSONException e)
        {
            Toast.makeText(activity, "删除过程中遇到问题,部分内容删除失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
