/*
 * Drives the menu screen under Robolectric, with a settings file served by the replacement server
 * through the JVM http proxy. Startup makes the menu show a dialog and set ManagerAds.managerAds.
 * Then each menu button is clicked in turn. The editor, collage and frame buttons start a pick for
 * a result; answer replies to that request and checks the editor intent the menu starts in
 * response. Each get on the shadow pops the oldest started intent, so the checks follow the order
 * of the clicks.
 */
package com.welsatra.picture.grid.collage.frame.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.welsatra.picture.grid.collage.frame.AppTestSupport;
import com.welsatra.picture.grid.collage.frame.R;
import com.welsatra.picture.grid.collage.frame.ui.components.TYPE_PHOTO_EDITOR;
import com.welsatra.picture.grid.collage.frame.ui.model.PhotoFrames;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void menuStartsEachFlowAndOffersANewerVersion() throws Exception {
        // The path is relative to the data directory the server is started with. The assertions
        // below expect this body to make the menu show a dialog and set up ManagerAds.
        File settings = new File(folder.getRoot(), "APP_DG/APP/Settings/settings.properties");
        settings.getParentFile().mkdirs();
        Files.write(settings.toPath(), "versionCode=7\nforceUpdate=no\nurlSwitch=\nacc=AmazingApplication\nadmob=true\nfacebook=true\n".getBytes());
        // Port 0 lets the server take a free port, and the proxy properties send the app's http
        // requests to it. The finally block stops it even when an assertion fails.
        HttpServer server = AppTestSupport.startServer(folder.getRoot());
        try {
            MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
            // The settings are fetched off the main thread, so the test keeps idling the main
            // looper until a dialog exists. waitFor fails after 15 seconds.
            AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null);
            Dialog update = ShadowDialog.getLatestDialog();
            assertEquals(true, update.isShowing());
            assertNotNull(ManagerAds.managerAds);
            ShadowActivity shadow = shadowOf(menu);

            menu.findViewById(R.id.btnMenuEditor).performClick();
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            // The editor pick carries KEY_ACTION 1, against 0 for the collage pick below, which is
            // answered with a list instead of one path.
            assertEquals(1, pick.getIntExtra("KEY_ACTION", -1));
            // A single path under KEY_PATH_IMAGE_RESULT turns into a PHOTO_EDITOR start carrying
            // that same path.
            Intent editor = answer(shadow, pick, new Intent().putExtra("KEY_PATH_IMAGE_RESULT", "/photo.jpg"));
            assertEquals(TYPE_PHOTO_EDITOR.PHOTO_EDITOR, editor.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
            assertEquals("/photo.jpg", editor.getStringExtra("BUNDLE_KEY_PATH_FILE_EDITOR"));

            menu.findViewById(R.id.btnMenuCollage).performClick();
            pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(0, pick.getIntExtra("KEY_ACTION", -1));
            ArrayList<String> paths = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg"));
            Intent collage = answer(shadow, pick, new Intent().putStringArrayListExtra("KEY_DATA_RESULT", paths));
            assertEquals(TYPE_PHOTO_EDITOR.PHOTO_COLLAGE, collage.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
            // Three picked paths give grid style 3 and start at image index 0, and the list is
            // forwarded in the same order.
            assertEquals(3, collage.getIntExtra("BUNDLE_KEY_GRID_STYLE", 0));
            assertEquals(0, collage.getIntExtra("BUNDLE_KEY_IMAGE_INDEX", -1));
            assertEquals(paths, collage.getStringArrayListExtra("BUNDLE_KEY_LIST_IMG_PICK"));

            menu.findViewById(R.id.btnMenuFrames).performClick();
            Intent frames = shadow.getNextStartedActivityForResult().intent;
            assertEquals(PhotoFrameActivity.class.getName(), frames.getComponent().getClassName());
            // An empty PhotoFrames is enough, since the test only checks that a selected-frame
            // extra reaches the editor intent.
            PhotoFrames category = new PhotoFrames();
            Intent frame = answer(shadow, frames, new Intent().putExtra("BUNDLE_KEY_FRAME_PATH", "/frame.png")
                    .putExtra("BUNDLE_KEY_FRAME_SELECTED", category));
            assertEquals(TYPE_PHOTO_EDITOR.PHOTO_FRAME, frame.getSerializableExtra("BUNDLE_KEY_TYPE_PHOTO_EDITOR"));
            assertEquals("/frame.png", frame.getStringExtra("BUNDLE_KEY_PATH_FILE_FRAME"));
            assertNotNull(frame.getSerializableExtra("BUNDLE_KEY_FRAME_SELECTED"));

            // My photos is a plain start, not one for a result, so it is read from the other
            // queue.
            menu.findViewById(R.id.btnMenuMyPhotos).performClick();
            assertEquals(PhotoGalleryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    /** Returns the request's result to the menu and gives the editor intent it starts. */
    private static Intent answer(ShadowActivity shadow, Intent request, Intent result) {
        // receiveResult delivers an OK result for the given request to the menu's
        // onActivityResult. The menu is expected to answer with one plain start of the editor,
        // which is popped and returned for the caller's checks.
        shadow.receiveResult(request, Activity.RESULT_OK, result);
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(PhotoEditorActivity.class.getName(), editor.getComponent().getClassName());
        return editor;
    }
}
