/*
 * Lets the user type feedback and send it to the feedback endpoint, with a cancel button that
 * closes the screen. A tap on send runs an empty-text check before the request is enqueued with a
 * progress dialog, which goes to both the submit and the error listener.
 */
package minovik.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.fentalin.minovik.R;

import java.util.HashMap;
import java.util.Map;

import minovik.android.AppState;
import minovik.android.SwipeLayoutBaseActivity;
import minovik.android.common.util.StringUtils;
import minovik.android.dialog.LoadingDialog;
import minovik.android.network.ParrotRequest;
import minovik.android.network.ServerUrls;

public class FeedBackActivity extends SwipeLayoutBaseActivity {

	Button sendButton;
	EditText feedbackEdit;
	private Button cancelButton;

	/**
	 * Despite its parameter name, the value is the feedback text, sent under the content
	 * parameter. The dialog cannot be dismissed by touching outside it.
	 */
	private void appendTimestamp(String timestamp) {
		Dialog dialog = LoadingDialog.create(this, null);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", timestamp);
		ParrotRequest request = new ParrotRequest(
				ServerUrls.feedback(),
				params,
				new FeedBackSubmitListener(this, dialog),
				new FeedBackErrorListener(this, dialog));
		AppState.requestQueue.add(request);
	}

	private void initScreenAndDialogs() {
		feedbackEdit = (EditText) findViewById(R.id.edit_text);
		sendButton = (Button) findViewById(R.id.send_btn);
		cancelButton = (Button) findViewById(R.id.cancel);
		cancelButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.cancel:
				finish();
				break;
			case R.id.send_btn:
				// Disabled before the check and re-enabled only when the text is empty; after a
				// valid submit it stays disabled in this class.
				sendButton.setEnabled(false);
				if (StringUtils.isEmpty(feedbackEdit.getText().toString())) {
					showToast("反馈内容不能为空");
					sendButton.setEnabled(true);
				} else appendTimestamp(feedbackEdit.getText().toString());
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentViewWithLayout(R.layout.activity_feedback_layout);
		initScreenAndDialogs();
	}
}
