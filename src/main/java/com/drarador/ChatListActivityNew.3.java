package com.drarador;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import com.drarador.camera.CameraPreview;
import com.drarador.model.ConversationChat;
import com.drarador.model.ConversationChatList;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifImageView;

public class ChatListActivityNew extends Activity {
	ImageView bg_page_image;
	ImageView emojoImageView;
	android.media.MediaPlayer mediaPlayer;
	VideoView videoView;
	private FrameLayout myCameraPreview;
	private CameraPreview myCameraSurfaceView;
	Camera myCamera;
	EditText chatEditText;
	Button send_main;
	TextView chatEditText_R;
	GifImageView cursorBlink;

	private Context myContext;

	static int for_camera_preview=0;
	static int play_cam_1;
	boolean cameraFront = false;
	int get_camera=1;
	String rotation;
	static boolean camera_enable=false;
	String RECEIVER;
	String SENDER;
	
	NotificationManager nMgr ;
	private String MESSAGE_IMPOSE;
	
	int play_video_count=0;
	int play_image_count=0;

	private SharedPreferences mPageSharedPrefs;
	
	private SharedPreferences.Editor mPageSharedPrefsEditor;
	
	@Override
	public void onStart() {
		super.onStart();
		if(!mPageSharedPrefs.getBoolean("deviceIsOnline", false)){
			new AttemptForOnline().execute();
			Log.v("TAG_STATUS","ONLINE");
			mPageSharedPrefsEditor.putBoolean("deviceIsOnline",true);
			mPageSharedPrefsEditor.commit();	
		}
		
	}
public void onBackButtonPressed() {
		
		Intent intent = new Intent(this, ContactsListActivity.class);
		startActivity(intent);
	}
	public void custom_resume(){
		initialize();
		if (!hasCamera(myContext)) {
			Toast toast = Toast.makeText(myContext, "Sorry, your phone does not have a camera!", Toast.LENGTH_LONG);
			toast.show();
			finish();
		}

		try {
			releaseCameraAndPreview();
			if(myCamera==null){
				// for_camera_preview equal to 1 selects the back camera; any other value,
				// including the default 0, selects the front camera.
				if(for_camera_preview==1){
					if (findBackFacingCamera() < 0) {
						Toast.makeText(this, "No back facing camera found.", Toast.LENGTH_LONG).show();
					}else{
						// findBackFacingCamera is called a second time here only to get the id; it
						// also resets get_camera to 0 as a side effect.
						myCamera = Camera.open(findBackFacingCamera());
						myCameraSurfaceView.refreshCamera(myCamera);
					}
				}else{
					if (findFrontFacingCamera() < 0) {
						Toast.makeText(this, "No front facing camera found.", Toast.LENGTH_LONG).show();
					}else{
						// Calling findFrontFacingCamera again repeats its side effects, setting
						// get_camera to 1 and camera_enable to true.
						myCamera = Camera.open(findFrontFacingCamera());
						myCameraSurfaceView.refreshCamera(myCamera);
					}
				}
			}
		}catch (NullPointerException e) {
			releaseCameraAndPreview();
			Log.d("Page","Something is Wrong with camera");
		}catch (Exception ex) {
			Log.e(getString(R.string.app_name), "failed to open camera");
			ex.printStackTrace();
		}
	

	}
	public void initialize() {
		myCameraSurfaceView = new CameraPreview(myContext, myCamera);
		myCameraPreview.addView(myCameraSurfaceView);
	}


