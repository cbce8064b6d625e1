package com.drarador;

import static com.drarador.TestBackend.get;
import static com.drarador.TestBackend.recorded;
import static com.drarador.TestBackend.waitFor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.drarador.camera.CameraPreview;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.ConversationChat;
import com.drarador.model.ConversationChatList;
import com.drarador.model.MessageChat;
import com.drarador.model.MessageChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;

/** The chat screen's GIFs, stickers, camera view and pictures and videos sent and received. */
@RunWith(RobolectricTestRunner.class)
public class ChatMediaTest {

    private static final String ME = "5550106", THEM = "5550206";
    private Application app;

    @Before
    public void setUp() {
        // Reset first so the contact and conversation added below do not stack on another test's.
        TestStores.reset();
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so these keys are in place before open() starts the
        // activity.
        app.getSharedPreferences("mPageSharedPrefs", Context.MODE_PRIVATE).edit().putString("userNumber", ME)
                .putString("receiverNumber", THEM).putString("receiverName", "Zoe")
                .putBoolean("contactscreen", true).commit();
        ContactChat contact = new ContactChat();
        contact.setUsername("Zoe");
        contact.setNumber(THEM);
        contact.setStatus("1");
        contact.setOnline("1");
        contact.setMsgCount("0");
        contact.setNewMsg("hi");
        ContactChatList.getInstance(app).addContactChat(contact);
        PriorityContactList.getInstance(app).addPriorityContact(new PriorityContact());
        ConversationChat conversation = new ConversationChat();
        // Must match the ME + "_" + THEM key used by lastMessage() and pending(). Both flags start
        // at "0" so nothing is waiting when the chat opens.
        conversation.setConversationID(ME + "_" + THEM);
        conversation.setImageImposeValue("0");
        conversation.setPlayVideoValue("0");
        ConversationChatList.getInstance(app).addConversationChat(conversation);
    }

    private ChatListActivityNew open(Intent intent) {
        // setup() takes the activity through create, start and resume, so its views and listeners
        // exist on return.
        return Robolectric.buildActivity(ChatListActivityNew.class, intent).setup().get();
    }

    private ChatListActivityNew open() {
        return open(new Intent(app, ChatListActivityNew.class));
    }

