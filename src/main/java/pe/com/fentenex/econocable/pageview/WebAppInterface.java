package pe.com.fentenex.econocable.pageview;

import android.content.Context;
import android.view.View;

/**
 * The object the accessories page reaches as "Android"; it knows the screen and the panel that
 * holds the page.
 */
public class WebAppInterface {

    Context mContext;
    View panel;

    public WebAppInterface(Context context, View panel) {
        this.mContext = context;
        this.panel = panel;
    }
}
