/*
 * A HashSet of activity class names, filled at construction with WelcomeActivity's fully qualified
 * name only.
 */
package minovik.android;

import java.util.HashSet;

import minovik.android.activity.WelcomeActivity;

class WelcomeActivityNameSet extends HashSet<String> {
	WelcomeActivityNameSet() {
		add(WelcomeActivity.class.getName());
	}
}
