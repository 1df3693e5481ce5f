/*
 * Lists comments with star ratings, dates, nicknames, grade labels and replies. onCreateView binds
 * the list to commendInfos and fetches once, and onResume fetches again, so a newly created
 * fragment asks twice. getcommnetDetail shows a loading dialog, posts either the user id passed in
 * as "data" or the logged-in username with a role flag chosen by the stored role, and on success
 * replaces commendInfos and rebinds the list. A row without a reply offers a reply button only
 * when the stored role is the teacher role, and that button opens ReplayCommendActivity with the
 * comment.
 */
package com.caldenex.com.caldenex.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldenex.com.caldenex.Activity.ReplayCommendActivity;
import com.caldenex.com.caldenex.ActivityUtils.TokenUtils;
import com.caldenex.com.caldenex.Adapter.AbstracrHolderAdapter;
import com.caldenex.com.caldenex.Base.BaseJson;
import com.caldenex.com.caldenex.Base.CommentModel;
import com.caldenex.com.caldenex.Base.XBConstants;
import com.caldenex.com.caldenex.Dialog.LoadingDialog;
import com.caldenex.com.caldenex.R;
import com.caldenex.com.caldenex.Utils.DateUtil;
import com.caldenex.com.caldenex.util.SharedUtil;
import com.caldenex.com.caldenex.Utils.StringUtil;
import com.caldenex.com.caldenex.ritrofit.HttpUtil;
import com.caldenex.com.caldenex.ritrofit.ResultCallBack;
import com.caldenex.com.caldenex.ritrofit.image.ImageUtil;
import com.caldenex.com.caldenex.util.UIUtil;
import com.caldenex.com.caldenex.util.Util;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeacherCommentFragment extends Fragment {
    View mContentView;
    Context mContext;
    List<Fragment> list = new ArrayList<>();
    /**
     * Shared by the adapter and the fetch; each successful response clears and refills it.
     */
    List<CommentModel> commendInfos = new ArrayList<>();
    /**
     * Copied from the "data" argument by initArguments.
     */
    private String type;

    @Override

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContentView = inflater.inflate(R.layout.my_teacher_orderfragment, null);
        ButterKnife.bind(this, mContentView);
        mContext = getActivity();
        initListView();
        initArguments();
        getcommnetDetail();
        return mContentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches whenever the fragment resumes, so coming back from the reply screen reloads
        // the comments.
        getcommnetDetail();
    }

    public void initArguments() {
        if (getArguments() != null) {
            this.type = getArguments().getString("data");
        }
    }

    /**
     * The bundle is left empty, so getcommnetDetail finds no "data" and falls back to the
     * logged-in user.
     */
    public static TeacherCommentFragment newInstance() {

        TeacherCommentFragment fragment = new TeacherCommentFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void initListView() {
        ListView stock_list = (ListView) mContentView.findViewById(R.id.stock_list);
        stock_list.setAdapter(new AbstracrHolderAdapter<CommentModel>(mContext, commendInfos, R.layout.all_appraise_layout) {
            // The timestamp is taken as seconds and turned into milliseconds by appending "000":
            // "1500000000" becomes 1500000000000 before formatting as yyyy-MM-dd HH:mm:ss. The
            // grade is mapped to a label through revgrademap, and parseEmpty is applied to the
            // lookup result.
            @Override
            public void bindViewAndData(ViewHolder holder, int position, final CommentModel info) {
                // A rating that fails to parse keeps the default of 5: "3.5" shows three and a
                // half stars, while "abc" or null shows five.
                Float rating = 5f;
                try {
                    rating = Float.parseFloat(info.getRating());
                } catch (Exception e) {}
                ((RatingBar) holder.getView(R.id.tb_ratingbar)).setRating(rating);
                ((RatingBar) holder.getView(R.id.tb_ratingbar)).setIsIndicator(true);
                ((TextView) holder.getView(R.id.tv_nick)).setText(info.getNick() + "  " + StringUtil.parseEmpty(XBConstants.revgrademap.get(info.getGrade())));
                ((TextView) holder.getView(R.id.info1)).setText(DateUtil.getStringByFormat(new Date(Long.parseLong(info.getTimestamp() + "000")), "yyyy-MM-dd HH:mm:ss"));
                ((TextView) holder.getView(R.id.tv_feather_desc)).setText(info.getContent());
                ImageView imageView = (ImageView) holder.getView(R.id.iv_favorite);
                // The header image is loaded only for a non-empty path, which TokenUtils turns
                // into the image address.
                if (StringUtil.isNotEmpty(info.getHeaderimg())) {
                    ImageUtil.load(TokenUtils.getImagePath(info.getHeaderimg()), imageView);
                }

                // A present reply wins: the reply box is shown and the reply button hidden
                // whatever the stored role.
                if (StringUtil.isNotEmpty(info.getReplay())) {
                    //有回复
                    holder.getView(R.id.reply).setVisibility(View.VISIBLE);
                    ((TextView) holder.getView(R.id.reply_content)).setText(info.getReplay());

                    holder.getView(R.id.tv_reply).setVisibility(View.GONE);

                } else {
                    //无回复
                    if (XBConstants.ROLE_T.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))) {
                        //我是老师
                        holder.getView(R.id.reply).setVisibility(View.GONE);
                        // Teachers get the reply button in place of the reply box on unanswered
                        // comments.
                        holder.getView(R.id.tv_reply).setVisibility(View.VISIBLE);

                        holder.getView(R.id.tv_reply).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                //回复按钮直接去回复
                                Intent intent = new Intent(mContext, ReplayCommendActivity.class);
                                // The whole CommentModel travels as the "data" extra, so it has to
                                // be Serializable or Parcelable for putExtra to accept it.
                                intent.putExtra("data", info);
                                startActivity(intent);
                            }
                        });

                    } else {
                        //我是学生
                        holder.getView(R.id.reply).setVisibility(View.GONE);
                        holder.getView(R.id.tv_reply).setVisibility(View.GONE);
                    }

                }
            }
        });
        stock_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }

    /**
     * 获取评论
     */
    public void getcommnetDetail() {
        // Dismissed in both callbacks, so the dialog closes whether the request succeeds or fails.
        final LoadingDialog ld_ = new LoadingDialog(mContext);
        ld_.showWaitDialog();
        Map<String, String> params = new HashMap<>();
        // A user id in the arguments takes precedence and always asks with role "1"; otherwise the
        // logged-in username is used, with role "1" for a teacher and "0" for anyone else, and
        // with no stored username the request is posted without parameters.
        if (StringUtil.isNotEmpty(getArguments().getString("data"))) {
            params.put("userid", getArguments().getString("data"));
            params.put("role", "1");//取被人对你
        } else {
            if (!StringUtil.isEmpty(com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"))) {
                if (XBConstants.ROLE_T.equals(SharedUtil.getString(mContext, XBConstants.ROLE_KEY))) {
                    //我是老师 取别人对你 评论
                    params.put("userid", com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"));
                    params.put("role", "1");
                } else {
                    //我是学生 取你对别人评论
                    params.put("userid", com.caldenex.com.caldenex.util.SharedUtil.getString(mContext, "username"));
                    params.put("role", "0");
                }
            }
        }

        HttpUtil.post(XBConstants.COMMENT_INFO, params, new ResultCallBack() {
            @Override
            public void onSuccess(String url, String model) {
                ld_.onDismiss();
                BaseJson baseJson = Util.parse(model);
                if ("true".equals(baseJson.getStatus())) {
                    // A Gson parse failure throws before clear runs, so the current rows stay and
                    // a toast reports the failure.
                    try {
                        Gson gson = new Gson();
                        List<CommentModel> temp = gson.fromJson(baseJson.getData(), new TypeToken<List<CommentModel>>() {
                        }.getType());
                        commendInfos.clear();
                        commendInfos.addAll(temp);
                        // Sets a new adapter over the refilled list.
                        initListView();
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtil.toastShort(mContext, "解析异常");
                    }

                } else {
                    UIUtil.toastShort(mContext, "获取失败");
                }
            }

            @Override
            public void onFailure(int statusCode, String errorMsg, Throwable t) {
                ld_.onDismiss();
                UIUtil.toastShort(mContext, "网络操作失败");
            }
        });
    }

}
