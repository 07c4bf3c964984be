/*
 * Profile tab that shows the signed-in user's nickname, avatar and signature from shared values
 * and routes taps to the matching screens. intiView branches on the "islogin" value written at
 * login. When it is present, intiView fills the header from "nickname", "HEAD_IMG" and "SIGNATURE"
 * and starts getUserInfo, which shows or hides the sysNum badge from the server's comment and like
 * counts. When it is absent, intiView shows the login hint and hides the badge. intiView reruns on
 * every onStart and whenever the fragment is shown again, so a login or logout made elsewhere
 * appears on return.
 */
package com.melbelio.blossom.activity.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.melbelio.blossom.R;
import com.melbelio.blossom.activity.base.BaseFragment;
import com.melbelio.blossom.activity.center.AboutUsActivity;
import com.melbelio.blossom.activity.center.DataActivity;
import com.melbelio.blossom.activity.center.FeedbackActivity;
import com.melbelio.blossom.activity.center.MyCollectionActivity;
import com.melbelio.blossom.activity.center.MyMessageActivity;
import com.melbelio.blossom.activity.center.RecordActivity;
import com.melbelio.blossom.activity.center.SettingActivity;
import com.melbelio.blossom.activity.community.PostCenterActivity;
import com.melbelio.blossom.activity.login.LoginActivity;
import com.melbelio.blossom.bean.UserInfoBean;
import com.melbelio.blossom.config.UrlUtils;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CenterFragment extends BaseFragment {
    /**
     * 数据界面
     */
    @BindView(R.id.center_data)
    Button centerData;
    /**
     * 我的收藏界面
     */
    @BindView(R.id.center_collection)
    LinearLayout centerCollection;
    /**
     * 反馈
     */
    @BindView(R.id.center_feedback)
    Button centerFeedback;
    /**
     * 关于界面
     */
    @BindView(R.id.center_aboutus)
    Button centerAboutus;
    /**
     * 设置界面
     */
    @BindView(R.id.center_setting)
    Button centerSetting;
    /**
     * 头像
     */
    @BindView(R.id.center_head)
    CircleImageView centerHead;
    /**
     * 昵称
     */
    @BindView(R.id.center_user_nickname)
    TextView centerUserNickname;
    /**
     * 个性签名
     */
    @BindView(R.id.center_user_profile)
    TextView centerUserProfile;
    /**
     * 我的足迹
     */
    @BindView(R.id.center_record)
    LinearLayout centerRecord;
    /**
     * Badge hinting at new comments or likes; its visibility is set only by intiView and the
     * getUserInfo response.
     */
    @BindView(R.id.sys_num)
    TextView sysNum;
    /**
     * 系统消息
     */
    @BindView(R.id.center_msg)
    LinearLayout centerMsg;
    Unbinder unbinder;
    private String mUserName;
    private String mHeadImage;
    private String mSignature;
    /**
     * Comment and like counts from the last successful user-info response. Both stay null until
     * one arrives and are passed unchanged to MyMessageActivity.
     */
    private String mCommentNum;
    private String mLikesNum;

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_center;
    }

    /**
     * The argument string travels in the fragment's arguments under "ARGS", so it survives the
     * fragment being recreated from saved state.
     */
    public static CenterFragment newInstance(String args) {
        Bundle bundle = new Bundle();
        bundle.putString("ARGS", args);
        CenterFragment fragment = new CenterFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void finishCreateView(Bundle savedInstanceState) {
        intiView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder so onDestroyView can clear the bound views and click listeners.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    private void intiView() {
        // Any non-empty "islogin" counts as signed in. Login writes this key and its failure paths
        // remove it, so the key's presence is the whole test.
        if (!TextUtils.isEmpty(getShardValue("islogin"))) {
            // The request starts before the header is filled, but its result only changes the
            // badge, later, in the response callback.
            getUserInfo();
            mUserName = getShardValue("nickname");
            mHeadImage = getShardValue("HEAD_IMG");
            mSignature = getShardValue("SIGNATURE");
            centerUserNickname.setText(mUserName);
            // Glide shows default_face while loading and if loading fails, so an unusable
            // "HEAD_IMG" leaves the default avatar.
            Glide.with(mContext)
                    .load(mHeadImage)
                    .apply(RequestOptions.errorOf(R.drawable.default_face)
                            .placeholder(R.drawable.default_face))
                    .into(centerHead);
            // An empty saved signature shows a prompt to fill it in the profile instead of a blank
            // line.
            if (TextUtils.isEmpty(mSignature)) {
                centerUserProfile.setText("可以在个人资料中填写您的个性签名哦~");
            } else {
                centerUserProfile.setText(mSignature);
            }
        } else {
            centerUserNickname.setText(R.string.me_login_hint);
            centerUserProfile.setText("");
            centerHead.setImageResource(R.drawable.default_face);
            sysNum.setVisibility(View.GONE);
        }
    }

    private void getUserInfo() {
        // Sent with only the stored sid. Errors are ignored, leaving the badge as it was.
        OkHttpUtils.get().url(UrlUtils.getUserInfoUrl(getShardValue("sid"))).tag(this).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }

            @Override
            public void onResponse(String response, int id) {
                Logger.json(response);
                try {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    // Success here is status "1", not the "200" used by the login call.
                    if ("1".equals(status)) {
                        Type type = new TypeToken<List<UserInfoBean.ResultBean>>() {
                        }.getType();
                        // The single result object is wrapped in a one-element JSONArray so Gson
                        // can parse it with the List type token; list.get(0) then reads that same
                        // object back.
                        JSONArray array = new JSONArray();
                        array.put(object.getJSONObject("result"));
                        List<UserInfoBean.ResultBean> list = mGson.fromJson(array.toString(), type);
                        if (list != null) {
                            mCommentNum = list.get(0).getAttribute().getCommentNum();
                            mLikesNum = list.get(0).getAttribute().getLikesNum();
                            // The badge hides only when both counts equal "0". For example,
                            // comment "0" with likes "3" shows it, and a null count also shows it,
                            // because "0".equals(null) is false.
                            if ("0".equals(mCommentNum) && "0".equals(mLikesNum)) {
                                sysNum.setVisibility(View.GONE);
                            } else {
                                sysNum.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @OnClick({R.id.center_data, R.id.center_feedback, R.id.center_aboutus, R.id.center_setting, R.id.center_top_view, R.id.center_collection, R.id.center_record, R.id.center_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.center_top_view:
                // A signed-in tap on the header opens the user's post center with the stored
                // "uid"; otherwise it opens LoginActivity.
                if (!TextUtils.isEmpty(getShardValue("islogin"))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("uid", getShardValue("uid"));
                    openActivity(PostCenterActivity.class, bundle);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.center_msg:
                // This entry has no login check and forwards the counts even while they are still
                // null.
                Bundle bundle = new Bundle();
                bundle.putString("comment", mCommentNum);
                bundle.putString("like", mLikesNum);
                openActivity(MyMessageActivity.class, bundle);
                break;
            case R.id.center_record:
                openActivity(RecordActivity.class);
                break;
            case R.id.center_collection:
                if (!TextUtils.isEmpty(getShardValue("islogin"))) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("uid", getShardValue("uid"));
                    openActivity(MyCollectionActivity.class, bundle2);
                } else {
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.center_data:
                // Data and feedback show a toast before redirecting to login, while the header and
                // collection entries redirect without one.
                if (!TextUtils.isEmpty(getShardValue("islogin"))) {
                    openActivity(DataActivity.class);
                } else {
                    showToast("请您先登录后在查看个人资料");
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.center_feedback:
                if (!TextUtils.isEmpty(getShardValue("islogin"))) {
                    openActivity(FeedbackActivity.class);
                } else {
                    showToast("请您先登录后在发表反馈意见");
                    openActivity(LoginActivity.class);
                }
                break;
            case R.id.center_aboutus:
                openActivity(AboutUsActivity.class);
                break;
            case R.id.center_setting:
                openActivity(SettingActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending requests are cancelled by this fragment's tag before unbinding.
        OkHttpUtils.getInstance().cancelTag(this);
        unbinder.unbind();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide do not get onStart again, so showing this one reruns
        // intiView to pick up a login or logout made while it was hidden.
        if (!hidden) {
            intiView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        intiView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause, so each visible period is reported to the analytics
        // library under the name "CenterFragment".
        MobclickAgent.onPageStart("CenterFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CenterFragment");
    }
}
