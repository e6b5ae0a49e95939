package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

class BindDetailRunnable implements Runnable
{
    final LoadDetailRunnable parent;

    BindDetailRunnable(LoadDetailRunnable loaddetailrunnable)
    {
        super();
        parent = loaddetailrunnable;
    }

    public void run()
    {
        // Visibility codes: 4 is INVISIBLE, so the view keeps its space; 0 is VISIBLE.
        parent.activity.shangchaoView.setVisibility(4);
        parent.activity.jifenView.setVisibility(0);
        parent.activity.jifenView.setText((new StringBuilder()).append(UserSession.points).toString());
        // A null area, state or head URL leaves that view as it was. An area such as "A|B" shows
        // "A".
        if(UserSession.area != null)
            if(!UserSession.area.contains("|") && !UserSession.area.contains("\\|"))
                parent.activity.personalAreaView.setText(UserSession.area);
            else
            try
            {
                // only the part before the first "|" is shown
                parent.activity.personalAreaView.setText(UserSession.area.split("\\|")[0]);
            }
            catch(Exception exception1)
            {
                exception1.printStackTrace();
            }
        if(UserSession.personalState != null)
            parent.activity.personalStateView.setText(UserSession.personalState);
        // The prefixed URL is stored back into UserSession.headImgUrl, so a later bind sees it
        // starting with "http" and does not prefix it again.
        if(UserSession.headImgUrl != null)
        {
            // relative paths are resolved against the server base address
            if(!UserSession.headImgUrl.startsWith("http"))
                UserSession.headImgUrl = (new StringBuilder()).append(ApiConfig.baseUrl).append(UserSession.headImgUrl).toString();
            parent.activity.userManager.loadImage(UserSession.headImgUrl, parent.activity.headImage, AppState.userHeadImageOption, new HeadImageCallback(this));
        }
    }
}
