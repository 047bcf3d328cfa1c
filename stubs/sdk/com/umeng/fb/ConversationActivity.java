// Stand-in for the Umeng feedback SDK: a plain feedback screen (a text box and a send button) that keeps each sent message in the SharedPreferences "umeng_feedback".
package com.umeng.fb;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class ConversationActivity extends Activity {

    public static final String PREFS_NAME = "umeng_feedback";
    private static final String KEY_MESSAGES = "messages";

    /** View ids of the text box and the send button. */
    public static final int ID_INPUT = 1;
    public static final int ID_SEND = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");

        final EditText input = new EditText(this);
        input.setId(ID_INPUT);
        input.setHint("请输入您的意见或建议");
        input.setMinLines(4);

        Button send = new Button(this);
        send.setId(ID_SEND);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = input.getText().toString().trim();
                if (text.length() == 0) {
                    return;
                }
                // The message stays on this device only; the real Umeng screen sends feedback to
                // Umeng's server and shows the replies in a conversation.
                addMessage(ConversationActivity.this, text);
                finish();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(send, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    /**
     * The messages sent so far, oldest first.
     */
    public static List<String> getMessages(Context context) {
        List<String> messages = new ArrayList<String>();
        JSONArray array = readMessages(context);
        for (int i = 0; i < array.length(); i++) {
            messages.add(array.optString(i));
        }
        return messages;
    }

    private static void addMessage(Context context, String message) {
        JSONArray array = readMessages(context);
        array.put(message);
        prefs(context).edit().putString(KEY_MESSAGES, array.toString()).apply();
    }

    private static JSONArray readMessages(Context context) {
        try {
            return new JSONArray(prefs(context).getString(KEY_MESSAGES, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
