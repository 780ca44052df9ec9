// Stand-in for the update-check SDK, which can't be had here: there is no update server, so the
// check finds nothing to report.
package com.google.update;

import android.content.Context;
import android.os.AsyncTask;

public class StatusChecker extends AsyncTask<Void, Void, Void> {
    public StatusChecker(Context context) {
    }

    @Override
    protected Void doInBackground(Void... params) {
        return null;
    }
}