    /**
     * Scans every recorded post to the endpoint and returns false when there are none.
     */
    private static boolean posted(String endpoint, String field, String value) {
        JSONArray posts = recorded(endpoint);
        for (int i = 0; i < posts.length(); i++) {
            if (value.equals(posts.optJSONObject(i).optString(field))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Base64.DEFAULT wraps lines and ends the output with a newline, so the expected value only
     * matches a field encoded with the same flags, newline included.
     */
    private static String base64(String text) {
        return Base64.encodeToString(text.getBytes(), Base64.DEFAULT);
    }

    private MessageChat lastMessage() {
        List<MessageChat> messages = MessageChatList.getInstance(app).getMessageChats(ME + "_" + THEM);
        return messages.get(messages.size() - 1);
    }

    private static RecyclerView grid(Dialog dialog) {
        // Drains the main looper so the dialog's grid has its adapter and children.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog.findViewById(R.id.recyclerView);
    }

    private static View item(RecyclerView grid) {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the first cell's image, so the grid must have at least one laid-out child.
        return grid.getChildAt(0).findViewById(R.id.imageView);
    }

    @Test
    public void gifPickerOpensOnLaughSwitchesCategoryAndSendsTheTappedGif() throws Exception {
        ChatListActivityNew activity = open();
        activity.findViewById(R.id.gif_view).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView grid = grid(picker);
        assertEquals(75, grid.getAdapter().getItemCount());
        assertEquals(Color.parseColor("#ea1e63"), ((Button) picker.findViewById(R.id.laugh)).getCurrentTextColor());

        // Parallel to counts: buttons[i] shows counts[i] items. Laugh is last so the loop ends on
        // the category the picker opened with, and each click must highlight only its own button.
        int[] buttons = {R.id.angry, R.id.love, R.id.happy, R.id.tried, R.id.wtf, R.id.actions,
                R.id.romantic, R.id.yesno, R.id.ace_ventura, R.id.laugh};
        int[] counts = {90, 69, 72, 63, 54, 66, 51, 51, 27, 75};
        for (int i = 0; i < buttons.length; i++) {
            // Idles the looper so the grid has laid out before the next switch.
            item(grid);
            picker.findViewById(buttons[i]).performClick();
            assertEquals(counts[i], grid.getAdapter().getItemCount());
            for (int other : buttons) {
                assertEquals(other == buttons[i] ? Color.parseColor("#ea1e63") : Color.parseColor("#AA000000"),
                        ((Button) picker.findViewById(other)).getCurrentTextColor());
            }
        }

        // The first item of the angry category is sent, so the message holds angry_1.gif's
        // address.
        picker.findViewById(R.id.angry).performClick();
        item(grid).performClick();
        String address = "http://chatserver.example/ChatServer/Gifs/angry/angry_1.gif";
        assertEquals(address, lastMessage().getmMsgContent());
        // The stored message keeps status "-1" here. The post goes out asynchronously and is
        // awaited below as the Base64 of the address.
        assertEquals("-1", lastMessage().getMsgStatus());
        assertEquals("GIF", ContactChatList.getInstance(app).getContactChat(THEM).getNewMsg());
        waitFor("the GIF's post", () -> posted("message_insert.php", "msg", base64(address)));

        View gif = item(grid);
        gif.performLongClick();
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large.isShowing());
        assertNotNull(large.findViewById(R.id.sample));
        // Lifting the finger on the item closes the enlarged preview that the long press opened.
        gif.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertFalse(large.isShowing());
    }

    @Test
    public void reopeningThePickersShowsEachFirstCatalogueOnce() {
        ChatListActivityNew activity = open();
        activity.findViewById(R.id.gif_view).performClick();
        // ace_ventura (27) is picked before closing, so the reopened picker must be back on laugh
        // (75).
        item(grid(ShadowDialog.getLatestDialog()));
        ShadowDialog.getLatestDialog().findViewById(R.id.ace_ventura).performClick();
        assertEquals(27, grid(ShadowDialog.getLatestDialog()).getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.gif_view).performClick();
        assertEquals(75, grid(ShadowDialog.getLatestDialog()).getAdapter().getItemCount());

        // Stickers get the same check: after one open and dismiss, the picker still starts on
        // yellow smileys with 12 items.
        activity.findViewById(R.id.emotion).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        activity.findViewById(R.id.emotion).performClick();
        assertEquals(12, grid(ShadowDialog.getLatestDialog()).getAdapter().getItemCount());
    }

    @Test
    public void stickerPickerOpensOnYellowSmileysSwitchesTabsAndSendsTheTappedSticker() throws Exception {
        ChatListActivityNew activity = open();
        activity.findViewById(R.id.emotion).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView grid = grid(picker);
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(R.drawable.ysmilley_on, shadowOf(((ImageButton) picker.findViewById(R.id.emo17)).getDrawable()).getCreatedFromResId());

        // tabs, on and counts are parallel: tabs[i] lights on[i] and shows counts[i] stickers, so
        // an entry added to one needs the same position in the others.
        int[] tabs = {R.id.emo1, R.id.emo3, R.id.emo4, R.id.emo5, R.id.emo6, R.id.emo7, R.id.emo8,
                R.id.emo11, R.id.emo12, R.id.emo13, R.id.emo14, R.id.emo15, R.id.emo16, R.id.emo17,
                R.id.emo18, R.id.emo19, R.id.emo20, R.id.emo21, R.id.emo22};
        int[] on = {R.drawable.barbie_on, R.drawable.friends_on, R.drawable.gagnam_on, R.drawable.food_on,
                R.drawable.jerry_on, R.drawable.kitty_on, R.drawable.little_on, R.drawable.twity_on,
                R.drawable.wcat_on, R.drawable.pooh_on, R.drawable.bcat_on, R.drawable.blue_on,
                R.drawable.hollow_on, R.drawable.ysmilley_on, R.drawable.icons_on, R.drawable.moke_on,
                R.drawable.clip_on, R.drawable.cface_on, R.drawable.black_on};
        int[] counts = {36, 40, 36, 20, 40, 40, 36, 40, 20, 60, 40, 24, 8, 12, 40, 16, 8, 8, 24};
        for (int i = 0; i < tabs.length; i++) {
            item(grid);
            picker.findViewById(tabs[i]).performClick();
            assertEquals(counts[i], grid.getAdapter().getItemCount());
            for (int t = 0; t < tabs.length; t++) {
                int shown = shadowOf(((ImageButton) picker.findViewById(tabs[t])).getDrawable()).getCreatedFromResId();
                // Only the tab just clicked may show its "_on" image. The message names both
                // indices when that fails.
                assertEquals("tab " + t + " after tab " + i, t == i, shown == on[t]);
            }
        }

        // emo13 is the Pooh tab with 60 stickers, so its first item sends pooh_1.png.
        picker.findViewById(R.id.emo13).performClick();
        item(grid).performClick();
        String address = "http://chat-backend.example/app/Stickers/Pooh/pooh_1.png";
        assertEquals(address, lastMessage().getmMsgContent());
        assertEquals("Sticker", ContactChatList.getInstance(app).getContactChat(THEM).getNewMsg());
        waitFor("the sticker's post", () -> posted("message_insert.php", "msg", base64(address)));
    }

    @Test
    public void replaySwitchesToTheFrontCameraInWhiteAndBackToThePageInBlack() {
        // The camera feature must be present, or replay takes the no-camera path tested below.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 faces back and camera 1 faces front, and replay must open camera 1.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        ChatListActivityNew activity = open();
        FrameLayout preview = activity.findViewById(R.id.impose_video_id);
        TextView title = activity.findViewById(R.id.title_name);
        TextView chatNow = activity.findViewById(R.id.msg);

        activity.findViewById(R.id.crystalbutton).performClick();
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());
        // The preview is added as the frame's last child. A second tap removes every child and
        // restores the page.
        assertTrue(preview.getChildAt(preview.getChildCount() - 1) instanceof CameraPreview);
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        assertEquals(Color.WHITE, chatNow.getCurrentTextColor());
        assertEquals(View.GONE, activity.findViewById(R.id.page_background).getVisibility());

        activity.findViewById(R.id.crystalbutton).performClick();
        assertEquals(0, preview.getChildCount());
        assertEquals(Color.BLACK, title.getCurrentTextColor());
        assertEquals(Color.BLACK, chatNow.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_background).getVisibility());
    }

