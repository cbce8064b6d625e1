package com.drarador;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows a row of emoji category tabs and a RecyclerView of emojis for the selected
 * tab. Exactly one tab is drawn in its "on" image at a time, and every tab handler sets all
 * nineteen buttons so that this holds.
 */
public class ChatListActivityNew extends Activity {
    /**
     * Scrolled back to position 0 on every tab switch, so a newly chosen category always opens at
     * its first emoji.
     */
    private RecyclerView mEmojiRecyclerView;
    /**
     * Emojis for the current category. It is cleared before every refill, so it starts empty
     * whenever prepareEmojiData is called from a tab handler.
     */
    private List<String> emojiList = new ArrayList<>();
    /**
     * One button per category tab. The numbering is not contiguous and matches the R.id.emoN ids
     * handled in onClick, so a tab added here also needs its own case there.
     */
    private ImageButton mEmo1,mEmo3,mEmo4,mEmo5,mEmo6,mEmo7,mEmo8,mEmo11,mEmo12,mEmo13,mEmo14,mEmo15,mEmo16,mEmo17,mEmo18,mEmo19,mEmo20,mEmo21,mEmo22;
    /**
     * How many emojis the current category is given. Shown values are 9, 13, 17, 21, 25, 37, 41
     * and 61, set per tab just before the refill.
     */
    private int mNumberEmoji=0;
    /**
     * Number of the last selected tab. It always equals the N of the R.id.emoN that was tapped,
     * for example 13 after emo13. It stays 0 until a tab is tapped.
     */
    private int mfirsts=0;
    /**
     * Set to 1 only by the emo17 tab and never set back to 0 in this class, so after that tab is
     * tapped once it stays 1.
     */
    private int checkfirst=0;
    /**
     * View holder whose click handler drives tab selection. Every case below has the same shape:
     * images, clear, count, refill, record tab, scroll.
     */
    private class EmojiViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        EmojiViewHolder(View itemView) {
            super(itemView);
        }

        // Highlights the tapped emoji category tab and reloads the emoji list for it
        @Override
        public void onClick(View v) {
            // Dispatches on the tapped view's id. Any id without a case falls through to the
            // default toast and leaves the images, the list and the counters unchanged.
            switch (v.getId()) {
                // Each case first repaints all nineteen tabs. Only the tapped one gets its "_on"
                // drawable, so no earlier highlight can survive a switch, whatever tab was active
                // before.
                case R.id.emo1:
                   mEmo1.setImageResource(R.drawable.barbie_on);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    // The clear must come before prepareEmojiData, or emojis from the previous
                    // category would still be in the list alongside the new ones.
                    emojiList.clear();
                    // Barbie tab holds 37 emojis. The count is stored in the field before the
                    // call, so code that reads mNumberEmoji during the refill sees the new value.
                    mNumberEmoji = 37;
                    prepareEmojiData(mNumberEmoji);
                    // Recorded after the refill, so while prepareEmojiData runs, mfirsts still
                    // holds the previously selected tab, or 0 on the first tap.
                    mfirsts = 1;
                    // Brings the list back to the top, because the previous scroll offset could
                    // point past the end of a shorter category. For example, 61 emojis followed by
                    // 9.
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo3:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_on);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // Same count as emo6, emo7, emo11, emo14 and emo18, which also use 41.
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 3;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo4:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_on);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 37;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 4;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo5:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_on);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // Food and emo12 are the two 21-emoji categories.
                    mNumberEmoji = 21;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 5;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo6:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_on);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 6;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo7:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_on);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 7;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo8:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_on);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 37;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 8;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo11:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_on);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 11;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo12:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_on);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 21;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 12;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo13:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_on);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // Largest category shown, with 61 emojis.
                    mNumberEmoji = 61;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 13;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo14:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_on);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 14;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo15:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_on);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // emo15 and emo22 both use 25.
                    mNumberEmoji = 25;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 15;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo16:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_on);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // Smallest count shown, 9, shared with emo20 and emo21.
                    mNumberEmoji = 9;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 16;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo17:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    // Uses the drawable R.drawable.ysmilley_on as named. Other cases turn this tab
                    // off with R.drawable.ysmiley_off, so the on and off names differ in spelling.
                    mEmo17.setImageResource(R.drawable.ysmilley_on);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // 13 emojis. This is the only case that also changes checkfirst.
                    mNumberEmoji = 13;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 17;
                    // The only assignment of checkfirst in this class. It happens after the
                    // refill, so prepareEmojiData still sees the old value on the first emo17 tap.
                    checkfirst=1;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo18:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_on);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 41;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 18;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo19:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_on);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    // 17 emojis, a count no other tab uses.
                    mNumberEmoji = 17;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 19;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo20:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_on);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 9;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 20;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo21:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_on);
                    mEmo22.setImageResource(R.drawable.black_off);
                    emojiList.clear();
                    mNumberEmoji = 9;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 21;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                case R.id.emo22:
                    mEmo1.setImageResource(R.drawable.barbie_off);
                    mEmo3.setImageResource(R.drawable.friends_off);
                    mEmo4.setImageResource(R.drawable.gagnam_off);
                    mEmo5.setImageResource(R.drawable.food_off);
                    mEmo6.setImageResource(R.drawable.jerry_off);
                    mEmo7.setImageResource(R.drawable.kitty_off);
                    mEmo8.setImageResource(R.drawable.little_off);
                    mEmo11.setImageResource(R.drawable.twity_off);
                    mEmo12.setImageResource(R.drawable.wcat_off);
                    mEmo13.setImageResource(R.drawable.pooh_off);
                    mEmo14.setImageResource(R.drawable.bcat_off);
                    mEmo15.setImageResource(R.drawable.blue_off);
                    mEmo16.setImageResource(R.drawable.hollow_off);
                    mEmo17.setImageResource(R.drawable.ysmiley_off);
                    mEmo18.setImageResource(R.drawable.icons_off);
                    mEmo19.setImageResource(R.drawable.moke_off);
                    mEmo20.setImageResource(R.drawable.clip_off);
                    mEmo21.setImageResource(R.drawable.cface_off);
                    mEmo22.setImageResource(R.drawable.black_on);
                    emojiList.clear();
                    mNumberEmoji = 25;
                    prepareEmojiData(mNumberEmoji);
                    mfirsts = 22;
                    mEmojiRecyclerView.scrollToPosition(0);
                    break;
                default:
                    // Reached only for ids that have no case above. It shows a short toast and
                    // changes no state.
                    Toast.makeText(ChatListActivityNew.this,"No button select",Toast.LENGTH_SHORT).show();
            }



        }
    }
}
