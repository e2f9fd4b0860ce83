/*
 * Carries the settings that open a conversation: the SQL selection and sort order for its cached
 * messages, display text, flags and the message session. It round-trips through JSON with
 * GsonHelper. isValid requires a session with at least one participant and a non-null selection.
 */
package com.taltevo.android.message.conversation;

import com.taltevo.android.message.client.MessageSession;
import com.taltevo.android.volley.vendor.tools.GsonHelper;

public class ConversationConfig {

    /**
     * Raw SQL WHERE text, which Conversation concatenates with its own extra clauses.
     */
    public String selection;    //选择
    public String sortOrder;   //排序

    public String title;
    public String realName;

    public Boolean back2main;
    public Boolean readOnly;//是否只读
    public MessageSession messageSession;

    //是否显示额外信息
    public Boolean showExtraInfo = true;

    public static boolean isValid(ConversationConfig config) {
        if (config == null) {
            return false;
        }

        if (config.messageSession == null
                || config.messageSession.getParticipants() == null
                || config.messageSession.getParticipants().size() == 0) {
            return false;
        }

        if (config.selection == null) {
            return false;
        }

        return true;
    }


    public static String toJson(ConversationConfig config){
        return GsonHelper.toJson(config);
    }

    public static ConversationConfig fromJson(String json){
        try {
            return GsonHelper.fromJson(json,ConversationConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
