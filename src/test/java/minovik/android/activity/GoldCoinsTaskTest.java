/*
 * Opens the gold-coin task screen from the personal tab. It checks how the server's task data is
 * split into a new-task list and a daily list, and that a share reply reaching WXEntryActivity is
 * reported to the server before the tasks reload. openTasks treats the usable-fund text reading
 * 120 as the sign that the task status has arrived.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import cn.fentalin.minovik.R;
import cn.fentalin.minovik.wxapi.WXEntryActivity;
import minovik.android.AppState;
import minovik.android.AppTest;

/** The gold-coin tasks of the personal tab, and the reward for a WeChat share. */
public class GoldCoinsTaskTest extends AppTest {

	static GoldCoinsTaskActivity openTasks() {
		PersonalActivity personal = PersonalTest.openPersonalTab();
		personal.findViewById(R.id.lookmorebtn_task).performClick();
		GoldCoinsTaskActivity tasks = (GoldCoinsTaskActivity) nextStarted(personal);
		waitUntil("the task status", () -> "120".equals(tasks.usableFundText.getText().toString()));
		return tasks;
	}

	@Test
	public void tasksTheServerMarksDoneMoveToTheCompletedList() {
		GoldCoinsTaskActivity tasks = openTasks();
		// Only setAvatar is left among the new tasks, beside four daily tasks.
		assertEquals(1, tasks.newTasks.size());
		assertEquals("setAvatar", tasks.newTasks.get(0).getTaskFlag());
		assertEquals(4, tasks.dayTasks.size());
		assertEquals("上传头像", ((TextView) tasks.findViewById(R.id.newtask_linear).findViewById(R.id.task_title)).getText().toString());
	}

	@Test
	public void aShareIsReportedAndTheTasksReload() {
		GoldCoinsTaskActivity tasks = openTasks();
		tasks.shareWebpage("http://127.0.0.1:18700/share", "分享", "", false);
		// Blanking the text means the later wait can only pass on the reload's value, not the one
		// already shown.
		tasks.usableFundText.setText("");
		// WeChat hands the share's reply back to the app's entry screen
		Robolectric.buildActivity(WXEntryActivity.class, new Intent(AppState.application, WXEntryActivity.class)
				.putExtra(BaseResp.KEY_ERR_CODE, 0)).setup();
		// A non-null lastParams means a to_share_friends request reached the server.
		waitUntil("the reward report", () -> rest.lastParams("to_share_friends") != null);
		waitUntil("the reload", () -> "120".equals(tasks.usableFundText.getText().toString()));
		assertEquals("分享成功", lastToastText());
	}
}
