/*
 * An AsyncTask whose background step does nothing: doInBackground forwards its params to
 * runInBackground, which returns null.
 */
package minovik.android;

import android.os.AsyncTask;

class EmptyBackgroundTask extends AsyncTask<Void, Void, Void> {

	final ParrotApplication application;

	EmptyBackgroundTask(ParrotApplication application) {
		this.application = application;
	}

	protected Void runInBackground(Void[] params) {
		return null;
	}

	@Override
	protected Void doInBackground(Void... params) {
		return runInBackground(params);
	}

}
