// Stand-in for the Tapitk panel library, outside code that no registry serves: a plain panel, a dialog
// over the game's activity that shows the app id it was opened for.
package com.tapitk;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

public final class TapitkPanel {

    private TapitkPanel() {
    }

    public static Dialog show(Activity activity, String appId) {
        TextView text = new TextView(activity);
        text.setText("Tapitk\n" + appId);
        text.setPadding(48, 48, 48, 48);
        Dialog panel = new Dialog(activity);
        panel.setContentView(text);
        panel.show();
        return panel;
    }
}
