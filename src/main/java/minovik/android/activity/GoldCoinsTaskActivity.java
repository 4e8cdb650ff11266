/*
 * Shows gold-coin tasks in three lists: new-user, daily and completed. onCreate wires the views
 * and adapters, fills the first two lists from string-array resources, then queues a task-status
 * request. Its listeners receive this activity and the loading dialog. moveCompletedTasks and
 * applyCompleteStatus provide the steps for marking tasks done, setting their rewards and moving
 * them to the completed list, and refreshLists redraws all three views. The static refreshHandler
 * is bound to the most recently created instance. Returning from another activity requests the
 * status again without showing the dialog.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.adapter.GoldCoinsTaskAdapter;
import minovik.android.dialog.LoadingDialog;
import minovik.android.domain.GoldCoinsTaskCompleteStatus;
import minovik.android.domain.GoldCoinsTaskInfo;
import minovik.android.log.Logger;
import minovik.android.log.LoggerFactory;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;
import minovik.android.view.LinearLayoutForListView;

public class GoldCoinsTaskActivity extends SwipeLayoutBaseActivity {
	/**
	 * Static arrays, overwritten by every initData call.
	 */
	private static String[] newUserTasks, dayUserTasks;
	TextView usableFundText;
	private LinearLayoutForListView newTaskList;
	private LinearLayoutForListView dayTaskList;
	private LinearLayoutForListView completeTaskList;
	private GoldCoinsTaskAdapter newTaskAdapter, dayTaskAdapter, completeTaskAdapter;
	final Logger logger = LoggerFactory.getLogger(getClass().getSimpleName());
	/**
	 * Copy-on-write lists let moveCompletedTasks remove entries while iterating, because each
	 * iterator reads a snapshot.
	 */
	CopyOnWriteArrayList<GoldCoinsTaskInfo> newTasks = new CopyOnWriteArrayList<GoldCoinsTaskInfo>();
	CopyOnWriteArrayList<GoldCoinsTaskInfo> dayTasks = new CopyOnWriteArrayList<GoldCoinsTaskInfo>();
	private CopyOnWriteArrayList<GoldCoinsTaskInfo> completeTasks = new CopyOnWriteArrayList<GoldCoinsTaskInfo>();
	/**
	 * 添加已完成的任务到已完成任务列表里面
	 */
	void moveCompletedTasks(List<GoldCoinsTaskInfo> tasks) {
		// Removing from tasks inside this loop leaves the loop intact only when tasks is a
		// CopyOnWriteArrayList, as newTasks and dayTasks are.
		for (GoldCoinsTaskInfo info : tasks) {
			if (info.isTaskIsComplete()) {
				completeTasks.add(info);
				tasks.remove(info);
			}
		}
	}
	/**
	 * 对应任务完成的情况
	 */
	void applyCompleteStatus(GoldCoinsTaskCompleteStatus status,
			Field taskFlag, boolean complete,
			CopyOnWriteArrayList<GoldCoinsTaskInfo> list) {
		for (GoldCoinsTaskInfo info : list) {
			// Matches a task by comparing its flag with the field's name. It then reads the status
			// object's field named that name plus Reward; for example, a field abc pairs with
			// abcReward.
			if (info.getTaskFlag().equals(taskFlag.getName())) {
				info.setTaskIsComplete(complete);
				try {
					Field realField = status.getClass().getDeclaredField(
							taskFlag.getName() + "Reward");
					// Needed so a private reward field can be read.
					realField.setAccessible(true);
					info.setTaskAward(String.valueOf(realField.get(status)));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	private void parseTasks(String[] tasks, int taskType) {
		for (int i = 0; i < tasks.length; i++) {
			GoldCoinsTaskInfo info = new GoldCoinsTaskInfo();
			// Expects at least six pipe-separated parts and skips index 3. The pipe is escaped
			// because split takes a regular expression.
			String[] split = splitTask(tasks[i]);// 图片|标题|描述|...|标志|任务数

			if (split != null) {
				info.setTaskPic(split[0]);
				info.setTaskTitle(split[1]);
				info.setTaskDescreption(split[2]);
				info.setTaskFlag(split[4]);
				info.setTaskNumber(Integer.parseInt(split[5]));
				info.setTaskIsComplete(false);
			}

			// taskType 1 adds to newTasks; any other value adds to dayTasks.
			if (taskType == 1) {
				newTasks.add(info);
			} else {
				dayTasks.add(info);
			}
		}
	}

	private String[] splitTask(String task) {
		return task.split("\\|");
	}

	public static Handler refreshHandler;

	void requestTasks(boolean showDialog) {
		Dialog dialog = LoadingDialog.create(this, null);
		dialog.setCanceledOnTouchOutside(false);
		// The dialog is created either way so the listeners always receive one; it is shown only
		// on request.
		if(showDialog==true){
			dialog.show();
		}
		
		Map<String, String> params = new HashMap<String, String>();
		ParrotRequest request = new ParrotRequest(
				ServerUrls.goldcoins_task(), params,
				new GoldCoinsTaskLoadListener(this, dialog),
				new GoldCoinsTaskErrorListener(this, dialog));
		AppState.requestQueue.add(request);
	}

	private void initScreenAndDialogs() {

		usableFundText = (TextView) this.findViewById(R.id.textview_usable_fund);
		newTaskList = (LinearLayoutForListView) this
				.findViewById(R.id.newtask_linear);
		dayTaskList = (LinearLayoutForListView) this
				.findViewById(R.id.daytask_linear);
		completeTaskList = (LinearLayoutForListView) this
				.findViewById(R.id.completetask_linear);

		// Each adapter receives the same list object it displays, so this must run before initData
		// attaches the adapters to the views.
		newTaskAdapter = new GoldCoinsTaskAdapter(activityContext, newTasks);
		dayTaskAdapter = new GoldCoinsTaskAdapter(activityContext, dayTasks);
		completeTaskAdapter = new GoldCoinsTaskAdapter(activityContext, completeTasks);
	}

	private void initData() {
		// Clears first so a repeated call does not duplicate entries; the completed list is
		// emptied as well.
		clearTaskLists();
		// 加载金币任务列表
		newUserTasks = getResources().getStringArray(R.array.newusertask);
		dayUserTasks = getResources().getStringArray(R.array.dayusertask);

		parseTasks(newUserTasks, 1);
		parseTasks(dayUserTasks, 2);

		newTaskList.setAdapter(newTaskAdapter);
		dayTaskList.setAdapter(dayTaskAdapter);
		completeTaskList.setAdapter(completeTaskAdapter);
	}

	/**
	 * 清空任务列表
	 */
	private void clearTaskLists() {
		newTasks.clear();
		dayTasks.clear();
		completeTasks.clear();
	}

	final void refreshLists() {
		newTaskList.refresh();
		dayTaskList.refresh();
		completeTaskList.refresh();
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		setTitleBarContent("金币任务", "", "", 0, View.GONE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Requests the status again without the dialog every time another activity returns a
		// result.
		requestTasks(false);//每次回来后手动刷新界面
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.activity_goldcoin_task_layout);
		initTitleBar();
		initScreenAndDialogs();
		initData();
		requestTasks(true);

		// Assigned after the request is queued. Because the field is static, a newly created
		// activity's handler replaces any earlier one.
		refreshHandler = new GoldCoinsTaskHandler(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
