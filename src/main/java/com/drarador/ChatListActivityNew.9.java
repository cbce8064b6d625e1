package com.drarador;

import android.app.Activity;
import android.graphics.Color;
import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import com.drarador.jsonparser.JSONParser;
import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ChatListActivityNew extends Activity {

     String MESSAGE_Online_Offline;
     String ENCRYPTED_SENDER;
     String SENDER;
    private String MESSAGE_IMPOSE;
    JSONParser jsonParser = new JSONParser();

    private List<String> gifList = new ArrayList<String>();
    private Button mLanugh,mAngry,mLove,mHappy,mTried,mWtf,mActions,mRomantic,mYesNo,mAceVentura;
    private RecyclerView mGifRecyclerView;
    private int mNumberGif=75;
    private int mfirst = 1;

    private int Gifcheck =0 ;

    /**
     * View holder class for the GIF thumbnails
     */
    private class GifViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public GifViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        public void onClick (View view) {


            switch(view.getId()){
                case R.id.laugh :
                    mLanugh.setTextColor(Color.parseColor("#ea1e63"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));



                    gifList.clear();
                    mNumberGif=75;
                    prepareGifData(mNumberGif);
                    mfirst = 1;

                    Gifcheck =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;

                case R.id.angry :
                    mLanugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#ea1e63"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));


                    gifList.clear();
                    mNumberGif=90;
                    prepareGifData(mNumberGif);
                    mfirst = 2;

                    Gifcheck =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;
                case R.id.love :
                    mLanugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#ea1e63"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));


                    gifList.clear();
                    mNumberGif=69;
                    prepareGifData(mNumberGif);
                    mfirst = 3;

                    Gifcheck =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;
                case R.id.happy :
                    mLanugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#ea1e63"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));



                    gifList.clear();
                    mNumberGif=72;
                    prepareGifData(mNumberGif);
                    mfirst = 4;

                    Gifcheck =1  ;

                    mGifRecyclerView.scrollToPosition(0);

                    break;

                case R.id.tried :
                    mLanugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#ea1e63"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));



                    gifList.clear();
                    mNumberGif=63;
                    prepareGifData(mNumberGif);
                    mfirst = 5;

                    Gifcheck =1  ;

                    mGifRecyclerView.scrollToPosition(0);

                    break;

                case R.id.wtf :
                    mLanugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#ea1e63"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));



                    gifList.clear();
                    mNumberGif=54;
                    prepareGifData(mNumberGif);
                    mfirst = 6;

                    Gifcheck =1  ;

                    mGifRecyclerView.scrollToPosition(0);

                    break;

                case R.id.actions :
                    mLanugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#ea1e63"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));


                    gifList.clear();
                    mNumberGif=66;
                    prepareGifData(mNumberGif);
                    mfirst = 7;

                    Gifcheck =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;

                case R.id.romantic :
                    mLanugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#ea1e63"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));


                    gifList.clear();
                    mNumberGif=51;
                    prepareGifData(mNumberGif);
                    mfirst = 8;

                    Gifcheck =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;

                case R.id.yesno :
                    mLanugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#ea1e63"));
                    mAceVentura.setTextColor(Color.parseColor("#AA000000"));


                    gifList.clear();
                    mNumberGif=51;
                    prepareGifData(mNumberGif);
                    mfirst = 9;

                    Gifcheck =1  ;

                    mGifRecyclerView.scrollToPosition(0);


                    break;

                case R.id.ace_ventura :
                    mLanugh.setTextColor(Color.parseColor("#AA000000"));
                    mAngry.setTextColor(Color.parseColor("#AA000000"));
                    mLove.setTextColor(Color.parseColor("#AA000000"));
                    mHappy.setTextColor(Color.parseColor("#AA000000"));
                    mTried.setTextColor(Color.parseColor("#AA000000"));
                    mWtf.setTextColor(Color.parseColor("#AA000000"));
                    mActions.setTextColor(Color.parseColor("#AA000000"));
                    mRomantic.setTextColor(Color.parseColor("#AA000000"));
                    mYesNo.setTextColor(Color.parseColor("#AA000000"));
                    mAceVentura.setTextColor(Color.parseColor("#ea1e63"));



                    gifList.clear();
                    mNumberGif=27;
                    prepareGifData(mNumberGif);
                    mfirst = 10;

                    Gifcheck =1 ;

                    mGifRecyclerView.scrollToPosition(0);

                    break;



            }

        }
    }

    private class send_noti extends TimerTask {
        @Override
        public void run() {

            // send the imposed notification from the UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    MESSAGE_IMPOSE = "VideoImposedUserOnline";

                    new AttemptForSendImposeNotification().execute();


                }

            });
        }

    }



    private class AttemptForOnline extends AsyncTask<String, String, String> {



        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            MESSAGE_Online_Offline = "Online" + "_" + "1234567890" + "_" + "Online";

            byte[] b1 = MESSAGE_Online_Offline.getBytes();
            MESSAGE_Online_Offline = Base64.encodeToString(b1, Base64.DEFAULT);

        }
        @Override
        protected String doInBackground(String... params) {
            try {
String test = "Online"+ "_" + "1234567890" + "_" + "Online"+","+"qc"+","+SENDER;
                byte[] b1 = test.getBytes();
                 ENCRYPTED_SENDER = Base64.encodeToString(b1, Base64.DEFAULT);

                List<NameValuePair> params1 = new ArrayList<NameValuePair>();
                params1.add(new BasicNameValuePair("user_one", SENDER));
                params1.add(new BasicNameValuePair("msg", MESSAGE_Online_Offline));
                params1.add(new BasicNameValuePair("encrypt_sender", ENCRYPTED_SENDER));


                Log.d("request!", "starting");

                jsonParser.makeHttpRequest("http://chat-server.example/app/read_online_offline.php/",
                        "POST", params1);



            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

        }

    }

}
