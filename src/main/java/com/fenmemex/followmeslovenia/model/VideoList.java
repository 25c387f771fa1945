/*
 * Builds a fresh list holding one hard-coded embassy video entry.
 */
package com.fenmemex.followmeslovenia.model;

import java.util.ArrayList;

public class VideoList {

    public static ArrayList<VideoItem> getVideoList(){
        // Created per call, so callers may change the returned list without affecting later calls.
        ArrayList<VideoItem> resultList = new ArrayList<>();

        // Embassies
        VideoItem item = new VideoItem(1,"embassies","","","",
                "",0,"","Ambasade",
                "ambasade2.jpg", "To so ambasade bla bla bla bla bla bla hehehe hehe.", true);
        resultList.add(item);

        return resultList;
    }
}
