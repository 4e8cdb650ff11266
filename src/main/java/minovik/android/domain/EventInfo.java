/*
 * Mutable carrier of an activity-result callback's three arguments, set one by one. Until they are
 * set, the codes are 0 and the Intent is null.
 */
package minovik.android.domain;

import android.content.Intent;

/**
 * An activity result handed on through EventBus.
 */
public class EventInfo {

	private int requestCode;

	private int resultCode;

	private Intent intent;

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public Intent getIntent() {
		return intent;
	}

	public void setIntent(Intent intent) {
		this.intent = intent;
	}
}
