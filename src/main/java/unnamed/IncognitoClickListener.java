/*
 * Click listener that shows an enter incognito toast using the frame's context, passing 111
 * unchanged to ToastUtils.show.
 */
package unnamed;

import android.view.View;

public class IncognitoClickListener implements View.OnClickListener {

    public final BrowserFrame view;

    public IncognitoClickListener(BrowserFrame mainFrameLayout) {
        this.view = mainFrameLayout;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.show(view.getContext()
                , "enter incognito", 111);
    }
}
