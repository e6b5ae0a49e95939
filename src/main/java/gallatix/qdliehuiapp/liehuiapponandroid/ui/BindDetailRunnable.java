package gallatix.qdliehuiapp.liehuiapponandroid.ui;

import android.view.View;

import gallatix.qdliehuiapp.liehuiapponandroid.net.ApiConfig;
import gallatix.qdliehuiapp.liehuiapponandroid.state.AppState;
import gallatix.qdliehuiapp.liehuiapponandroid.state.UserSession;

class BindDetailRunnable implements Runnable
{
    final LoadDetailRunnable parent;

    BindDetailRunnable(LoadDetailRunnable parent)
    {
        this.parent = parent;
    }

    public void run()
    {
        parent.activity.shangchaoView.setVisibility(View.INVISIBLE);
        parent.activity.jifenView.setVisibility(View.VISIBLE);
        parent.activity.jifenView.setText("" + UserSession.totalScore);
        // A null area, state or head URL leaves that view as it was. An area such as "A|B" shows
        // "A".
        if(UserSession.name != null)
            if(!UserSession.name.contains("|") && !UserSession.name.contains("\\|"))
                parent.activity.personalAreaView.setText(UserSession.name);
            else
            try
            {
                // only the part before the first "|" is shown
                parent.activity.personalAreaView.setText(UserSession.name.split("\\|")[0]);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        if(UserSession.personalState != null)
            parent.activity.personalStateView.setText(UserSession.personalState);
        // The prefixed URL is stored back into UserSession.avatarUrl, so a later bind sees it
        // starting with "http" and does not prefix it again.
        if(UserSession.avatarUrl != null)
        {
            // relative paths are resolved against the server base address
            if(!UserSession.avatarUrl.startsWith("http"))
                UserSession.avatarUrl = ApiConfig.baseUrl + UserSession.avatarUrl;
            parent.activity.imageLoader.loadImage(UserSession.avatarUrl, parent.activity.headImage, AppState.imageOptions, new HeadImageCallback(this));
        }
    }
}
