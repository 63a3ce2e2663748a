/*
 * Saves reader annotations and builds the highlight data passed to the page. createHighlightMaker
 * stores a bookmark with a text snippet, while createHighlightRangy compares the page's new rangy
 * string with the previous one, takes the first added entry as a start$end range and stores a note
 * with its offsets and following text; both save through GreenDaoUtil. generateRangyString and
 * generateRangyList read a page's stored highlights from HighLightTable, and the broadcast methods
 * pack a highlight and its action into a local Intent.
 */
package com.bridenex.hoursreading.folio.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bridenex.hoursreading.entity.bean.library.BookMakeInfoBean;
import com.bridenex.hoursreading.entity.bean.library.BookNoteInfoBean;
import com.bridenex.hoursreading.folio.model.HighLight;
import com.bridenex.hoursreading.folio.model.HighlightImpl;
import com.bridenex.hoursreading.folio.model.sqlite.HighLightTable;
import com.bridenex.hoursreading.utils.GreenDaoUtil;
import com.bridenex.hoursreading.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class HighlightUtil {

    private static final String TAG = "HighlightUtil";

   /**
    * Stores a bookmark for the page and returns the saved bean; the chapter location is where the
    * selected text first occurs in the chapter content, or 0 when it does not occur.
    */
   public static BookMakeInfoBean createHighlightMaker(String bookId,int currentPage,String strChapterContent,String selectText,String strTitle){
       BookMakeInfoBean bookMakeInfoBean = new BookMakeInfoBean();
       bookMakeInfoBean.setBook_id(bookId);
       // pos is -1 when the selection is absent; substring then throws, the catch logs it and the
       // original selection is kept.
       int pos = strChapterContent.indexOf(selectText);
       //选中内容不足50字时，改用章节中从该位置起的最多49个字
       try {
           if(selectText.length()<50){
               // For example, with a 100-character chapter and pos 80, 129 exceeds 100 so
               // characters 80 to 99 are taken; with pos 10 the range is 10 to 58.
               if(pos+49>strChapterContent.length()){
                   selectText = strChapterContent.substring(pos, strChapterContent.length());
               }else  {
                   selectText = strChapterContent.substring(pos, pos + 49);
               }
           }
       } catch (Exception e) {
           LogUtil.e("出现异常： "+selectText);
           e.printStackTrace();
       }

       bookMakeInfoBean.setChapter_location(""+(pos<0?0:pos));
       bookMakeInfoBean.setTitle(strTitle);
       bookMakeInfoBean.setContent(selectText.trim());
       bookMakeInfoBean.setCreate_time(System.currentTimeMillis()+"");
       bookMakeInfoBean.setChapter(""+currentPage);
       bookMakeInfoBean.setChapter_length(""+strChapterContent.length());
       GreenDaoUtil.getInstance().insertOrReplaceBookMark(bookMakeInfoBean);
       return bookMakeInfoBean;
   }

    /**
     * Expects json with rangy, content and color keys; a missing key, a rangy with no new entry or
     * an out-of-range offset lands in the catch, which shows a toast and returns an empty string.
     * On success it returns the whole rangy string from the JSON, not only the added entry.
     */
    public static String createHighlightRangy(Context context, String json, final String strChapterContent, String bookId, int currentChapterIndex, String strChapterName, String strOldRangy,String strNote) {

        String strContent = "";
        String strColor="";
        String strNewRangy = "";
        String strRangy = "";
        try {
            JSONObject jsonObject = new JSONObject (json);

            strRangy = jsonObject.getString ("rangy");
            strContent = jsonObject.getString ("content");
            strColor = jsonObject.getString ("color");

            Log.e ("asd", strRangy);

            //找出新添加的Rangy
            strNewRangy = getRangyString(strRangy,strOldRangy);
            LogUtil.e("新添加的："+strNewRangy);
            //拆分出起止位置
            List<String> rangyArray = new ArrayList<> ();
            // The new entry is split on '$' and its first two fields are read as start and end
            // offsets in the chapter text; an empty entry hands parseInt an empty string, which
            // throws.
            rangyArray.addAll (Arrays.asList (strNewRangy.split ("\\$")));
            LogUtil.e(rangyArray.get(0));
            int pos = Integer.parseInt(rangyArray.get(0));
            int end = Integer.parseInt(rangyArray.get(1));
            //保存笔记到数据库
            BookNoteInfoBean bookNoteInfoBean = new BookNoteInfoBean();
            bookNoteInfoBean.setTitle(strChapterName);
            bookNoteInfoBean.setBook_id(bookId);
            bookNoteInfoBean.setContent(strContent);
            // Up to 50 characters after the end offset are kept: with a 120-character chapter and
            // end 100, 120 is below 150 so the last 20 characters are stored.
            if(strChapterContent.length()<end+50){
                bookNoteInfoBean.setContent_after(strChapterContent.substring(end));
            }else {
                bookNoteInfoBean.setContent_after(strChapterContent.substring(end, end + 50));
            }
            LogUtil.e(bookNoteInfoBean.getContent());
            LogUtil.e(bookNoteInfoBean.getContent_after());
            bookNoteInfoBean.setChapter(currentChapterIndex);
            bookNoteInfoBean.setChapter_location(pos);
            bookNoteInfoBean.setNote(strNote);
            bookNoteInfoBean.setCreate_time(System.currentTimeMillis());
            bookNoteInfoBean.setChapter_length(strChapterContent.length());
            bookNoteInfoBean.setType(strColor);
            bookNoteInfoBean.setRangy(strNewRangy);
            GreenDaoUtil.getInstance().insertOrReplaceBookNote(bookNoteInfoBean);
            return strRangy;
        } catch (Exception e) {
            ToastUtil.showToast("添加失败");
            Log.e (TAG, "createHighlightRangy failed", e);
            return "";
        }
    }

    //返回当前Rangy中旧Rangy没有的第一项，没有则返回空字符串
    private static String getRangyString(String strCurrentRangy,String strOldRangy){
        // Example: current "type:textContent|a|b" and old "type:textContent|a" reduce to [a, b]
        // and [a]; a is removed, so "b" is returned. Each old item removes only one matching
        // occurrence.
        String strResultRangy = "";
        List<String> strCurrentList = getRangyArray(strCurrentRangy);
        List<String> strOldList = getRangyArray(strOldRangy);
        for (String strOldItem:strOldList){
            if(strCurrentList.contains(strOldItem)){
                //将新数组中的老数据移除掉
                strCurrentList.remove(strOldItem);
            }
        }
        // When nothing is new, the empty result makes the caller's parseInt fail, so no note is
        // saved.
        if(strCurrentList.size()<1){
            strResultRangy = "";
        }else {
            strResultRangy = strCurrentList.get(0);
        }
        return strResultRangy;
    }

    /**
     * Splits on '|' and drops the type:textContent prefix when present. An empty string splits
     * into one empty item with no prefix, so it becomes an empty list; this is how an empty old
     * rangy counts as having no entries.
     */
    private static List<String> getRangyArray(String strRangy){
        List<String> rangyList = new ArrayList<> ();
        rangyList.addAll (Arrays.asList (strRangy.split ("\\|")));
        if(rangyList.contains("type:textContent")) {
            //去掉"type:textContent"前缀项
            rangyList.remove("type:textContent");
        }else {
            //没有前缀且含空项时返回空链表
            if(rangyList.contains("")){
                rangyList = new ArrayList<>();
                return rangyList;
            }
        }
        return rangyList;
    }

    /**
     * Generate string of highlight rangy for pageId
     *
     * @param pageId pageId for which highlight string should be generated
     * @return generated string, which will have following format
     *         "type:textContent|highlightRangy1|highlightRangy2|...",
     *         or an empty string if the page has no highlights
     */
    public static String generateRangyString(String pageId) {

        List<String> listRangy = HighLightTable.getHighlightsForPageId(pageId);

        StringBuilder stringRangy = new StringBuilder();

        // A page without highlights yields an empty string rather than a bare prefix.
        if (!listRangy.isEmpty ()) {
            stringRangy.append ("type:textContent");
            for (String rangy:listRangy) {
                stringRangy.append('|').append(rangy);
            }
        }
        return stringRangy.toString();
    }

    /**
     * The same stored entries, without the type:textContent prefix or '|' separators.
     */
    public static List<String> generateRangyList(String pageId){
        return HighLightTable.getHighlightsForPageId(pageId);
    }

    /**
     * Creates and sends local broadcast to inform about highlight event
     *
     * @param context            context
     * @param highlightImpl      object which encapsulates the info for broadcast
     * @param highlightAction    action for broadcast
     */
    public static void sendHighlightBroadcastEvent(Context context,
                                                   HighlightImpl highlightImpl,
                                                   HighLight.HighLightAction highlightAction) {
        // LocalBroadcastManager delivers only to receivers registered in this app's process.
        LocalBroadcastManager.getInstance (context).
                sendBroadcast (getHighlightBroadcastIntent (highlightImpl, highlightAction));
    }


    public static Intent getHighlightBroadcastIntent (HighlightImpl highlightImpl,
                                                  HighLight.HighLightAction highlightAction) {

        Bundle bundle = new Bundle ();
        bundle.putParcelable (HighlightImpl.INTENT, highlightImpl);
        bundle.putSerializable (HighLight.HighLightAction.class.getName (), highlightAction);
        // Receivers must register for the action highlight_broadcast_event and read the highlight
        // under HighlightImpl.INTENT and the action under the HighLightAction class name.
        return new Intent ("highlight_broadcast_event").putExtras (bundle);
    }
}
