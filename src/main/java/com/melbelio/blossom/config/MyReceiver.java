/*
 * Receives push-service broadcasts and branches on the intent action. Registration,
 * notification-received, rich-push and connection events are only logged. A custom message is
 * passed on, and an opened notification starts a screen chosen by the first character of its alert
 * text. onReceive first logs every extra through printBundle and then dispatches.
 * processCustomMessage relays custom messages as a local broadcast only while
 * WelcomeActivity.isForeground is set. All handling sits inside one try block, so any exception
 * ends the handling of that intent with an error log instead of propagating.
 */
package com.melbelio.blossom.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.melbelio.blossom.activity.center.FabulousActivity;
import com.melbelio.blossom.activity.center.MessageCommentActivity;
import com.melbelio.blossom.activity.center.SystemActivity;
import com.melbelio.blossom.activity.community.MyFansJushActivity;
import com.melbelio.blossom.activity.login.WelcomeActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * The action string alone selects the branch, and an action that matches none of the listed
     * strings falls through to the final log line.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // getExtras can return null when the intent carries no extras; printBundle then
            // throws, and the catch below logs it.
            Bundle bundle = intent.getExtras();
            Logger.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收Registration Id : " + bundle.getString("cn.jpush.android.REGISTRATION_ID"));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
                processCustomMessage(context, bundle);
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户点击打开了通知");
                //打开自定义的Activity
                Intent intent1 = new Intent(context, FabulousActivity.class);
                Intent intent2 = new Intent(context, MessageCommentActivity.class);
                Intent intent3 = new Intent(context, SystemActivity.class);
                Intent intent4  = new Intent(context,MyFansJushActivity.class);
                // The alert's first character picks the target: '@' opens FabulousActivity, '*'
                // MessageCommentActivity, '#' MyFansJushActivity and '系' SystemActivity, and any
                // other alert opens nothing. For example, an alert of "@someone liked this" starts
                // FabulousActivity. A missing alert string makes startsWith throw, which the catch
                // logs.
                if (bundle.getString("cn.jpush.android.ALERT").startsWith("@")) {
                    intent1.putExtras(bundle);
                    // NEW_TASK is required to start an activity from a receiver's non-activity
                    // context, and CLEAR_TOP brings an existing instance forward by removing the
                    // activities above it. The whole bundle is copied so the screen can read the
                    // push extras.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                } else if (bundle.getString("cn.jpush.android.ALERT").startsWith("*")) {
                    intent2.putExtras(bundle);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent2);
                } else if (bundle.getString("cn.jpush.android.ALERT").startsWith("#")) {
                    intent4.putExtras(bundle);
                    intent4.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent4);
                }
                else if (bundle.getString("cn.jpush.android.ALERT").startsWith("系")) {
                    intent3.putExtras(bundle);
                    intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent3);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // Defaults to false when the extra is missing, so an absent flag is logged as
                // disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            Logger.e(e, "[MyReceiver] onReceive - " + intent.getAction());
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Produces one "\nkey:K, value:V" line per extra. The int and boolean keys use typed
        // getters, EXTRA is parsed as JSON and expanded into one line per field, and every other
        // key goes through the untyped get. For example, NOTIFICATION_ID=7 gives
        // "\nkey:cn.jpush.android.NOTIFICATION_ID, value:7".
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty or missing EXTRA adds nothing to the output and only logs an info line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Logger.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Malformed JSON is caught below, so it drops only the EXTRA lines while the
                    // other keys are still printed.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Logger.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

    // 前台时以本地广播转发自定义消息
    private void processCustomMessage(Context context, Bundle bundle) {
        // Custom messages that arrive while this flag is false are dropped after being logged in
        // onReceive.
        if (WelcomeActivity.isForeground) {
            String message = bundle.getString("cn.jpush.android.MESSAGE");
            String extras = bundle.getString("cn.jpush.android.EXTRA");
            Intent msgIntent = new Intent(WelcomeActivity.MESSAGE_RECEIVED_ACTION);
            msgIntent.putExtra(WelcomeActivity.KEY_MESSAGE, message);
            // Extras are attached only when the string is non-empty and parses into a JSON object
            // with at least one field. "{}" or unparsable text leaves KEY_EXTRAS unset, but the
            // message itself is still broadcast.
            if (!ExampleUtil.isEmpty(extras)) {
                try {
                    JSONObject extraJson = new JSONObject(extras);
                    if (extraJson.length() > 0) {
                        System.out.println("------------------------------------");
                        System.out.println(extraJson);
                        Logger.d(extras);
                        Logger.d(extraJson);
                        System.out.println("------------------------------------");
                        msgIntent.putExtra(WelcomeActivity.KEY_EXTRAS, extras);
                    }
                } catch (JSONException e) {

                }

            }
            LocalBroadcastManager.getInstance(context).sendBroadcast(msgIntent);
        }
    }
}
