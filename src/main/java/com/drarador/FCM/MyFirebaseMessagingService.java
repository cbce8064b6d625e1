/*
 * Handles Firebase data messages for a chat app: the "message" field is Base64-decoded and then
 * either queued as a chat push or treated as a broadcast. Chat payloads have the form content
 * ",qc," sender. They are queued in PushNotificationList, and generatePushNotifications drains
 * that queue on the current thread or after a one-second Timer delay. Draining updates the
 * contact, conversation, message and priority stores, sends local broadcasts so open screens
 * refresh, updates the launcher badge and posts a system notification. Other payloads either start
 * a background POST that reports the user or show a news notification. The state shared between
 * steps is the "mPageSharedPrefs" preferences plus instance fields such as SENDER and text_msg,
 * and displayNotification must set SENDER and the preferences before any drain reads them.
 */
package com.drarador.FCM;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drarador.ContactsListActivity;
import com.drarador.Globals;
import com.drarador.MainActivity;
import com.drarador.R;
import com.drarador.jsonparser.JSONParser;
import com.drarador.model.ContactChat;
import com.drarador.model.ContactChatList;
import com.drarador.model.ConversationChat;
import com.drarador.model.ConversationChatList;
import com.drarador.model.MessageChat;
import com.drarador.model.MessageChatList;
import com.drarador.model.PriorityContact;
import com.drarador.model.PriorityContactList;
import com.drarador.model.PushNotification;
import com.drarador.model.PushNotificationList;
import com.drarador.util.ThreadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.apache.commons.codec.binary.Base64;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The platform creates this service and calls onMessageReceived once per incoming data message, on
 * a background thread rather than the main thread. The instance fields below therefore carry state
 * from one message to the next only while the same service instance stays alive.
 */
public class MyFirebaseMessagingService  extends FirebaseMessagingService{
    private static final String TAG = "MyFirebaseMsgService";
	private static final String TAG_TOKEN = "token";
	private static final String TAG_SESSION_ID = "sessionId";

   	/**
   	 * Endpoint that AttemptForSendMessage POSTs the local user number to when a broadcast payload
   	 * contains "CountActiveUsers".
   	 */
   	private static final String COUNT_URL="https://chat-backend.example/PAGE/count_check.php/";  
   	/**
   	 * Static, so it keeps counting across service instances within one process; it goes up once
   	 * for each received message.
   	 */
   	public static int count=0; 
   	/**
   	 * Used only from AttemptForSendMessage's background thread to perform the POST.
   	 */
   	private JSONParser jsonParser = new JSONParser();
   	
   	
   	//Notification
	Boolean createNotificationFlag=false;
    /**
     * Stays null until the first chat notification built by this instance. After that it holds the
     * accumulated "text_content" preference, which decides whether notification text starts fresh
     * or has the new line prepended.
     */
    String text_msg;
    String caller_number;
	/**
	 * Last sender content and sender number parsed from a ",qc," payload; displayNotification
	 * overwrites them on every chat message.
	 */
	String receiverContent,receiver;
    /**
     * Each pair turns a fixed Base64 literal into bytes and then into a String using the platform
     * default charset. The resulting strings prefix the photo, video, audio-call and video-call
     * texts shown in previews and notifications.
     */
    byte[] b_photo = Base64.decodeBase64("8J+Ttw==".getBytes());
    String message_photo = new String(b_photo);
    byte[] b_video = Base64.decodeBase64("8J+TuQ==".getBytes());
    String message_video = new String(b_video);
    byte[] b_audio = Base64.decodeBase64("8J+Tng==".getBytes());
    String message_audio = new String(b_audio);
    byte[] b_videocall = Base64.decodeBase64("8J+TsQ==".getBytes());
    String message_videocall = new String(b_videocall);    
    
