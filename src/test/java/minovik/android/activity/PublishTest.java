/*
 * Drives the article publishing screen with Robolectric's native graphics, so pictures are decoded
 * into real bitmaps. Helpers write small green JPEGs, write a camera photo through the Uri the
 * camera was handed, and register a media-store provider that lists chosen files for the gallery
 * screen. The first test gathers a topic, a stock tag and two gallery pictures, and checks that
 * coming back from the gallery does not duplicate the publish screen. After one refused send, it
 * publishes with exactly two picture fields. The second test checks that empty text is refused,
 * that at most nine pictures can be chosen, and that a camera photo joins eight chosen ones.
 */
package minovik.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.fentalin.minovik.R;

import com.melreno.quote.ui.fragment.home.SearchActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import minovik.android.AppState;
import minovik.android.AppTest;

/** Publishing an article: text with a topic and a stock tag, pictures from the gallery or the camera. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PublishTest extends AppTest {

	/** A picture file as the camera or the gallery leaves it: all green. */
	static File picture(File file) throws IOException {
		// The DCIM folder may not exist yet in external storage, so it is created first.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture(out);
		}
		return file;
	}

	/** The camera's photo, written where it was asked to: through the content Uri it was handed. */
	static void photo(Uri output) throws IOException {
		// Writing through the content resolver, rather than to a file path, follows whatever Uri
		// the screen put in EXTRA_OUTPUT.
		try (OutputStream out = AppState.application.getContentResolver().openOutputStream(output)) {
			picture(out);
		}
	}

	private static void picture(OutputStream out) {
		Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
		// Solid green lets a test recognise the picture from a single pixel of a drawn cell.
		bitmap.eraseColor(Color.GREEN);
		// JPEG at quality 90 can shift colours slightly, which is why the cell check uses
		// thresholds instead of an exact value.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
	}

	/** The gallery: the media store lists the given pictures, each time it is asked. */
	static void gallery(File... pictures) {
		// This provider answers for the media store authority. Every query, whatever its Uri,
		// selection or order, returns one row per given file, with its absolute path and a JPEG
		// type.
		ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
			@Override
			public boolean onCreate() {
				return true;
			}

			@Override
			public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
				MatrixCursor rows = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE });
				for (File file : pictures) {
					rows.addRow(new Object[] { file.getAbsolutePath(), "image/jpeg" });
				}
				return rows;
			}

			@Override
			public String getType(Uri uri) {
				// Only query returns data; the other operations return null or 0.
				return null;
			}

			@Override
			public Uri insert(Uri uri, ContentValues values) {
				return null;
			}

			@Override
			public int delete(Uri uri, String selection, String[] args) {
				return 0;
			}

			@Override
			public int update(Uri uri, ContentValues values, String selection, String[] args) {
				return 0;
			}
		});
	}

	/** Runs the screen started for a result, lets the user pick, and hands the result back. */
	static void pick(Activity from, ShadowActivity.IntentForResult request, Activity picker) {
		// The request's intent names which call for a result is being answered. The picker's
		// result code and data are passed on as the picker set them.
		shadowOf(from).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	@Test
	public void publishesTextTopicStockAndGalleryPicturesAndARetrySendsEachOnce() throws Exception {
		signIn();
		// the start saves the stock lists that the stock search reads
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		File files = AppState.application.getFilesDir();
		waitUntil("the stock lists", () -> new File(files, "SH_STOCK").length() > 0);
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		// Both files are written before the provider is registered, so the gallery lists pictures
		// that exist.
		gallery(picture(new File(dcim, "a.jpg")), picture(new File(dcim, "b.jpg")));

		ActivityController<PublishedActivity> controller = Robolectric.buildActivity(PublishedActivity.class).setup();
		PublishedActivity publish = controller.get();
		EditText text = publish.findViewById(R.id.publish_content);

		publish.findViewById(R.id.bottom_middle_tv).performClick();
		ShadowActivity.IntentForResult topicRequest = shadowOf(publish).getNextStartedActivityForResult();
		TopicsActivity topics = Robolectric.buildActivity(TopicsActivity.class, topicRequest.intent).setup().get();
		waitUntil("the topics", () -> topics.topics.size() == 2);
		// The item at position 1 is picked, and its id t01 shows up later as topicId.
		topics.listView.getRefreshableView().performItemClick(null, 1, 0);
		pick(publish, topicRequest, topics);

		publish.findViewById(R.id.bottom_right_tv).performClick();
		ShadowActivity.IntentForResult stockRequest = shadowOf(publish).getNextStartedActivityForResult();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class, stockRequest.intent).setup().get();
		((EditText) search.findViewById(R.id.search_edit)).setText("600000");
		ListView results = search.findViewById(R.id.list);
		waitUntil("the stock found", () -> results.getAdapter() != null && results.getAdapter().getCount() > 0);
		results.performItemClick(null, 0, 0);
		pick(publish, stockRequest, search);
		// The text now holds the topic and then the stock, each inside its own delimiters.
		assertEquals("#银行股#$浦发银行(SH600000)$", text.getText().toString());

		GridView grid = publish.findViewById(R.id.main_grid);
		// Cell 0 of the empty picture grid opens the gallery.
		grid.performItemClick(null, 0, 0);
		ShowImageActivity gallery = (ShowImageActivity) nextStarted(publish);
		waitUntil("the gallery", () -> gallery.imageItems.size() == 2);
		GridView images = gallery.findViewById(R.id.main_grid);
		// Draining the main looper lays out the grid, so getChildAt(0) returns a cell.
		shadowOf(Looper.getMainLooper()).idle();
		ImageView cell = images.getChildAt(0).findViewById(R.id.child_image);
		// The cell's image loads in the background. A drawable that is not a bitmap reads as 0 and
		// keeps the wait going until the top-left pixel is mostly green.
		waitUntil("the picture drawn in its cell", () -> {
			int pixel = cell.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) cell.getDrawable()).getBitmap().getPixel(0, 0) : 0;
			return Color.green(pixel) > 200 && Color.red(pixel) < 60;
		});
		images.performItemClick(images.getChildAt(0), 0, 0);
		images.performItemClick(images.getChildAt(1), 1, 1);
		// Two pictures are selected out of a limit of nine.
		assertEquals("完成(2/9)", gallery.completeButton.getText().toString());

		gallery.previewButton.performClick();
		PhotoPreviewActivity preview = (PhotoPreviewActivity) nextStarted(gallery);
		CheckBox check = preview.findViewById(R.id.checkbox);
		// The preview's checkbox edits the static selection shared with the gallery: unchecking
		// drops it from 2 to 1, and checking brings it back to 2.
		check.setChecked(false);
		assertEquals(1, ShowImageActivity.selectedImages.size());
		check.setChecked(true);
		assertEquals(2, ShowImageActivity.selectedImages.size());
		preview.findViewById(R.id.complete_btn).performClick();
		// Completing the preview starts the publish screen again. Delivering that intent through
		// newIntent keeps the same instance, now showing two pictures and the add cell.
		controller.newIntent(shadowOf(preview).getNextStartedActivity());
		assertEquals(3, grid.getAdapter().getCount());
		// back from the gallery opens the publish screen once, with the pictures and the add cell
		shadowOf(publish).clearNextStartedActivities();
		// Position 2 is the add cell, after the two pictures.
		grid.performItemClick(null, 2, 0);
		ActivityController<ShowImageActivity> back = Robolectric.buildActivity(ShowImageActivity.class,
				shadowOf(publish).getNextStartedActivity()).setup();
		// Back on the gallery starts the publish screen. Destroying the gallery afterwards must
		// not start it a second time.
		back.get().onBackPressed();
		Intent reopened = shadowOf(back.get()).getNextStartedActivity();
		back.destroy();
		assertEquals(null, shadowOf(back.get()).getNextStartedActivity());
		controller.newIntent(reopened);
		// After reopening there are still three cells, so the pictures are neither lost nor
		// doubled.
		assertEquals(3, grid.getAdapter().getCount());

		rest.failNext("publish_message", 500, "发布太频繁");
		publish.findViewById(R.id.btn_title_right).performClick();
		waitUntil("the failure shown", () -> "发布太频繁".equals(lastToastText()));
		// After the refusal the send button is enabled again, so the user can retry.
		assertTrue(publish.findViewById(R.id.btn_title_right).isEnabled());
		publish.findViewById(R.id.btn_title_right).performClick();
		waitUntil("the article published", () -> "发布消息成功".equals(lastToastText()));
		assertTrue(publish.isFinishing());
		Map<String, String> sent = rest.lastParams("publish_message");
		assertEquals("#银行股#$浦发银行(SH600000)$", sent.get("text"));
		assertEquals("t01", sent.get("topicId"));
		// The stock is sent as a JSON array, with market 1 for the SH code.
		assertEquals("[{\"stockCode\":\"600000\",\"stockMarket\":1}]", sent.get("stocks"));
		assertTrue(sent.containsKey("picture_2"));
		// picture_2 is present and picture_3 is absent, so the request carries two pictures and
		// the retry adds none.
		assertFalse(sent.containsKey("picture_3"));
	}

	@Test
	public void emptyTextIsRefusedNineIsTheMostAndACameraPhotoIsAdded() throws Exception {
		signIn();
		// Ten pictures are made, one more than the limit of nine.
		File[] pictures = new File[10];
		for (int i = 0; i < pictures.length; i++) {
			pictures[i] = picture(new File(Environment.getExternalStorageDirectory(), "DCIM/" + i + ".jpg"));
		}
		gallery(pictures);
		ActivityController<PublishedActivity> controller = Robolectric.buildActivity(PublishedActivity.class).setup();
		PublishedActivity publish = controller.get();
		// Empty text is refused at once, and the send button stays enabled.
		publish.findViewById(R.id.btn_title_right).performClick();
		assertEquals("发布内容不允许为空", lastToastText());
		assertTrue(publish.findViewById(R.id.btn_title_right).isEnabled());

		((GridView) publish.findViewById(R.id.main_grid)).performItemClick(null, 0, 0);
		ShowImageActivity gallery = (ShowImageActivity) nextStarted(publish);
		waitUntil("the gallery", () -> gallery.imageItems.size() == 10);
		GridView images = gallery.findViewById(R.id.main_grid);
		for (int i = 0; i < 10; i++) {
			// getView builds each cell fresh, so all ten can be clicked even if the grid has not
			// laid them out. The tenth click is refused.
			images.performItemClick(images.getAdapter().getView(i, null, images), i, i);
		}
		assertEquals("最多只能选择9张图片", lastToastText());
		// Clicking cell 0 again deselects it, which leaves eight.
		images.performItemClick(images.getAdapter().getView(0, null, images), 0, 0);
		assertEquals("完成(8/9)", gallery.completeButton.getText().toString());
		gallery.findViewById(R.id.take_photo).performClick();
		ShadowActivity.IntentForResult camera = shadowOf(gallery).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// the camera writes the photo where it was asked to, through a content Uri
		assertEquals("content", ((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getScheme());
		photo((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		// The camera result carries no data intent, and the gallery then opens the preview.
		shadowOf(gallery).receiveResult(camera.intent, Activity.RESULT_OK, null);
		PhotoPreviewActivity preview = (PhotoPreviewActivity) nextStarted(gallery);
		preview.findViewById(R.id.complete_btn).performClick();
		controller.newIntent(shadowOf(preview).getNextStartedActivity());
		// Ten cells means nine pictures, the eight chosen ones plus the camera photo, and the add
		// cell.
		assertEquals(10, ((GridView) publish.findViewById(R.id.main_grid)).getAdapter().getCount());
		((TextView) publish.findViewById(R.id.publish_content)).setText("新拍的");
		publish.findViewById(R.id.btn_title_right).performClick();
		waitUntil("the article published", () -> "发布消息成功".equals(lastToastText()));
		// A picture_9 field means all nine pictures, the camera photo among them, are sent.
		assertTrue(rest.lastParams("publish_message").containsKey("picture_9"));
	}
}
