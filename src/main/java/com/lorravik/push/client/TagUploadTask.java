package com.lorravik.push.client;

import android.content.Context;
import com.lorravik.push.http.Param;

import com.lorravik.push.http.HttpRequest;
import com.lorravik.push.identity.AppConfig;
import com.lorravik.push.identity.PreferenceStore;
import com.lorravik.push.identity.PushDb;

import java.util.ArrayList;
import java.util.List;

final class TagUploadTask implements Runnable {

    private Context context;

    TagUploadTask(Context context) {
        this.context = context;
    }

    public final void run() {
        // Pending tags are keys whose value is mpush_db_tag_error. The key prefix is stripped to
        // get the tag name.
        List<String> tags = PushDb.getKeysByValue("mpush_db_tag_error");
        boolean no_tag = tags == null || tags.size() == 0;
        if (!no_tag) {
            String[] taglist = new String[tags.size()];
            for (int i = 0; i < tags.size(); i++) {
                taglist[i] = ((String) tags.get(i)).replace("mpush_db_tag_", "");
            }
            if (taglist.length == 0) {
                throw new RuntimeException("[mpush] tag is null");
            }
            long currentTime = System.currentTimeMillis();
            // With no stored time, lastTime equals now, so the difference is 0 and counts as due.
            long lastTime = ((Long) PreferenceStore.get("tags_lasttime", Long.valueOf(currentTime))).longValue();
            // within the hour, skip the upload if the tags did not change
            boolean tag_check = true;
            // After 3,600,000 ms (one hour) or on a first run, the tags are sent unconditionally
            // and the hour restarts.
            if (currentTime - lastTime >= 3600000 || currentTime - lastTime == 0) {
                PreferenceStore.put("tags_lasttime", Long.valueOf(currentTime));
                tag_check = false;
            }
            // Within the hour, tags are joined without a separator and compared to the last
            // uploaded string; a match skips the upload. Lists that join to the same text count as
            // unchanged.
            StringBuffer sb = new StringBuffer();
            for (String tag : taglist) {
                sb.append(tag);
            }
            PushClient.tags = sb.toString();
            if (tag_check) {
                String tagsUpload = (String) PreferenceStore.get("mpush_shared_tags", "");
                if (tagsUpload.equals(PushClient.tags)) {
                    return;
                }
            }
            List<Param> tagUploadInfo = new ArrayList();
            // Each tag is its own "tag" parameter.
            for (String tag2 : taglist) {
                tagUploadInfo.add(new Param("tag", tag2));
            }
            tagUploadInfo.add(new Param("off", "0"));
            tagUploadInfo.add(new Param("app", AppConfig.getAppKey(this.context)));
            String path = String.format("/api/dv/%s/tag", new Object[]{AppConfig.getDeviceId(this.context)});
            new HttpRequest(PushClient.buildUrl(this.context, path), tagUploadInfo, new TagCallback(taglist)).execute();
        }
    }
}
