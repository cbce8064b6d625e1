package com.drarador;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import com.drarador.camera.CameraPreview;
import com.drarador.jsonparser.JSONParser;
import com.drarador.model.ConversationChat;
import com.drarador.model.ConversationChatList;
import com.drarador.model.MessageChat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ChatListActivityNew extends Activity  {


    //audioManager
    public AudioManager am;

    //camera variables
    private CameraPreview myCameraSurfaceView;
    private FrameLayout myCameraPreview;
    ImageView cameraControllerGifView;


    //global variables
    boolean clickable_button = true;
    long totalSize = 0;

    int open_camera = 1;
    int play_video_count = 0;
    int play_image_count = 0;
    static  int play_cam_1;

    int keydown = 0;

    //chat input components
    String SENDER;
    String RECEIVER;
    String ENCRYPTED_SENDER;

    boolean isImage;

    Button video_delivered_bar;
    Button image_delivered_bar;
    Button blink_impose;
    Button attachmentButton;

    ImageView white_bg;
    ImageView bg_page_image;

    JSONParser jsonParser = new JSONParser();
    int upload_count = 0;
    String img_URL;
    String msg_upload;
    String filePath_upload;
    File image_play_simple_mydir;
    private class video_simple extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    am.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);

                    myCameraPreview.removeView(myCameraSurfaceView);
                    play_video_simple_one();


                }
            });
        }
    }
    private class VideoDownloadAndSave extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... arg0) {
            downloadImagesToSdCard("", "");
            return null;
        }

        private void downloadImagesToSdCard(String downloadUrl,String imageName)
        {
            File directory_video = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.PageVideos");
            directory_video.mkdirs();
            clickable_button = false;

            String ab = RECEIVER + "s" + SENDER + ".mp4";

            img_URL = "http://chat.example/app/uploads/"+ab;


            try{
                Log.d("Download","video");
                URL url = new URL(img_URL);


                File myDir = new File(directory_video,RECEIVER + ".mp4");

                if(!myDir.exists())
                {
                    myDir.mkdir();
                    Log.e("", "inside mkdir");
                }
                else
                {
                    myDir.delete();
                }


                String fname = imageName;
                File file = new File(myDir, fname);
                if (file.exists())
                    file.delete();

                URLConnection ucon = url.openConnection();
                InputStream inputStream = null;
                HttpURLConnection httpConn = (HttpURLConnection) ucon;
                httpConn.setRequestMethod("GET");
                httpConn.connect();

                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = httpConn.getInputStream();
                }

                FileOutputStream fos = new FileOutputStream(file);
                int totalSize = httpConn.getContentLength();
                int downloadedSize = 0;
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                while ((bufferLength = inputStream.read(buffer)) > 0 ) {
                    fos.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;
                    Log.i("Progress:", "downloadedSize:"+downloadedSize+"totalSize:"+ totalSize) ;
                }
                fos.close();
                Log.d("test", "Image Saved in sdcard..");

                Timer t = new Timer();
                video_simple sched = new video_simple();
                t.schedule(sched, 2000);

            } catch(IOException io)
            {
                io.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    private class image_simple extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    Image_play_simple();

                }
            });
        }
    }
    private class ImageDownloadAndSave extends AsyncTask<String, Void, Bitmap> {

        @Override
        protected Bitmap doInBackground(String... arg0) {
            downloadImagesToSdCard("", "");
            return null;
        }

        private void downloadImagesToSdCard(String downloadUrl,String imageName)
        {
            File directory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.PageImages");
            directory.mkdirs();
            clickable_button = false;

            String ab = RECEIVER + "s" + SENDER + ".jpg";

            img_URL = "http://chat.example/app/uploads/"+ab;


            try{
                Log.d("Download",ab);
                URL url = new URL(img_URL);

                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
                String currentDate_date_page = sdf.format(new Date());

                Random myraandom = new Random();
                int j = 9999 +  myraandom.nextInt(1111);
                String send_random_string = String.valueOf(j);

                File myDir = new File(directory,RECEIVER + ".jpg");
                image_play_simple_mydir = new File(directory,RECEIVER + ".jpg");

                if(!myDir.exists())
                {
                    myDir.mkdir();
                    Log.e("", "inside mkdir");
                }

                String fname = imageName;
                File file = new File(myDir, fname);
                if (file.exists())
                    file.delete();

                URLConnection ucon = url.openConnection();
                InputStream inputStream = null;
                HttpURLConnection httpConn = (HttpURLConnection) ucon;
                httpConn.setRequestMethod("GET");
                httpConn.connect();

                if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    inputStream = httpConn.getInputStream();
                }

                FileOutputStream fos = new FileOutputStream(file);
                int totalSize = httpConn.getContentLength();
                int downloadedSize = 0;
                byte[] buffer = new byte[1024];
                int bufferLength = 0;
                while ((bufferLength = inputStream.read(buffer)) > 0 ) {
                    fos.write(buffer, 0, bufferLength);
                    downloadedSize += bufferLength;
                    Log.i("Progress:", "downloadedSize:"+downloadedSize+"totalSize:"+ totalSize) ;
                }
                fos.close();
                Log.d("test", "Image Saved in sdcard..");

                Timer t = new Timer();
                image_simple sched = new image_simple();
                t.schedule(sched, 2000);


            } catch(IOException io)
            {
                io.printStackTrace();
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }
    private class back extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    keydown = 2;
                }
            });
        }
    }
    private class ImagePost extends TimerTask {
        public void run() {
            runOnUiThread(new Runnable() {
                public void run() {
                    play_image_count = 0;
                    clickable_button = true;
                    white_bg.setVisibility(View.GONE);
                    blink_impose.setAnimation(null);
                    blink_impose.setVisibility(View.GONE);

                    if(play_cam_1 == 0) {
                        bg_page_image.setVisibility(View.VISIBLE);
                    }

                    try {
                        myCameraPreview.addView(myCameraSurfaceView);
                    } catch (Exception e) {
                    }

                    attachmentButton.setEnabled(true);
                    attachmentButton.setClickable(true);

                    File direct_image = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.PageImages/" + RECEIVER + ".jpg");
                    direct_image.mkdirs();
                    direct_image.delete();


                    //get single db singleton ConversationChatList object
                    ConversationChatList conversationChatList = ConversationChatList.getInstance(getApplicationContext());

                    ConversationChat conversationChat = conversationChatList.getConversationChat(SENDER + "_" + RECEIVER);
                    if (conversationChat != null) {

                        if (conversationChat.getImageImposeValue().equals("1")) {
                            if (play_video_count == 0 && play_image_count == 0) {
                                //reset the image flag and store it via the singleton conversationchatlist object
                                conversationChat.setImageImposeValue("0");
                                conversationChatList.updateConversationChat(conversationChat);
                                new ImageDownloadAndSave().execute();
                            }
                        } else if (conversationChat.getPlayVideoValue().equals("1")) {

                            if (play_video_count == 0 && play_image_count == 0) {
                                //reset the video flag and store it via the singleton conversationchatlist object
                                conversationChat.setPlayVideoValue("0");
                                conversationChatList.updateConversationChat(conversationChat);
                                Log.d("Download","ImagePost");
                                new VideoDownloadAndSave().execute();
                            }
                        }
                    }
                }
            });
        }
    }
    // upload_count 1 sends the file itself, upload_count 2 then posts the message details
    private class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        String msg_upload_encrypt;
        @Override
        protected void onPreExecute() {


            super.onPreExecute();
            cameraControllerGifView.setEnabled(false);
            cameraControllerGifView.setClickable(false);
            attachmentButton.setEnabled(false);
            attachmentButton.setClickable(false);

            msg_upload_encrypt = msg_upload;

            byte[] b = msg_upload_encrypt.getBytes();
            msg_upload_encrypt = Base64.encodeToString(b, Base64.DEFAULT);

            String test = ",qc,"+SENDER;
            byte[] bb = test.getBytes();
            ENCRYPTED_SENDER = Base64.encodeToString(bb, Base64.DEFAULT);

            if(upload_count == 1) {
                if(isImage) {
                    image_delivered_bar.setVisibility(View.VISIBLE);
                }
                else {
                    video_delivered_bar.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;

            if(upload_count == 2) {
                try{

                    String test = ",qc,"+SENDER;
                    byte[] b = test.getBytes();
                    ENCRYPTED_SENDER = Base64.encodeToString(b, Base64.DEFAULT);

                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    params.add(new BasicNameValuePair("user_one", SENDER));
                    params.add(new BasicNameValuePair("encrypt_sender", ENCRYPTED_SENDER));
                    params.add(new BasicNameValuePair("user_two", RECEIVER));
                    params.add(new BasicNameValuePair("msg", msg_upload));
                    params.add(new BasicNameValuePair("msg_encrypt", msg_upload_encrypt));



                    Log.d("request!", "starting");

                    jsonParser.makeHttpRequest(
                            "http://chat.example/app/fileUpload.php", "POST", params);


                }  catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if(upload_count == 1) {
                final HttpClient httpclient = new DefaultHttpClient();

                HttpPost httppost = new HttpPost("http://chat.example/app/fileUpload.php?user_one="+SENDER+"&&user_two="+RECEIVER+"&&msg="+msg_upload);

                try {
                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    publishProgress((int) ((num / (float) totalSize) * 100));
                                }
                            });

                    File sourceFile = new File(filePath_upload);

                    // Adding file data to http body
                    entity.addPart("image", new FileBody(sourceFile));

                    // Extra parameters if you want to pass to server
                    entity.addPart("website",
                            new StringBody("www.site.example"));
                    entity.addPart("email", new StringBody("user@mail.example"));

                    totalSize = entity.getContentLength();
                    httppost.setEntity(entity);

                    // Making server call
                    HttpResponse response = httpclient.execute(httppost);
                    HttpEntity r_entity = response.getEntity();

                    int statusCode = response.getStatusLine().getStatusCode();
                    if (statusCode == 200) {
                        // Server response
                        responseString = EntityUtils.toString(r_entity);
                    } else {
                        responseString = "Error occurred! Http Status Code: "
                                + statusCode;
                    }

                } catch (ClientProtocolException e) {
                    responseString = e.toString();
                } catch (IOException e) {
                    responseString = e.toString();
                }
            }


            return responseString;

        }

        @Override
        protected void onPostExecute(final String result) {
            super.onPostExecute(result);
            attachmentButton.setEnabled(true);
            attachmentButton.setClickable(true);

            if(upload_count == 1) {
                Log.e("ChatListActivity", "Response from server: " + result);

                upload_count = 2;

                //image file
                if(isImage)
                {
                    File directory_del = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.Upload/" + SENDER + "s" + RECEIVER + ".jpg");
                    directory_del.delete();
                }
                //video file
                else {

                    File directory_del = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Page/.Upload/" + SENDER + "s" + RECEIVER + ".mp4");
                    directory_del.delete();
                }

                new UploadFileToServer().execute();
            }
        }
    }

    private class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
        private final int SENDER_SIDE = 0;
        private final int RECEIVER_SIDE = 1;
        private final int RECEIVER_GIF_SIDE = 2;
        private final int SENDER_GIF_SIDE = 3;
        private final int RECEIVER_EMO_SIDE = 4;
        private final int SENDER_EMO_SIDE = 5;
        private final int RECEIVER_CAM_SIDE = 6;
        private final int SENDER_CAM_SIDE = 7;

        private List<MessageChat> mMessageChats;
        public MessageAdapter(List<MessageChat> messageChats) {
            mMessageChats = messageChats;
        }
        @Override
        public int getItemViewType(int position) {


            if(mMessageChats.get(position).getmConversationID().equals(SENDER +"_"+RECEIVER) &&
                    mMessageChats.get(position).getmMsgSendBy().equals(RECEIVER)) {

                if(mMessageChats.get(position).getmMsgContent().contains(".gif"))
                    return RECEIVER_GIF_SIDE;
                else if(mMessageChats.get(position).getmMsgContent().contains(".png"))
                    return RECEIVER_EMO_SIDE;
                else {


                    if(open_camera == 0) {

                        return RECEIVER_CAM_SIDE;
                    }
                    else {
                        return RECEIVER_SIDE;
                    }

                }
            }
            else if(mMessageChats.get(position).getmConversationID().equals(SENDER +"_"+RECEIVER) &&
                    mMessageChats.get(position).getmMsgSendBy().equals(SENDER)) {


                if(mMessageChats.get(position).getmMsgContent().contains(".gif"))
                    return SENDER_GIF_SIDE;
                else if(mMessageChats.get(position).getmMsgContent().contains(".png"))
                    return SENDER_EMO_SIDE;

                else {

                    if(open_camera == 0) {

                        return SENDER_CAM_SIDE;
                    }
                    else {
                        return SENDER_SIDE;
                    }
                }
            }
            // message from another conversation: placeholder layout
            return -1;


        }
        @Override
        public MessageViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            View view = null;

            LayoutInflater layoutInflater = LayoutInflater.from(ChatListActivityNew.this);
            if(viewType == RECEIVER_SIDE) {
                view = layoutInflater.inflate(R.layout.chat_list_item_receiver, parent, false);
                return new MessageViewHolder(view);
            } else if (viewType == SENDER_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_sender, parent, false);
                return new MessageViewHolder(view);
            }
            else if (viewType == RECEIVER_GIF_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_receiver_gif, parent, false);
                return new MessageViewHolder(view);
            }
            else if (viewType == SENDER_GIF_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_sender_gif, parent, false);
                return new MessageViewHolder(view);
            }
            else if (viewType == RECEIVER_EMO_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_receiver_emo, parent, false);
                return new MessageViewHolder(view);
            }

            else if (viewType == SENDER_EMO_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_sender_emo, parent, false);
                return new MessageViewHolder(view);
            }

            else if (viewType == RECEIVER_CAM_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_receiver_cameraview, parent, false);
                return new MessageViewHolder(view);
            }

            else if (viewType == SENDER_CAM_SIDE){
                view = layoutInflater.inflate(R.layout.chat_list_item_sender_cameraview, parent, false);
                return new MessageViewHolder(view);
            }
            else {
                view = layoutInflater.inflate(R.layout.chat_list_temp_layout, parent, false);
                return new MessageViewHolder(view);
            }


        }
        @Override
        public void onBindViewHolder(MessageViewHolder holder, int position) {
            MessageChat messageChat = mMessageChats.get(position);

            holder.bindData(messageChat);
        }
        @Override
        public int getItemCount() {
        return mMessageChats.size();
        }
    }

}