    @Test
    public void replayWithoutACameraSaysSo() {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, false);
        ChatListActivityNew activity = open();
        activity.findViewById(R.id.crystalbutton).performClick();
        assertTrue(ShadowToast.showedToast("Sorry, your phone does not have a camera!"));
        // Without a camera the activity shows a toast and finishes itself.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void attachmentPicksAPictureOrAVideoThatIsUploadedThenSentAndACancelledPickSendsNothing() throws Exception {
        ChatListActivityNew activity = open();
        // Item i of the choice dialog is kinds[i] and starts a pick with request code i + 1: 1 for
        // a picture, 2 for a video.
        String[] kinds = {"Picture", "Video"};
        android.net.Uri[] pickers = {MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI};
        File video = File.createTempFile("picked", ".mp4");
        java.nio.file.Files.write(video.toPath(), "a picked film".getBytes());
        // The picture comes through a content URI whose bytes are registered with the shadow
        // resolver below. The video comes through a file URI to a real temp file.
        android.net.Uri[] picked = {android.net.Uri.parse("content://media/external/images/media/7"), android.net.Uri.fromFile(video)};
        byte[] picture = jpeg(32, 24);
        shadowOf(app.getContentResolver()).registerInputStream(picked[0], new java.io.ByteArrayInputStream(picture));
        // ISO-8859-1 maps every byte to exactly one char and back, so the binary JPEG can be
        // compared as a String with no byte replaced.
        String[] contents = {new String(picture, StandardCharsets.ISO_8859_1), "a picked film"};
        // Upload names are the sender number, "s", the receiver number and the extension, e.g.
        // "5550106s5550206.jpg". Received files below use the reverse order.
        String[] names = {ME + "s" + THEM + ".jpg", ME + "s" + THEM + ".mp4"};
        for (int i = 0; i < 2; i++) {
            activity.findViewById(R.id.attachment).performClick();
            AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(kinds[i], shadowOf(choice).getItems()[i].toString());
            shadowOf(choice).clickOnItem(i);
            org.robolectric.shadows.ShadowActivity.IntentForResult started =
                    shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(Intent.ACTION_PICK, started.intent.getAction());
            assertEquals(pickers[i], started.intent.getData());
            assertEquals(i + 1, started.requestCode);

            // A cancelled pick must leave the delivery bar hidden and send nothing before the real
            // result arrives.
            shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_CANCELED, null);
            assertEquals(View.GONE, activity.findViewById(i == 0 ? R.id.image_delivered_bar : R.id.video_delivered_bar).getVisibility());
            shadowOf(activity).receiveResult(started.intent, android.app.Activity.RESULT_OK, new Intent().setData(picked[i]));
            String name = names[i];
            // For a picked attachment, msg_encrypt is the Base64 of the file name. The file itself
            // goes under the "image" field for both kinds.
            waitFor("the message's post", () -> posted("fileUpload.php", "msg_encrypt", base64(name)));
            assertTrue(posted("fileUpload.php", "image", name));
            assertEquals(contents[i], get("http://chat.example/app/uploads/" + name));
            // The staged copy under Page/.Upload is deleted once it has been uploaded.
            assertFalse(new File(Environment.getExternalStorageDirectory(), "Page/.Upload/" + name).exists());
        }
    }

    private static byte[] jpeg(int width, int height) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    @Test
    public void aChatStartedWithAnUploadSendsTheFileThenTheMessage() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Page/.Upload/" + ME + "s" + THEM + ".jpg");
        file.getParentFile().mkdirs();
        byte[] picture = jpeg(30, 20);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        // nanoTime makes the text unique so posted() cannot match a post with the same text from
        // elsewhere.
        String msg = "Look at this " + System.nanoTime();
        Intent intent = new Intent(app, ChatListActivityNew.class).putExtra("upload", "1")
                .putExtra("filePath", file.getAbsolutePath()).putExtra("msg", msg).putExtra("isImage", true);
        ChatListActivityNew activity = open(intent);
        // The bar is shown as soon as the chat opens with an upload.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.image_delivered_bar).getVisibility());

        waitFor("the message's post", () -> posted("fileUpload.php", "msg_encrypt", base64(msg)));
        assertTrue(posted("fileUpload.php", "image", file.getName()));
        assertEquals(new String(picture, StandardCharsets.ISO_8859_1),
                get("http://chat.example/app/uploads/" + file.getName()));
        // Once the upload and the message are sent, the staged file is removed.
        assertFalse(file.exists());
    }

    @Test
    public void anUploadThatFailsSendsNoMessage() throws Exception {
        File missing = new File(Environment.getExternalStorageDirectory(), "Page/.Upload/gone.jpg");
        String msg = "Lost " + System.nanoTime();
        Intent intent = new Intent(app, ChatListActivityNew.class).putExtra("upload", "1")
                .putExtra("filePath", missing.getAbsolutePath()).putExtra("msg", msg).putExtra("isImage", true);
        ChatListActivityNew activity = open(intent);

        // The attachment button being enabled again is taken as the sign that the failed upload
        // has finished.
        waitFor("the upload", () -> activity.findViewById(R.id.attachment).isEnabled());
        // The absence of a post cannot be waited for, so any late request gets a fixed second and
        // the main looper is drained before checking that nothing was sent.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(posted("fileUpload.php", "msg_encrypt", base64(msg)));
    }

    /** Puts a file where the sender's upload would have put it on the backend. */
    private static void uploaded(String name, byte[] bytes) throws Exception {
        // Posts straight to the backend as a multipart form so the receiving side has a file to
        // download. Each part opens with "--part", its headers end with a blank CRLF line, and the
        // body closes with "--part--".
        HttpURLConnection post = (HttpURLConnection) new URL("http://chat.example/app/fileUpload.php").openConnection();
        post.setDoOutput(true);
        post.setRequestProperty("Content-Type", "multipart/form-data; boundary=part");
        try (java.io.OutputStream out = post.getOutputStream()) {
            out.write(("--part\r\nContent-Disposition: form-data; name=\"image\"; filename=\"" + name
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes());
            out.write(bytes);
            out.write("\r\n--part--\r\n".getBytes());
        }
        assertEquals(200, post.getResponseCode());
    }

    /**
     * Sets the conversation's image or video flag in the store, then sends the "unique_name"
     * broadcast that announces it. Any flag other than "image" sets the video one.
     */
    private void pending(String flag) {
        ConversationChatList conversations = ConversationChatList.getInstance(app);
        ConversationChat conversation = conversations.getConversationChat(ME + "_" + THEM);
        if (flag.equals("image")) {
            conversation.setImageImposeValue("1");
        } else {
            conversation.setPlayVideoValue("1");
        }
        conversations.updateConversationChat(conversation);
        app.sendBroadcast(new Intent("unique_name").putExtra("message", flag).putExtra("receiver", THEM));
    }

    @Test
    public void aReceivedPictureShowsFor15SecondsThenGoesAndTheNextPendingOneComes() throws Exception {
        // The received file is named sender first: THEM + "s" + ME.
        uploaded(THEM + "s" + ME + ".jpg", jpeg(40, 60));
        ChatListActivityNew activity = open();
        ImageView shown = activity.findViewById(R.id.image_impose);
        File file = new File(Environment.getExternalStorageDirectory(), "Page/.PageImages/" + THEM + ".jpg");

        pending("image");
        waitFor("the picture", () -> shown.getVisibility() == View.VISIBLE && shown.getDrawable() instanceof BitmapDrawable);
        assertTrue(file.isFile());
        // Fetching clears the pending flag back to "0".
        assertEquals("0", ConversationChatList.getInstance(app).getConversationChat(ME + "_" + THEM).getImageImposeValue());

        pending("image"); // a second picture arrives while the first is shown
        // The first picture still leaves on its own timer. The second push's flag has already been
        // cleared to "0" while it waits its turn.
        waitFor("the first picture to go", () -> shown.getVisibility() != View.VISIBLE);
        assertEquals("0", ConversationChatList.getInstance(app).getConversationChat(ME + "_" + THEM).getImageImposeValue());
        waitFor("the second picture", () -> shown.getVisibility() == View.VISIBLE);
        waitFor("the second picture to go", () -> shown.getVisibility() != View.VISIBLE);
        // The local copy in Page/.PageImages is deleted after the last picture goes.
        assertFalse(file.exists());
    }

    @Test
    public void aPictureFlaggedBeforeTheChatOpensIsFetchedOnOpening() throws Exception {
        uploaded(THEM + "s" + ME + ".jpg", jpeg(40, 60));
        ConversationChatList conversations = ConversationChatList.getInstance(app);
        ConversationChat conversation = conversations.getConversationChat(ME + "_" + THEM);
        conversation.setImageImposeValue("1");
        conversations.updateConversationChat(conversation);

        ChatListActivityNew activity = open();
        // A flag set before opening is handled on opening: the label reads "Getting Image" and the
        // flag is cleared at once.
        assertEquals("Getting Image", ((TextView) activity.findViewById(R.id.get_imagevideo)).getText().toString());
        assertEquals("0", conversations.getConversationChat(ME + "_" + THEM).getImageImposeValue());
        ImageView shown = activity.findViewById(R.id.image_impose);
        waitFor("the picture", () -> shown.getVisibility() == View.VISIBLE && shown.getDrawable() instanceof BitmapDrawable);
        // its 15-second timer would otherwise fire in a later test
        waitFor("the picture to go", () -> shown.getVisibility() != View.VISIBLE);
    }

    @Test
    public void aReceivedVideoIsDownloadedPlayedAndThenDeletedAndOnePushedWhileStoppedComesOnResuming() throws Exception {
        uploaded(THEM + "s" + ME + ".mp4", "not really a film".getBytes());
        // The controller is kept so the test can later drive pause, stop, restart and resume.
        ActivityController<ChatListActivityNew> chat =
                Robolectric.buildActivity(ChatListActivityNew.class, new Intent(app, ChatListActivityNew.class)).setup();
        ChatListActivityNew activity = chat.get();
        VideoView video = activity.findViewById(R.id.video_viewId);
        File file = new File(Environment.getExternalStorageDirectory(), "Page/.PageVideos/" + THEM + ".mp4");

        pending("video");
        waitFor("the video", () -> video.getVisibility() == View.VISIBLE);
        // The video plays from its local copy in Page/.PageVideos.
        assertEquals(file.getAbsolutePath(), shadowOf(video).getVideoURIString());
        assertEquals("not really a film", new String(java.nio.file.Files.readAllBytes(file.toPath())));
        // The shadow VideoView never prepares or completes on its own, so the test fires both
        // listeners itself with a null player.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());

        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(View.GONE, video.getVisibility());
        // Advances the main looper clock by 22 seconds so the delayed deletion of the played file
        // runs without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(22));
        assertFalse(file.exists());

        // The second push arrives while the activity is stopped. On restart and resume the flag
        // must be picked up, cleared to "0" and the file fetched again.
        chat.pause().stop();
        pending("video");
        chat.restart().resume();
        waitFor("the video pushed while stopped", () -> video.getVisibility() == View.VISIBLE);
        assertEquals("0", ConversationChatList.getInstance(app).getConversationChat(ME + "_" + THEM).getPlayVideoValue());
        assertTrue(file.isFile());
    }
}