	/**
	 * Returns the index of the first front-facing camera, or -1 when none exists. It sets
	 * get_camera to 1 and camera_enable to true even if no front camera is found.
	 */
	private int findFrontFacingCamera() {
		get_camera=1;
		camera_enable=true;
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				cameraFront = true;
				break;
			}
		}
		return cameraId;
	}
	/**
	 * Returns the index of the first back-facing camera, or -1 when none exists. It sets
	 * get_camera to 0 before searching, so switchCamera's toggle state changes here too.
	 */
	private int findBackFacingCamera() {
		get_camera=0;
		int cameraId = -1;
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				cameraId = i;
				cameraFront = false;
				break;

			}

		}
		return cameraId;

	}
	private boolean hasCamera(Context context) {
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
			return true;
		} else {
			return false;
		}
	}
	private void releaseCamera() {
		if (myCamera != null) {
			myCamera.release();
			myCamera = null;
		}
	}
	/**
	 * Detaches the camera from the preview before releasing it, so the preview never holds a
	 * released Camera. Requires myCameraSurfaceView to be non-null.
	 */
	private void releaseCameraAndPreview() {
		myCameraSurfaceView.setCamera(null);
		if (myCamera != null) {
			myCamera.release();
			myCamera = null;
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// The chat button label is refreshed only when "MyVideo" is false; a non-empty saved chat
		// for RECEIVER shows "Resume Chat".
		if(!mPageSharedPrefs.getBoolean("MyVideo", false)){
			String chattext =mPageSharedPrefs.getString(RECEIVER+"_chat", "");
			if(chattext.length()>0){
				chatEditText_R.setText("Resume Chat");
			}else{
				chatEditText_R.setText("Chat Now");
			}}
		MESSAGE_IMPOSE="jpNotification_1234567890_jpNotification";
		new AttemptForSendImposeNotification().execute();
		// A second impose notification is sent about one second after the first, from a background
		// Timer that hops back to the UI thread.
		Timer timer = new Timer();
		timer.schedule(new send_noti(), 1000);
		mPageSharedPrefsEditor.putString("text_content", null);
		mPageSharedPrefsEditor.putString("user_check","");
		nMgr.cancel(0);
		// When play_cam_1 is 1 the old preview view is removed before custom_resume adds a fresh
		// one, so the frame layout does not collect stacked previews.
		if(ChatListActivityNew.play_cam_1==1){
			bg_page_image.setVisibility(View.GONE);
			myCameraPreview.removeView(myCameraSurfaceView);
			custom_resume();
		}
		if(ChatListActivityNew.play_cam_1==0){
			pause_function();
		}
		mPageSharedPrefsEditor.putBoolean("ApplicationIsRunning", true);
		// The putString calls above are only persisted by this commit.
		mPageSharedPrefsEditor.commit();
		getApplicationContext().registerReceiver(mMessageReceiver, new IntentFilter("unique_name"));
		refreshList();
		ConversationChatList conversationChatList = ConversationChatList.getInstance(getApplicationContext());
		ConversationChat conversationChat = conversationChatList.getConversationChat(SENDER+"_"+RECEIVER);
		// An impose value of "1" is cleared to "0" and saved before the download starts, so a
		// later resume does not start the same download again.
		if(conversationChat!=null && conversationChat.getImageImposeValue().equals("1")){
			if(play_video_count==0 && play_image_count==0){
			conversationChat.setImageImposeValue("0");
			conversationChatList.updateConversationChat(conversationChat);
			new ImageDownloadAndSave().execute();
			}
			else if(conversationChat.getPlayVideoValue().equals("1") && play_video_count==0 && play_image_count==0){
				conversationChat.setPlayVideoValue("0");
				conversationChatList.updateConversationChat(conversationChat);
			Log.d("Download","onresume");
			new ChatListActivityNew.VideoDownloadAndSave().execute();
			}
		}
	}
	
	public void below_bar_hide(){
		chatEditText_R.setVisibility(View.GONE);
		emojoImageView.setVisibility(View.GONE);
		cursorBlink.setVisibility(View.GONE);
		send_main.setVisibility(View.GONE);
	}
	public void below_bar_show(){
		chatEditText_R.setVisibility(View.VISIBLE);
		emojoImageView.setVisibility(View.VISIBLE);
		cursorBlink.setVisibility(View.VISIBLE);
		send_main.setVisibility(View.VISIBLE);
	}
	private boolean sendChatMessage() {
		chatEditText.setText("");
		return true;
	}
	/**
	 * Toggles cameras based on get_camera: 1 opens the back camera and leaves get_camera at 0 with
	 * rotation "2"; 0 opens the front camera and leaves get_camera at 1 with rotation "1". The
	 * state flips even when opening fails.
	 */
	public void switchCamera() {
		if(get_camera==1){
			if (!hasCamera(myContext)) {
				Toast toast = Toast.makeText(myContext,
				"Sorry, your phone does not have a camera!",
				Toast.LENGTH_LONG);
				toast.show();
				// finish() does not return, so the camera switch below still runs on a device
				// without a camera.
				finish();
			}
			
			try {
				releaseCameraAndPreview();
				if(myCamera==null){
					if (findBackFacingCamera() < 0) {
						Toast.makeText(this, "No back facing camera found.", Toast.LENGTH_LONG).show();
						} else{
							myCamera = Camera.open(findBackFacingCamera());
							myCameraSurfaceView.refreshCamera(myCamera);
							
						}
					}
				}catch (NullPointerException e) {
					releaseCameraAndPreview();
					Log.d("Page","Something is Wrong with camera");
					}catch (Exception ex) {
						Log.e(getString(R.string.app_name), "failed to open camera");
						ex.printStackTrace();
					}
			
			rotation="2";
			get_camera=0;
		}else {
			if (!hasCamera(myContext)) {
				Toast toast = Toast.makeText(myContext,
				"Sorry, your phone does not have a camera!",
				Toast.LENGTH_LONG);
				toast.show();
				finish();
			}
			
			try {
				releaseCameraAndPreview();
				if(myCamera==null){
					if (findFrontFacingCamera() < 0) {
						Toast.makeText(this, "No front facing camera found.", Toast.LENGTH_LONG).show();
						}else{
							myCamera = Camera.open(findFrontFacingCamera());
							myCameraSurfaceView.refreshCamera(myCamera);
						}
					}
				}catch (NullPointerException e) {
					releaseCameraAndPreview();
					Log.d("Page","Something is Wrong with camera");
					}catch (Exception ex) {
						Log.e(getString(R.string.app_name), "failed to open camera");
						ex.printStackTrace();
					}
			
			rotation="1";
			get_camera=1;
		}

	}

	public void play_video_simple(){
		String s1=RECEIVER+".mp4";
		// The video path is fixed per RECEIVER, for example ".../Page/.PageVideos/alice.mp4" for a
		// receiver named "alice".
		final File directory_video = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Page/.PageVideos/"+RECEIVER+".mp4");
		String LINK =directory_video.toString();
		if(directory_video.exists()){
			MediaController myMediacontroller = new MediaController(this);
			Uri video = Uri.parse(LINK);   
			videoView.setVideoURI(video);
			videoView.setOnPreparedListener(new OnPreparedListener() {
			       @Override
			       public void onPrepared(MediaPlayer mp){
			    	   mediaPlayer = mp;
			    	   videoView.start();
			       }
			        });
			
			// Loop the video by restarting playback when it finishes
			videoView.setOnCompletionListener(new OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					// Restarting through play_video_simple sets the URI again and re-checks the
					// file, so a deleted file ends the loop with a toast.
					play_video_simple();
					
				}
			});
		}else{
			Toast.makeText(this,"Sorry There is no Video File exist", Toast.LENGTH_SHORT).show();
			
		}
	}
/**
 * Runs on the Timer thread, so the notification task is posted to the UI thread before it is
 * executed.
 */
private class send_noti extends TimerTask
{
  @Override
  public void run() {
	  runOnUiThread ( new Runnable () 
	    {
	       @Override
	       public void run () 
	       {    
	     	MESSAGE_IMPOSE="VideoImposedUserOnline";
			new AttemptForSendImposeNotification().execute();
	       }
	    } );
      
  }
}




}
