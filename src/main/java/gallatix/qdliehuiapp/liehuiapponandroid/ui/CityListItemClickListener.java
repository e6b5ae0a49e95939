/*
 * Handles a tap on a city row: the CityInfo at the tapped position in the activity's cityList
 * becomes AppState.cityName, a copy without "市" goes to AppState.shortCityName, the name is shown
 * in a short toast, and the activity finishes.
 */
package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import gallatix.qdliehuiapp.liehuiapponandroid.citytool.CityInfo;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;

/** 
 * 点击城市列表项后，保存选中的城市并关闭页面
 */
class CityListItemClickListener implements AdapterView.OnItemClickListener {
    final CityListController controller;

    CityListItemClickListener(CityListController controller) {
        this.controller = controller;
    }
    @Override
    public void onItemClick(AdapterView adapterView,
                            View view, int pos, long id) {
        AppState.cityName = ((CityInfo) controller.activity.cityList.get(pos)).getName();
        // replaceAll removes every "市" in the name, not only one at the end.
        AppState.shortCityName = AppState.cityName.replaceAll("市", "");
        Toast.makeText(controller.activity.getApplicationContext(),
                ((CityInfo) controller.activity.cityList.get(pos)).getName(),
                Toast.LENGTH_SHORT).show();

        controller.activity.finish();
    }
}
