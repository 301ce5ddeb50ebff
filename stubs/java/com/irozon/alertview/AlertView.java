// Stand-in for the com.irozon.alertview library, which no reachable registry serves: shows the
// title, the message and one button per action in a plain dialog, and calls the tapped action's
// listener.
package com.irozon.alertview;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.irozon.alertview.objects.AlertAction;

import java.util.ArrayList;
import java.util.List;

public class AlertView {
    private final String title;
    private final String message;
    private final List<AlertAction> actions = new ArrayList<>();

    /**
     * The style is ignored here, as is each action's style; the library draws and colours its
     * alert by them.
     */
    public AlertView(String title, String message, AlertStyle style) {
        this.title = title;
        this.message = message;
    }

    public void addAction(AlertAction action) {
        actions.add(action);
    }

    public void show(AppCompatActivity activity) {
        String[] titles = new String[actions.size()];
        for (int i = 0; i < titles.length; i++) titles[i] = actions.get(i).title;
        new AlertDialog.Builder(activity)
                .setTitle(title.isEmpty() ? message : title + "\n" + message)
                .setItems(titles, (dialog, which) -> actions.get(which).listener.onActionClick(actions.get(which)))
                .setNegativeButton("Cancel", null)
                .show();
    }
}