     //Time / Date
     private String formattedDate;
     public static final String ACTION_FINISH = "com.pagemessenger.ACTION_FINISH";
     /**
      * Both timestamp fields are refreshed once at the start of each drain, so every push handled
      * in one drain shares the same time and date strings.
      */
     private String formattedTime;
 	/**
 	 * Notification body text set by the branch that handled the current push. The chat
 	 * notification builders apply it last, so it becomes the collapsed content text.
 	 */
 	String notificationMessage;
 	 /**
 	  * Local user's number, read from the "userNumber" preference; conversation IDs are built as
 	  * SENDER + "_" + other number, for example "111_222".
 	  */
 	 String SENDER;
 	 String RECEIVER;
  	/**
  	 * Opened and assigned in displayNotification; generatePushNotifications reads and writes
  	 * through both fields without reopening them.
  	 */
  	private SharedPreferences mPageSharedPrefs;
	private SharedPreferences.Editor mPageSharedPrefsEditor;
	
	
    /**
     * Resolved when the service is constructed; the news and drain methods resolve their own local
     * copy of the same default notification sound.
     */
    Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);


    /**
     * Returns true only when some running process has the app's package name as its process name
     * and foreground importance. A service running in a separately named process would therefore
     * not match.
     */
    private static boolean isForeground(Context context){
    	ActivityManager am = (ActivityManager)context.getSystemService(ACTIVITY_SERVICE);
    	List< ActivityManager.RunningAppProcessInfo > runningAppProcesses = am.getRunningAppProcesses();
    	String packageName = context.getPackageName();
    	for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcesses){
    		if(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND ==
    				appProcess.importance && packageName.equals(appProcess.processName))

    			return true;
    	}
    	return false;
    }


	/**
	 * Sends two heartbeat action broadcasts, counts the message and hands the "message" data value
	 * to displayNotification. If the data map has no "message" key the value is null, and
	 * displayNotification throws at getBytes.
	 */
	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.GTALK_HEARTBEAT"));
		getApplicationContext().sendBroadcast(new Intent("com.google.android.intent.action.MCS_HEARTBEAT"));
		Log.d(TAG, remoteMessage.toString());
		count++;
		String message = remoteMessage.getData().get("message");
		// Both branches end in the same call; foreground state only adds a debug log here, and the
		// foreground check that matters is repeated inside displayNotification.
		if(isForeground(this)) {
			Log.d("ForIOS", "Decode"+message);
			displayNotification(message);
		} else {
			displayNotification(message);
		}
	}


	/**
	 * Opens the preferences, loads SENDER, decodes the payload and routes it. Chat payloads are
	 * queued and drained, and any other raw payload longer than two characters goes to PageNews;
	 * shorter ones are dropped.
	 */
	private void displayNotification(String message){
		mPageSharedPrefs=getSharedPreferences("mPageSharedPrefs",MODE_PRIVATE);
		mPageSharedPrefsEditor=mPageSharedPrefs.edit();
		SENDER = mPageSharedPrefs.getString("userNumber", "");
		RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		byte[]decodedBytes=Base64.decodeBase64(message.getBytes());
		// The decoded bytes become a String with the platform default charset before the separator
		// test.
		String decodedMessage=new String(decodedBytes);
		// Chat payloads are recognised only by the ",qc," separator. For example,
		// "hello,qc,5551234" splits into receiverContent "hello" and receiver "5551234". A payload
		// ending in the separator yields one token, because split drops trailing empty strings, so
		// tokens[1] throws and the empty catch below drops the message.
		if(decodedMessage.contains(",qc,")){
			try {
				String[] tokens=decodedMessage.split(",qc,");
				receiverContent=tokens[0];
				receiver=tokens[1];
				Log.d("message_decode",receiverContent+"::::"+decodedMessage);
				PushNotification mPushNotification=new PushNotification();
				mPushNotification.setReceiverContent(receiverContent);
				mPushNotification.setReceiverNumber(receiver);
				// The push is stored in the queue before any notification work, so the drain below
				// sees it together with any entries still waiting from earlier messages.
				PushNotificationList.getInstance(getApplicationContext()).addPushNotification(mPushNotification);
				// In the foreground the queue is drained immediately on this thread. Otherwise a
				// new Timer fires GeneratePushNotificationsTask after 1000 ms, and that task hands
				// the drain to ThreadUtils.
				if(isForeground(this)) {
					generatePushNotifications();
				}else if(!isForeground(this)){
					Timer timer=new Timer();
					timer.schedule(new GeneratePushNotificationsTask(), 1000);
				}
			} catch (Exception e) {

			}

		}else if(message.length()>2){
			PageNews(message);
		}
	}


	/**
	 * Sends an implicit broadcast with action "updateContactsActivity" and a "message" extra such
	 * as "refresh", "del_Image" or "del_Video". Only receivers registered for that action
	 * elsewhere react to it.
	 */
	static void updateContactsActivity(Context context, String message)
    {
    	Intent intent = new Intent("updateContactsActivity");
    	intent.setAction("updateContactsActivity");
 	    intent.putExtra("message", message);
 	    context.sendBroadcast(intent);
    }
    /**
     * Broadcast for the conversation screen with action "unique_name", carrying the event word and
     * the other party's number so a receiver can tell which conversation changed.
     */
    static void updateMyActivity(Context context, String message,String receiver)
    {
    	Intent intent = new Intent("unique_name");
    	intent.setAction("unique_name");
 	    intent.putExtra("message", message);
 	    intent.putExtra("receiver", receiver);
 	    context.sendBroadcast(intent);
    }
   
    /**
     * Same message and receiver extras as updateMyActivity, sent under action "videocallActivity"
     * so that screen's receiver gets the same events.
     */
    static void ImposeScreenActivity(Context context, String message,String receiver)
    {
    	Intent intent = new Intent("videocallActivity");
    	intent.setAction("videocallActivity");
 	    intent.putExtra("message", message);
 	    intent.putExtra("receiver", receiver);
 	    context.sendBroadcast(intent);
    }

	/**
	 * Crops a bitmap to an ellipse inscribed in its bounds, which is a circle for square
	 * thumbnails. An opaque oval is drawn first, then SRC_IN keeps source pixels only where the
	 * oval has alpha. The input is recycled and must not be drawn again. A null input throws
	 * NullPointerException at getWidth, which is caught, so null is returned and the notification
	 * gets no large icon.
	 */
	private Bitmap getCircleBitmap(Bitmap bitmap) {
		 Bitmap output=null;
		try {
	        output = Bitmap.createBitmap(bitmap.getWidth(),
	                bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	        Canvas canvas = new Canvas(output);
	
	        // Only the opaque alpha of this colour matters, because SRC_IN takes colour from the
	        // source bitmap and coverage from the oval.
	        final int color = 0xffff0000;
	        final Paint paint = new Paint();
	        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	        final RectF rectF = new RectF(rect);
	
	        paint.setAntiAlias(true);
	        // Clears the new bitmap to fully transparent so everything outside the oval stays
	        // see-through.
	        canvas.drawARGB(0, 0, 0, 0);
	        paint.setColor(color);
	        canvas.drawOval(rectF, paint);
	
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
	        canvas.drawBitmap(bitmap, rect, rect, paint);
	        // The source is recycled here, so a second getCircleBitmap call with the same bitmap
	        // fails inside createBitmap or drawBitmap.
	        bitmap.recycle();
		} catch (NullPointerException ne) {
			ne.printStackTrace();
		}
        return output;
    }
	 /**
	  * Runs on the Timer thread created in displayNotification and passes the whole queue drain to
	  * ThreadUtils.runOnUiThread instead of running it on that Timer thread.
	  */
	 public class GeneratePushNotificationsTask extends TimerTask 
	 {
		public void run()
		{
			 ThreadUtils.runOnUiThread(new Runnable() {
				 @Override
				 public void run() {
					 generatePushNotifications();
				 }
			 });		   
		 }
	 }
	 /**
	     * Background Async Task to Send HTTP Request
	     * */
	    private class AttemptForSendMessage extends AsyncTask<String, String, String> {
	        /**
	         * Before starting background thread
	         * */
	        @Override
	        protected void onPreExecute() {
	            // No setup is needed before the request; the POST runs entirely in doInBackground.
	            super.onPreExecute();
	        }
	 
	        /**
	         * Returns "" when the request path completes. The "Error :" text appears only if
	         * something escapes sendRegistrationIdToBackend, which already catches every Exception
	         * itself.
	         */
	        @Override
	        protected String doInBackground(String... args) {
	        	String msg="";
	            try {
	            	sendRegistrationIdToBackend();
	            } catch (Exception ex) {
	 
	                msg="Error :" + ex.getMessage();
	            } 
				return msg;
	        }
	        /**
	         * POSTs user_one=SENDER to COUNT_URL through JSONParser and logs the response's
	         * toString. Any failure, including a null response, is caught and printed, and the
	         * method always returns null.
	         */
	        private String sendRegistrationIdToBackend() {
	        	// Building Parameters
				try {
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					// SENDER was loaded from preferences by displayNotification just before
					// PageNews started this task.
					params.add(new BasicNameValuePair("user_one", SENDER));
					
 	            	Log.d("request!", "starting");
				    
				    Log.d("Trying to send message!", jsonParser.makeHttpRequest(COUNT_URL, "POST", params).toString());
    			}catch (Exception e) {
					e.printStackTrace();
				} 
				 return null;
	        	}
	        /**
	         * After completing background task
	         * **/
	        protected void onPostExecute(String message) {
 	        	// Runs after doInBackground and only logs; the returned string is not examined.
 	        	Log.d("Sent","sent done");
	        	}
	        
	}
	/**
	 * Handles non-chat payloads by testing the raw message text. Text containing
	 * "CountActiveUsers" starts the count POST; any other text becomes a news notification whose
	 * tap opens a store page.
	 */
	public void PageNews(String message){
		if(message.contains("CountActiveUsers")){
			new AttemptForSendMessage().execute();
		}else{
			String url = "https://play.google.com/store/apps/details?id=com.pagemessenger";
			Intent resultIntent = new Intent(Intent.ACTION_VIEW);
			resultIntent.setData(Uri.parse(url));
			
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent slot, so each news
			// notification refreshes the same pending intent.
			PendingIntent resultPendingIntent =
			    PendingIntent.getActivity(
			    this,
			    0,
			    resultIntent,
			    PendingIntent.FLAG_UPDATE_CURRENT 
			);
			 Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			
			try {
				// The vibration pattern alternates off and on durations in milliseconds: wait
				// 1000, vibrate 1000, wait 1000, vibrate 1000, wait 1000.
				Notification n  = new Notification.Builder(this).setSmallIcon(R.drawable.ic_stat_name).setContentTitle("PAGE News").setContentText(message).setStyle(new Notification.BigTextStyle().bigText(message)).setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).setContentIntent(resultPendingIntent).setSound(soundUri).setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 }).build();
				NotificationManager notificationManager = 
				  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

				// ID 0 is also used by every chat and missed-call notification, so posting any of
				// them replaces whichever one is showing.
				notificationManager.notify(0, n);
			} catch (Exception e) {
				Notification n  = new Notification.Builder(this).setSmallIcon(R.drawable.ic_stat_name).setContentTitle("PAGE News").setContentText(message).setStyle(new Notification.BigTextStyle().bigText(message)).setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true).setContentIntent(resultPendingIntent).setSound(soundUri).setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 }).build();
				NotificationManager notificationManager = 
				  (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

				notificationManager.notify(0, n);
			}
					
			
			
		}
		

	}


	/**
	 * Sends a BADGE_COUNT_UPDATE broadcast naming this package and its launcher activity, and
	 * returns without broadcasting when no launcher activity is found. The drain in this class
	 * sets badges through ShortcutBadger instead.
	 */
	public static void setBadge(Context context, int count) {
		String launcherClassName = getLauncherClassName(context);
		if (launcherClassName == null) {
			return;
		}
		Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
		intent.putExtra("badge_count", count);
		intent.putExtra("badge_count_package_name", context.getPackageName());
		intent.putExtra("badge_count_class_name", launcherClassName);
		context.sendBroadcast(intent);
	}

	/**
	 * Queries all MAIN/LAUNCHER activities and returns the class name of the first one whose
	 * package matches this app, compared case-insensitively, or null if none matches.
	 */
	public static String getLauncherClassName(Context context) {

		PackageManager pm = context.getPackageManager();

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
		for (ResolveInfo resolveInfo : resolveInfos) {
			String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
			if (pkgName.equalsIgnoreCase(context.getPackageName())) {
				return resolveInfo.activityInfo.name;
			}
		}
		return null;
	}


	/**
	 * Drains every queued push. Each push is removed from the store and then handled by one of two
	 * branches. For an unknown sender, control messages are ignored and a ContactChat is created.
	 * For a known sender, control markers or message types are matched in order against the
	 * content. Most branches that store a message also set notificationMessage and
	 * createNotificationFlag, then a shared block decides whether to post notification ID 0.
	 */
	public void generatePushNotifications( ){
		Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
        formattedTime = df.format(c.getTime());
        SimpleDateFormat ddf = new SimpleDateFormat("dd-MM-yyyy");
        formattedDate = ddf.format(c.getTime());
        // Thumbnails are looked up by the other party's number, for example receiver "5551234"
        // maps to "thumbnail/5551234.jpg" under external storage. A missing file makes decodeFile
        // return null, which leaves the notification without a large icon.
        File imagesFolder = new File(Environment.getExternalStorageDirectory(),"/Page/.Page_Picture/thumbnail/");
		ArrayList<PushNotification> pushNotifications=PushNotificationList.getInstance(this).getPushNotifications();
		Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
		Log.d("Loop",String.valueOf(pushNotifications.size()));
		for(Integer i=0;i<pushNotifications.size();i++) {
			String Push_Receiver = pushNotifications.get(i).getReceiverNumber();
			String Push_Content=pushNotifications.get(i).getReceiverContent();
			// The entry is deleted from the persistent queue as soon as it is read, so a later
			// drain does not handle it again.
			PushNotificationList.getInstance(getApplicationContext()).deletePush(pushNotifications.get(i));
			// Each push must earn its own notification; without this reset a previous push's true
			// value would notify for silent events.
			createNotificationFlag=false;

			String filePath = imagesFolder + "/" +Push_Receiver+".jpg";
			BitmapFactory.Options options = new BitmapFactory.Options();
			Bitmap thumbnailBitmap = BitmapFactory.decodeFile(filePath,options);
			
			Intent notificationIntent = new Intent(this, MainActivity.class);
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The long millisecond time is cast to int, which keeps only its low 32 bits, as a
			// request code that differs from one millisecond to the next.
			int requestID = (int) System.currentTimeMillis();
			PendingIntent pendingIntent = PendingIntent.getActivity(this, requestID, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			ContactChatList mContactChatList = ContactChatList.getInstance(this);
			// The lookup key is the other party's number. Null means no contact row exists yet,
			// and the first branch creates one.
			ContactChat contactChat = mContactChatList.getContactChat(Push_Receiver);
			if (contactChat == null) {
				// New contacts start at zero here, so every media branch stores a message count of
				// "1", while the plain-text branch stores "0".
				Integer count =0;
				// Control messages for unknown contacts are ignored
				if (!Push_Content.contains("addContactNotify_1234567890_addContactNotify")
						&& !Push_Content.contains("jpNotification_1234567890_jpNotification")
						&& !Push_Content.contains("DelProfile_1234567890_DelProfile")
						&& !Push_Content.contains("Profile_1234567890_Profile")
						&& !Push_Content.contains("delete_message-")) {
					// Extensions are tested in this order with contains, so content holding both
					// ".mp4" and ".jpg" is treated as video, and any text that merely mentions
					// ".png" is treated as a sticker.
					if (Push_Content.contains(".mp4")) {
						// The badge is applied before and after the contact is added; the first
						// call still reflects the old total.
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
						Log.d("TotalCount",String.valueOf(mContactChatList.getTotalCount()));
						ConversationChatList mConversationChatList=ConversationChatList.getInstance(this);
						// Conversation flags are created as "0"/"1" strings with play-video set to
						// "1". An existing conversation only has that flag switched on, and the
						// other flags are left as they were.
						ConversationChat mConversationChat=mConversationChatList.getConversationChat(SENDER+"_"+Push_Receiver);
						if(mConversationChat==null){
							mConversationChat=new ConversationChat();
							mConversationChat.setConversationID(SENDER +"_"+Push_Receiver);
							mConversationChat.setNewMessageReceivedValue("0");
							mConversationChat.setDeleteMessageValue("0");
							mConversationChat.setImageImposeValue("0");
							mConversationChat.setPlayVideoValue("1");
							mConversationChatList.addConversationChat(mConversationChat);
						}else if(mConversationChat!=null){
							mConversationChat.setPlayVideoValue("1");
							mConversationChatList.updateConversationChat(mConversationChat);
						}
						// One shared priority counter is incremented and stored, and the new
						// contact takes the new value. For example, 41 becomes 42, so the most
						// recently active contact holds the highest priority.
						PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
						pContact.setPriorityValue(pContact.getPriorityValue() + 1);
						PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
						contactChat = new ContactChat();
						contactChat.setPriority(pContact.getPriorityValue());
						count=count+1;
						contactChat.setNewMsg(message_video+" Video Received.");
						contactChat.setMsgTime(formattedTime);
						contactChat.setOnlineTIME(formattedTime);
						contactChat.setStatus("1");
						contactChat.setOnline("1");
						
						contactChat.setMsgCount(count+"");
						contactChat.setReadUnreadStatus("0");
						contactChat.setNumber(Push_Receiver);
						contactChat.setUsername(Push_Receiver);
						contactChat.setColor("newProfile");
						contactChat.setCastStatus("0");
						contactChat.setGcmId("0");
						mContactChatList.addContactChat(contactChat);
						
						createNotificationFlag=true;
						notificationMessage=contactChat.getUsername()+" send you a video "+message_video;
						// Video and image branches tell the conversation screen "video" or "image"
						// and the contact list "refresh". They store no MessageChat row, unlike
						// the GIF, sticker and text branches.
						updateMyActivity(getApplicationContext(),"video",Push_Receiver);
						updateContactsActivity(getApplicationContext(),"refresh");
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());

					}else if (Push_Content.contains(".jpg")) {

						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
						Log.d("TotalCount",String.valueOf(mContactChatList.getTotalCount()));
						ConversationChatList mConversationChatList=ConversationChatList.getInstance(this);
						ConversationChat mConversationChat=mConversationChatList.getConversationChat(SENDER+"_"+Push_Receiver);
						if(mConversationChat==null){
							mConversationChat=new ConversationChat();
							mConversationChat.setConversationID(SENDER+"_"+Push_Receiver);
							mConversationChat.setNewMessageReceivedValue("0");
							mConversationChat.setDeleteMessageValue("0");
							mConversationChat.setImageImposeValue("1");
							mConversationChat.setPlayVideoValue("0");
							mConversationChatList.addConversationChat(mConversationChat);
						}else if(mConversationChat!=null){
							mConversationChat.setImageImposeValue("1");
							mConversationChatList.updateConversationChat(mConversationChat);
						}
						PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
						pContact.setPriorityValue(pContact.getPriorityValue() + 1);
						PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
						contactChat = new ContactChat();
						contactChat.setPriority(pContact.getPriorityValue());
						count=count+1;
						contactChat.setStatus("1");
						contactChat.setNewMsg(message_photo+" Photo Received.");
						contactChat.setMsgTime(formattedTime);
						contactChat.setOnlineTIME(formattedTime);
						contactChat.setOnline("1");
						
						contactChat.setMsgCount(count+"");
						contactChat.setReadUnreadStatus("0");
						contactChat.setNumber(Push_Receiver);
						contactChat.setUsername(Push_Receiver);
						contactChat.setColor("4");
						contactChat.setCastStatus("0");
						contactChat.setGcmId("0");
						mContactChatList.addContactChat(contactChat);
						
						createNotificationFlag=true;
						notificationMessage=contactChat.getUsername()+" send you an Image "+message_photo;
						updateMyActivity(getApplicationContext(),"image",Push_Receiver);
						updateContactsActivity(getApplicationContext(),"refresh");
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());

					} else if (Push_Content.contains(".gif")) {
						// GIF pushes also store the raw content as an unread MessageChat (status
						// "0") sent by the other party, and notify both chat screens with
						// "refresh".
						PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
						pContact.setPriorityValue(pContact.getPriorityValue() + 1);
						PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
						contactChat = new ContactChat();
						contactChat.setPriority(pContact.getPriorityValue());
						count = count + 1;
						contactChat.setNewMsg("GIF");
						contactChat.setMsgTime(formattedTime);
						contactChat.setOnlineTIME(formattedTime);
						contactChat.setStatus("1");
						contactChat.setOnline("1");
						contactChat.setMsgCount(count + "");
						contactChat.setReadUnreadStatus("0");
						contactChat.setNumber(Push_Receiver);
						contactChat.setUsername(Push_Receiver);
						contactChat.setColor("4");
						contactChat.setCastStatus("0");
						contactChat.setGcmId("0");
						mContactChatList.addContactChat(contactChat);
						MessageChat mMessageChat = new MessageChat();
						mMessageChat.setmConversationID(SENDER + "_" + Push_Receiver);
						mMessageChat.setmMsgContent(Push_Content);
						mMessageChat.setmMsgSendBy(Push_Receiver);
						mMessageChat.setmMsgTime(formattedTime);
						mMessageChat.setmMsgDate(formattedDate);
						mMessageChat.setMsgStatus("0");
						MessageChatList.getInstance(getApplicationContext()).addMessageChat(mMessageChat);
						createNotificationFlag = true;
						notificationMessage = contactChat.getUsername() + " GIF.";
						updateMyActivity(getApplicationContext(), "refresh", Push_Receiver);
						ImposeScreenActivity(getApplicationContext(), "refresh", Push_Receiver);
						updateContactsActivity(getApplicationContext(), "refresh");
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
						Log.d("TotalCount",String.valueOf(mContactChatList.getTotalCount()));
					} else if (Push_Content.contains(".png")) {
						// Sticker content is stored and announced exactly like the GIF branch,
						// except that the preview and notification text read "Sticker".
						PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
						pContact.setPriorityValue(pContact.getPriorityValue() + 1);
						PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
						contactChat = new ContactChat();
						contactChat.setPriority(pContact.getPriorityValue());
						count = count + 1;
						contactChat.setNewMsg("Sticker");
						contactChat.setMsgTime(formattedTime);
						contactChat.setOnlineTIME(formattedTime);
						contactChat.setStatus("1");
						contactChat.setOnline("1");
						contactChat.setMsgCount(count + "");
						contactChat.setReadUnreadStatus("0");
						contactChat.setNumber(Push_Receiver);
						contactChat.setUsername(Push_Receiver);
						contactChat.setColor("4");
						contactChat.setCastStatus("0");
						contactChat.setGcmId("0");
						mContactChatList.addContactChat(contactChat);
						MessageChat mMessageChat = new MessageChat();
						mMessageChat.setmConversationID(SENDER + "_" + Push_Receiver);
						mMessageChat.setmMsgContent(Push_Content);
						mMessageChat.setmMsgSendBy(Push_Receiver);
						mMessageChat.setmMsgTime(formattedTime);
						mMessageChat.setmMsgDate(formattedDate);
						mMessageChat.setMsgStatus("0");
						MessageChatList.getInstance(getApplicationContext()).addMessageChat(mMessageChat);
						
						createNotificationFlag = true;
						notificationMessage = contactChat.getUsername() + " Sticker.";
						updateMyActivity(getApplicationContext(), "refresh", Push_Receiver);
						ImposeScreenActivity(getApplicationContext(), "refresh", Push_Receiver);
						updateContactsActivity(getApplicationContext(), "refresh");
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
						Log.d("TotalCount",String.valueOf(mContactChatList.getTotalCount()));
					}  else {

						// Plain text from an unknown sender only creates the contact with the text
						// as its preview and a count of "0". No message row is stored and
						// createNotificationFlag stays false, so no notification follows.
						PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
						pContact.setPriorityValue(pContact.getPriorityValue() + 1);
						PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
						contactChat = new ContactChat();
						contactChat.setPriority(pContact.getPriorityValue());
						contactChat.setNumber(Push_Receiver);
						contactChat.setUsername(Push_Receiver);
						contactChat.setReadUnreadStatus("0");
						contactChat.setColor("4");
						contactChat.setStatus("1");
						contactChat.setCastStatus("0");
						contactChat.setNewMsg(Push_Content);
						contactChat.setMsgTime(formattedTime);
						contactChat.setMsgCount("0");
						contactChat.setGcmId("0");
						contactChat.setOnline("1");
						contactChat.setOnlineTIME(formattedTime);
						mContactChatList.addContactChat(contactChat);
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
						Log.d("TotalCount",String.valueOf(mContactChatList.getTotalCount()));
					}
					// The && binds tighter than ||. No notification is shown when the app is
					// running with this same receiver's conversation open, or when no branch set
					// createNotificationFlag, which is cleared for each push taken from the queue.
					if(mPageSharedPrefs.getBoolean("ApplicationIsRunning", false)&&mPageSharedPrefs.getString("receiverNumber", "").equals(Push_Receiver)||!createNotificationFlag){
					}else{
						// The notification is skipped while Globals reports a video call in
						// progress.
						Globals sharedData = Globals.getInstance();
					     sharedData.setIsInVideoChat(1);
					     if(sharedData.isInVideoCall()){
					     }else{
							 Intent intent = new Intent(this,ContactsListActivity.class);
							 // Tapping opens ContactsListActivity. The request code changes every
							 // millisecond, so each notification gets its own PendingIntent.
							 PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
							 // On the first notification for this instance, media file names
							 // become readable labels and the preference is reset to a single
							 // line. For example, GIF content from "5551234" stores "5551234 :
							 // GIF".
							 if(text_msg==null){
								 if(Push_Content.contains(".png")){
									 Push_Content="Sticker";
								 }else if(Push_Content.contains(".gif")){
									 Push_Content="GIF";
								 }else if(Push_Content.contains(".jpg")){
									 Push_Content=" Picture Received "+message_photo;
									 notificationMessage= " Photo Received "+message_photo;
								 }else if(Push_Content.contains(".mp4")){
									 Push_Content=" Video Received "+message_video;
									 notificationMessage=" Video received "+message_video;
								 }
								 mPageSharedPrefsEditor.putString("text_content",contactChat.getUsername()+" : "+Push_Content);
								 mPageSharedPrefsEditor.commit();
								 text_msg=mPageSharedPrefs.getString("text_content", "");
							 }else{
								 // If the accumulated text lacks the current sender's name,
								 // "user_testing" is set true and stays true, since nothing in
								 // this class clears it. Later notifications then use the
								 // icon-less layout.
								 Boolean multipleSenders=mPageSharedPrefs.getBoolean("user_testing", false);
								 if(!text_msg.contains(contactChat.getUsername())&&multipleSenders.equals(false)){
									 mPageSharedPrefsEditor.putBoolean("user_testing", true);
								 }
								 // The newest line is prepended, so with "A : hi" stored, a new
								 // "hello" from B gives "B : hello\nA : hi". Because ID 0 is
								 // reused, this text is what keeps earlier messages visible.
								 mPageSharedPrefsEditor.putString("text_content",contactChat.getUsername()+" : "+contactChat.getNewMsg()+"\n"+mPageSharedPrefs.getString("text_content", "")); 
								 mPageSharedPrefsEditor.commit();
								 text_msg=mPageSharedPrefs.getString("text_content", "");
							 }
							 Boolean multipleSenders=mPageSharedPrefs.getBoolean("user_testing", false);
							 if(multipleSenders.equals(true)){
								 try {
									 // setContentText runs twice and the last call wins, so the
									 // collapsed line shows notificationMessage while the
									 // accumulated text_msg appears only in the expanded
									 // BigTextStyle view.
									 Notification n  = new Notification.Builder(this)
										        .setSmallIcon(R.drawable.ic_stat_name)
										        .setContentTitle("PAGE")
										        .setContentText(text_msg)
										        .setStyle(new Notification.BigTextStyle().bigText(text_msg))
										        .setDefaults(Notification.DEFAULT_SOUND)
										        .setAutoCancel(true)
										        .setSound(soundUri)
										        .setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 })
										        .setContentIntent(pIntent).setContentText(notificationMessage).build();
										   		NotificationManager notificationManager = 
									            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
										  
										notificationManager.notify(0, n);
								} catch (Exception e) {
									Notification n  = new Notification.Builder(this)
									        .setSmallIcon(R.drawable.ic_stat_name)
									        .setContentTitle("PAGE")
									        .setContentText(text_msg)
									        .setStyle(new Notification.BigTextStyle().bigText(text_msg))
									        .setDefaults(Notification.DEFAULT_SOUND)
									        .setAutoCancel(true)
									        .setSound(soundUri)
									        .setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 })
									        .setContentIntent(pIntent).setContentText(notificationMessage).build();
									   		NotificationManager notificationManager = 
								            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
									  
									notificationManager.notify(0, n);
								}
							 }else{
								 try {
									 Notification n  = new Notification.Builder(this)
										        .setSmallIcon(R.drawable.ic_stat_name)
										        .setContentTitle("PAGE")
										        .setLargeIcon(getCircleBitmap(thumbnailBitmap))
										        .setContentText(text_msg)
										        .setStyle(new Notification.BigTextStyle().bigText(text_msg))
										        .setDefaults(Notification.DEFAULT_SOUND)
										        .setAutoCancel(true)
										        .setSound(soundUri)
										        .setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 })
										        .setContentIntent(pIntent).setContentText(notificationMessage).build();
										   		NotificationManager notificationManager = 
									            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
										  
										notificationManager.notify(0, n);
								} catch (Exception e) {
									Notification n  = new Notification.Builder(this)
									        .setSmallIcon(R.drawable.ic_stat_name)
									        .setContentTitle("PAGE")
									        .setLargeIcon(getCircleBitmap(thumbnailBitmap))
									        .setContentText(text_msg)
									        .setStyle(new Notification.BigTextStyle().bigText(text_msg))
									        .setDefaults(Notification.DEFAULT_SOUND)
									        .setAutoCancel(true)
									        .setSound(soundUri)
									        .setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 })
									        .setContentIntent(pIntent).setContentText(notificationMessage).build();
									   		NotificationManager notificationManager = 
									   				(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
									notificationManager.notify(0, n);
									
								}
							 }	
					     }
					}
				}

			} else if (contactChat != null) {
				// Control markers are matched before any message type, so these pushes change
				// contact state and broadcast refreshes without creating messages or
				// notifications.
				if (Push_Content.contains("addContactNotify_1234567890_addContactNotify")) {
					contactChat.setStatus("1");
					contactChat.setNewMsg("");
					mContactChatList.updateContact(contactChat);
					updateContactsActivity(getApplicationContext(),"refresh");
				} else if (Push_Content.contains("jpNotification_1234567890_jpNotification")) {
					
					// The contact is marked online with the drain time and read status "2", stored
					// messages in this conversation are updated, and both chat screens receive the
					// marker itself as their event.
					contactChat.setOnline("1");
					contactChat.setOnlineTIME(formattedTime);
					contactChat.setStatus("1");
					contactChat.setReadUnreadStatus("2");
					ContactChatList.getInstance(this).updateContact(contactChat);
					updateContactsActivity(getApplicationContext(),"refresh");
					MessageChatList.getInstance(getApplicationContext()).UpdateMessages(SENDER + "_" + Push_Receiver);
					updateMyActivity(getApplicationContext(),"jpNotification_1234567890_jpNotification",Push_Receiver);
					ImposeScreenActivity(getApplicationContext(),"jpNotification_1234567890_jpNotification",Push_Receiver);

				} else if (Push_Content.contains("DelProfile_1234567890_DelProfile")) {
					
					// The colour field carries profile markers: "DelProfile" here and "newProfile"
					// in the next branch, followed by a contact-list refresh.
					contactChat.setColor("DelProfile");
					ContactChatList.getInstance(this).updateContact(contactChat);
					updateContactsActivity(getApplicationContext(),"refresh");
				} else if (Push_Content.contains("Profile_1234567890_Profile")) {
					contactChat.setColor("newProfile");
					ContactChatList.getInstance(this).updateContact(contactChat);
					updateContactsActivity(getApplicationContext(),"refresh");
				} else if (Push_Content.contains("AudioMissedCall_123_AudioMissedCall")) {
					// Contacts whose username contains a fixed bot label keep their priority;
					// every other sender is moved to the new top priority value.
					if (!contactChat.getUsername().contains("Page Bot")) {
						PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
						pContact.setPriorityValue(pContact.getPriorityValue() + 1);
						PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
						contactChat.setPriority(pContact.getPriorityValue());
					}
					// The stored count string is parsed and incremented, for example "3" becomes
					// "4". A non-numeric count throws NumberFormatException, which is not caught
					// and ends the drain.
					Integer count1 = Integer.parseInt(contactChat.getMsgCount());
					count1 = count1 + 1;
					contactChat.setNewMsg(message_audio+"  An Audio missed call");
					contactChat.setMsgTime(formattedTime);
					contactChat.setOnlineTIME(formattedTime);
					contactChat.setStatus("1");
					contactChat.setOnline("1");
					contactChat.setMsgCount(count1 + "");
					contactChat.setReadUnreadStatus("0");
					mContactChatList.updateContact(contactChat);
					MessageChat mMessageChat = new MessageChat();
					mMessageChat.setmConversationID(SENDER + "_" + Push_Receiver);
					mMessageChat.setmMsgContent(message_audio+"  An Audio missed call");
					mMessageChat.setmMsgSendBy(Push_Receiver);
					mMessageChat.setmMsgTime(formattedTime);
					mMessageChat.setmMsgDate(formattedDate);
					mMessageChat.setMsgStatus("0");
					MessageChatList.getInstance(getApplicationContext()).addMessageChat(mMessageChat);
					createNotificationFlag = true;
					updateMyActivity(getApplicationContext(),"refresh",Push_Receiver);
					ImposeScreenActivity(getApplicationContext(),"refresh",Push_Receiver);
					updateContactsActivity(getApplicationContext(),"refresh");
					ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
					Log.d("TotalCount",String.valueOf(mContactChatList.getTotalCount()));
					 // Missed calls post their own notification, titled with the username, without
					 // the running-app or video-call checks used by the shared notification block.
					 // Any failure is silently ignored.
					 try {
						 Intent intent = new Intent(this,ContactsListActivity.class);
						 PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
						 Notification n  = new Notification.Builder(this)
						        .setSmallIcon(R.drawable.ic_stat_name)
						        .setContentTitle(contactChat.getUsername())
						        .setContentText(message_audio+"  An Audio missed call")
						        .setStyle(new Notification.BigTextStyle().bigText(message_audio+"  An Audio missed call"))
						        .setDefaults(Notification.DEFAULT_SOUND)
						        .setAutoCancel(true)
						        .setSound(soundUri)
						        .setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 })
						        .setContentIntent(pIntent).build();
						   		NotificationManager notificationManager = 
					            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						  	notificationManager.notify(0, n);
					} catch (Exception e) {
						
					}

				} else if (Push_Content.contains("VideoMissedCall_123_VideoMissedCall")) {
					// Same flow as the audio missed call, with the video-call prefix and text in
					// the stored message, the preview and the notification.
					if (!contactChat.getUsername().contains("Page Bot")) {
						PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
						pContact.setPriorityValue(pContact.getPriorityValue() + 1);
						PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
						contactChat.setPriority(pContact.getPriorityValue());
					}
					Integer count1 = Integer.parseInt(contactChat.getMsgCount());
					count1 = count1 + 1;
					contactChat.setNewMsg(message_videocall+"  A Video missed call");
					contactChat.setMsgTime(formattedTime);
					contactChat.setOnlineTIME(formattedTime);
					contactChat.setStatus("1");
					contactChat.setOnline("1");
					contactChat.setMsgCount(count1 + "");
					contactChat.setReadUnreadStatus("0");
					mContactChatList.updateContact(contactChat);
					MessageChat mMessageChat = new MessageChat();
					mMessageChat.setmConversationID(SENDER + "_" + Push_Receiver);
					mMessageChat.setmMsgContent(message_videocall+"  A Video missed call");
					mMessageChat.setmMsgSendBy(Push_Receiver);
					mMessageChat.setmMsgTime(formattedTime);
					mMessageChat.setmMsgDate(formattedDate);
					mMessageChat.setMsgStatus("0");
					MessageChatList.getInstance(getApplicationContext()).addMessageChat(mMessageChat);
					createNotificationFlag = true;
					updateMyActivity(getApplicationContext(),"refresh",Push_Receiver);
					ImposeScreenActivity(getApplicationContext(),"refresh",Push_Receiver);
					updateContactsActivity(getApplicationContext(),"refresh");
					ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
					Log.d("TotalCount",String.valueOf(mContactChatList.getTotalCount()));
					 try {
						 Intent intent = new Intent(this,ContactsListActivity.class);
						 PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
						 Notification n  = new Notification.Builder(this)
						        .setSmallIcon(R.drawable.ic_stat_name)
						        .setContentTitle(contactChat.getUsername())
						        .setContentText(message_videocall+"  A Video missed call")
						        .setStyle(new Notification.BigTextStyle().bigText(message_videocall+"  A Video missed call"))
						        .setDefaults(Notification.DEFAULT_SOUND)
						        .setAutoCancel(true)
						        .setSound(soundUri)
						        .setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 })
						        .setContentIntent(pIntent).build();
						   		NotificationManager notificationManager = 
					            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						  	notificationManager.notify(0, n);
					} catch (Exception e) {
						
					}
				}  else if  (Push_Content.contains("delete_message-")){
					// Splitting "delete_message-42" gives ["", "42"], so index 1 is the ID to
					// delete. A marker with nothing after it throws inside the try, and the delete
					// is skipped.
					String[] deleteMessage=Push_Content.split("delete_message-");
					try {
						MessageChatList.getInstance(this).deleteMessage(deleteMessage[1],SENDER+"_"+Push_Receiver);
					} catch (Exception e) {
						
					}
					// After the delete, the preview is rebuilt from the conversation's last
					// remaining message, using the "GIF" or "Sticker" labels for such file names.
					String lastMessage=MessageChatList.getInstance(this).SelectLastMessages(SENDER+"_"+Push_Receiver);
					if(lastMessage.contains(".gif")){
						contactChat.setNewMsg("GIF");
					}else if(lastMessage.contains(".png")){
						contactChat.setNewMsg("Sticker");
					}
					else{
					contactChat.setNewMsg(lastMessage);
					}
					ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);
					updateMyActivity(getApplicationContext(),"delete",Push_Receiver);
					ImposeScreenActivity(getApplicationContext(),"delete",Push_Receiver);
					updateContactsActivity(getApplicationContext(),"refresh");
				} else if  (Push_Content.contains("del_message-Image")){
					// The contact is written back unchanged, and all three screens receive
					// "del_Image"; the contact list gets that word instead of "refresh".
					ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);
					updateMyActivity(getApplicationContext(),"del_Image",Push_Receiver);
					ImposeScreenActivity(getApplicationContext(),"del_Image",Push_Receiver);
					updateContactsActivity(getApplicationContext(),"del_Image");
				}else if  (Push_Content.contains("del_message-Video")){
					// Same as the image case with "del_Video"; neither case removes any stored
					// message here.
					ContactChatList.getInstance(getApplicationContext()).updateContact(contactChat);
					updateMyActivity(getApplicationContext(),"del_Video",Push_Receiver);
					ImposeScreenActivity(getApplicationContext(),"del_Video",Push_Receiver);
					updateContactsActivity(getApplicationContext(),"del_Video");
				} else {
					
					// Ordinary content from a known sender uses the same extension order as above
					// but updates the existing row and increments its unread count instead of
					// creating a contact.
					if (Push_Content.contains(".mp4")) {
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
						ConversationChatList mConversationChatList=ConversationChatList.getInstance(this);
						ConversationChat mConversationChat=mConversationChatList.getConversationChat(SENDER+"_"+Push_Receiver);
						if(mConversationChat==null){
							mConversationChat=new ConversationChat();
							mConversationChat.setConversationID(SENDER +"_"+Push_Receiver);
							mConversationChat.setNewMessageReceivedValue("0");
							mConversationChat.setDeleteMessageValue("0");
							mConversationChat.setImageImposeValue("0");
							mConversationChat.setPlayVideoValue("1");
							mConversationChatList.addConversationChat(mConversationChat);
						}else if(mConversationChat!=null){
							mConversationChat.setPlayVideoValue("1");
							mConversationChatList.updateConversationChat(mConversationChat);
						}
						if (!contactChat.getUsername().contains("Page Bot")) {
							PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
							pContact.setPriorityValue(pContact.getPriorityValue() + 1);
							PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
							contactChat.setPriority(pContact.getPriorityValue());
						}
						
						contactChat.setNewMsg(message_video+" Video Received.");
						contactChat.setMsgTime(formattedTime);
						contactChat.setStatus("1");
						// Status is set twice with the same value; the count follows the same
						// parse-and-increment rule, so a non-numeric stored count aborts the
						// drain.
						Integer count1 = Integer.parseInt(contactChat.getMsgCount());
						count1 = count1 + 1;
						contactChat.setStatus("1");
						contactChat.setMsgCount(count1 + "");
						contactChat.setReadUnreadStatus("0");
						mContactChatList.updateContact(contactChat);
						createNotificationFlag = true;
						notificationMessage = contactChat.getUsername() + " send you a video "+message_video;
						updateMyActivity(getApplicationContext(),"video",Push_Receiver);
						updateContactsActivity(getApplicationContext(),"refresh");
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
					}else if (Push_Content.contains(".jpg")) {
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
						ConversationChatList mConversationChatList=ConversationChatList.getInstance(this);
						ConversationChat mConversationChat=mConversationChatList.getConversationChat(SENDER+"_"+Push_Receiver);
						if(mConversationChat==null){
							mConversationChat=new ConversationChat();
							mConversationChat.setConversationID(SENDER+"_"+Push_Receiver);
							mConversationChat.setNewMessageReceivedValue("0");
							mConversationChat.setDeleteMessageValue("0");
							mConversationChat.setImageImposeValue("1");
							mConversationChat.setPlayVideoValue("0");
							mConversationChatList.addConversationChat(mConversationChat);
						}else if(mConversationChat!=null){
							mConversationChat.setImageImposeValue("1");
							mConversationChatList.updateConversationChat(mConversationChat);
						}
						// The priority bump is skipped for usernames containing the bot label, so
						// those contacts keep their place in the ordering.
						if (!contactChat.getUsername().contains("Page Bot")) {
							PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
							pContact.setPriorityValue(pContact.getPriorityValue() + 1);
							PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
							contactChat.setPriority(pContact.getPriorityValue());
						}
						
						contactChat.setStatus("1");
						contactChat.setNewMsg(message_photo+" Photo Received.");
						contactChat.setMsgTime(formattedTime);
						Integer count1 = Integer.parseInt(contactChat.getMsgCount());
						count1 = count1 + 1;
						contactChat.setMsgCount(count1 + "");
						contactChat.setReadUnreadStatus("0");
						mContactChatList.updateContact(contactChat);
						createNotificationFlag = true;
						notificationMessage = contactChat.getUsername() + " send you an Image "+message_photo;
						updateMyActivity(getApplicationContext(),"image",Push_Receiver);
						updateContactsActivity(getApplicationContext(),"refresh");
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
					} else if (Push_Content.contains(".gif")) {

						if (!contactChat.getUsername().contains("Page Bot")) {
							PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
							pContact.setPriorityValue(pContact.getPriorityValue() + 1);
							PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
							contactChat.setPriority(pContact.getPriorityValue());
						}
						// GIF content also refreshes online state and stores the raw content as an
						// unread message sent by the other party.
						Integer count1 = Integer.parseInt(contactChat.getMsgCount());
						count1 = count1 + 1;
						contactChat.setNewMsg("GIF");
						contactChat.setMsgTime(formattedTime);
						contactChat.setOnlineTIME(formattedTime);
						contactChat.setStatus("1");
						contactChat.setOnline("1");
						contactChat.setMsgCount(count1 + "");
						contactChat.setReadUnreadStatus("0");
						mContactChatList.updateContact(contactChat);
						MessageChat mMessageChat = new MessageChat();
						mMessageChat.setmConversationID(SENDER + "_" + Push_Receiver);
						mMessageChat.setmMsgContent(Push_Content);
						mMessageChat.setmMsgSendBy(Push_Receiver);
						mMessageChat.setmMsgTime(formattedTime);
						mMessageChat.setmMsgDate(formattedDate);
						mMessageChat.setMsgStatus("0");
						MessageChatList.getInstance(getApplicationContext()).addMessageChat(mMessageChat);
						createNotificationFlag = true;
						notificationMessage = contactChat.getUsername() + " GIF.";
						updateMyActivity(getApplicationContext(),"refresh",Push_Receiver);
						ImposeScreenActivity(getApplicationContext(),"refresh",Push_Receiver);
						updateContactsActivity(getApplicationContext(),"refresh");
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
					} else if (Push_Content.contains(".png")) {

						if (!contactChat.getUsername().contains("Page Bot")) {
							PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
							pContact.setPriorityValue(pContact.getPriorityValue() + 1);
							PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
							contactChat.setPriority(pContact.getPriorityValue());
						}
						// The sticker branch differs from the GIF branch only in its preview and
						// notification text.
						Integer count1 = Integer.parseInt(contactChat.getMsgCount());
						count1 = count1 + 1;
						contactChat.setNewMsg("Sticker");
						contactChat.setMsgTime(formattedTime);
						contactChat.setOnlineTIME(formattedTime);
						contactChat.setStatus("1");
						contactChat.setOnline("1");
						contactChat.setMsgCount(count1 + "");
						contactChat.setReadUnreadStatus("0");
						mContactChatList.updateContact(contactChat);
						MessageChat mMessageChat = new MessageChat();
						mMessageChat.setmConversationID(SENDER + "_" + Push_Receiver);
						mMessageChat.setmMsgContent(Push_Content);
						mMessageChat.setmMsgSendBy(Push_Receiver);
						mMessageChat.setmMsgTime(formattedTime);
						mMessageChat.setmMsgDate(formattedDate);
						mMessageChat.setMsgStatus("0");
						MessageChatList.getInstance(getApplicationContext()).addMessageChat(mMessageChat);
						createNotificationFlag = true;
						notificationMessage = contactChat.getUsername() + " Sticker.";
						updateMyActivity(getApplicationContext(),"refresh",Push_Receiver);
						ImposeScreenActivity(getApplicationContext(),"refresh",Push_Receiver);
						updateContactsActivity(getApplicationContext(),"refresh");
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
					} else {

						if (!contactChat.getUsername().contains("Page Bot")) {
							PriorityContact pContact = PriorityContactList.getInstance(getApplicationContext()).getPriorityContact();
							pContact.setPriorityValue(pContact.getPriorityValue() + 1);
							PriorityContactList.getInstance(getApplicationContext()).updateContact(pContact);
							contactChat.setPriority(pContact.getPriorityValue());
						}
						// Plain text becomes both the preview and a stored message, and the
						// notification line reads "name : text".
						Integer count1 = Integer.parseInt(contactChat.getMsgCount());
						count1 = count1 + 1;
						contactChat.setNewMsg(Push_Content);
						contactChat.setMsgTime(formattedTime);
						contactChat.setOnlineTIME(formattedTime);
						contactChat.setStatus("1");
						contactChat.setOnline("1");
						contactChat.setMsgCount(count1 + "");
						contactChat.setReadUnreadStatus("0");
						mContactChatList.updateContact(contactChat);
						MessageChat mMessageChat = new MessageChat();
						mMessageChat.setmConversationID(SENDER + "_" + Push_Receiver);
						mMessageChat.setmMsgContent(Push_Content);
						mMessageChat.setmMsgSendBy(Push_Receiver);
						mMessageChat.setmMsgTime(formattedTime);
						mMessageChat.setmMsgDate(formattedDate);
						mMessageChat.setMsgStatus("0");
						MessageChatList.getInstance(getApplicationContext()).addMessageChat(mMessageChat);
						createNotificationFlag = true;
						notificationMessage =contactChat.getUsername()+" : "+ contactChat.getNewMsg();
						updateMyActivity(getApplicationContext(),"refresh",Push_Receiver);
						ImposeScreenActivity(getApplicationContext(),"refresh",Push_Receiver);
						updateContactsActivity(getApplicationContext(),"refresh");
						ShortcutBadger.applyCount(getApplicationContext(), mContactChatList.getTotalCount());
					}
					
					// Same suppression test as for new contacts: silent when the user has this
					// conversation open or when the branch did not set the flag.
					if(mPageSharedPrefs.getBoolean("ApplicationIsRunning", false)&&mPageSharedPrefs.getString("receiverNumber", "").equals(Push_Receiver)||!createNotificationFlag){
					}else{
					   Globals sharedData = Globals.getInstance();
				       sharedData.setIsInVideoChat(1);
				       if(sharedData.isInVideoCall()){
					   }else{
						   // Assigned by whichever builder below succeeds and then posted under ID
						   // 0, replacing any notification already shown.
						   Notification n = null;
						   Intent intent = new Intent(this,ContactsListActivity.class);
						   PendingIntent pIntent = PendingIntent.getActivity(this, (int) System.currentTimeMillis(), intent, 0);
						   // On the first notification for this instance the labels are built the
						   // same way as for new contacts. Image and video pushes also overwrite
						   // notificationMessage, but the single-sender builder below never reads
						   // it.
						   if(text_msg==null){
							   if(Push_Content.contains(".png")){
								   Push_Content="Sticker";
							   }else if(Push_Content.contains(".gif")){
								   Push_Content="GIF";
							   }else if(Push_Content.contains(".jpg")){
								   Push_Content=" Picture Received "+message_photo;
							   notificationMessage= " Picture Received "+message_photo;
							   }else if(Push_Content.contains(".mp4")){
								   Push_Content=" Video Received "+message_video;
								   notificationMessage=" Video Received "+message_video;
							   }
							   mPageSharedPrefsEditor.putString("text_content",contactChat.getUsername()+" : "+Push_Content);
							   mPageSharedPrefsEditor.commit();
							   text_msg=mPageSharedPrefs.getString("text_content", "");
						   }else{
							   Boolean multipleSenders=mPageSharedPrefs.getBoolean("user_testing", false);
							   if(!text_msg.contains(contactChat.getUsername())&&multipleSenders.equals(false)){
								   mPageSharedPrefsEditor.putBoolean("user_testing", true);
							   }
							   mPageSharedPrefsEditor.putString("text_content",contactChat.getUsername()+" : "+contactChat.getNewMsg()+"\n"+mPageSharedPrefs.getString("text_content", "")); 
							   mPageSharedPrefsEditor.commit();
							   text_msg=mPageSharedPrefs.getString("text_content", "");
						   }
						   Boolean multipleSenders=mPageSharedPrefs.getBoolean("user_testing", false);
						   if(multipleSenders.equals(true)){
							   try {
								   n  = new Notification.Builder(this)
									        .setSmallIcon(R.drawable.ic_stat_name)
									        .setContentTitle("PAGE")
									        .setContentText(text_msg)
									        .setStyle(new Notification.BigTextStyle().bigText(text_msg))
									        .setDefaults(Notification.DEFAULT_SOUND)
									        .setAutoCancel(true)
									        .setSound(soundUri)
									        .setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 })
									        .setContentIntent(pIntent).setContentText(notificationMessage).build();
								   		NotificationManager notificationManager = 
							            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
									  
									notificationManager.notify(0, n);
							} catch (Exception e) {
								n  = new Notification.Builder(this)
								        .setSmallIcon(R.drawable.ic_stat_name)
								        .setContentTitle("PAGE")
								        .setContentText(text_msg)
								        .setStyle(new Notification.BigTextStyle().bigText(text_msg))
								        .setDefaults(Notification.DEFAULT_SOUND)
								        .setAutoCancel(true)
								        .setSound(soundUri)
								        .setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 })
								        .setContentIntent(pIntent).setContentText(notificationMessage).build();
								   		NotificationManager notificationManager = 
							            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
								  
								notificationManager.notify(0, n);
							}
							   
						   }else{
							   try {
								   
								   // Unlike the multi-sender layout, this builder sets no second
								   // content text, so the collapsed line shows the accumulated
								   // text_msg beside the sender's circular thumbnail.
								   n  = new Notification.Builder(this)
									        .setSmallIcon(R.drawable.ic_stat_name)
									        .setContentTitle("PAGE")
									        .setLargeIcon(getCircleBitmap(thumbnailBitmap))
									        .setContentText(text_msg)
									        .setStyle(new Notification.BigTextStyle().bigText(text_msg))
									        .setDefaults(Notification.DEFAULT_SOUND)
									        .setAutoCancel(true)
									        .setSound(soundUri)
									        .setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 })
									        .setContentIntent(pIntent).build();
								   		NotificationManager notificationManager = 
							            (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
									  
									notificationManager.notify(0, n);
							} catch (Exception e) {
								n  = new Notification.Builder(this)
								        .setSmallIcon(R.drawable.ic_stat_name)
								        .setContentTitle("PAGE")
								        .setLargeIcon(getCircleBitmap(thumbnailBitmap))
								        .setContentText(text_msg)
								        .setStyle(new Notification.BigTextStyle().bigText(text_msg))
								        .setDefaults(Notification.DEFAULT_SOUND)
								        .setAutoCancel(true)
								        .setSound(soundUri)
								        .setVibrate(new long[]{ 1000, 1000, 1000, 1000, 1000 })
								        .setContentIntent(pIntent).build();
								   		NotificationManager notificationManager = 
										(NotificationManager) getSystemService(NOTIFICATION_SERVICE);
									notificationManager.notify(0, n);
							}
						   }	
					   }
					}
				}
			}
		}
	}



	

}
