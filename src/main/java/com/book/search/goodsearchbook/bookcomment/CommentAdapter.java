/*
 * Binds each comment to an item_book_comment row: author, time, text, reply and like counts,
 * avatar, and an optional star rating. Tapping the row or its reply button opens the reply screen,
 * the circle label opens the all-comments screen for that book, and the like button posts a like
 * for the comment. Likes the server accepts are kept in likedComments for the adapter's lifetime.
 * Each bind checks that list, so a liked row keeps the pressed icon and shows a count one higher
 * than the bean holds.
 */
package com.book.search.goodsearchbook.bookcomment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import okhttp3.RequestBody;

import com.book.search.goodsearchbook.R;
import com.book.search.goodsearchbook.data.netbean.NetBookCommentBean;
import com.book.search.goodsearchbook.utils.ActivityNavigator;
import com.book.search.goodsearchbook.utils.BookEntryConverter;
import com.book.search.goodsearchbook.utils.TimeFormatUtils;
import com.book.search.goodsearchbook.utils.ToastUtils;
import com.book.search.goodsearchbook.utils.api.ApiClient;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.makeramen.roundedimageview.RoundedImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CommentAdapter extends BaseQuickAdapter<NetBookCommentBean,BaseViewHolder> {
    private Context context;
    /**
     * Comments liked successfully through this adapter. They are found with contains, so the
     * bean's equals decides a match; the beans' own zannum is never raised, so the +1 is added
     * when the row is displayed.
     */
    private List<NetBookCommentBean> likedComments=new ArrayList<>();

    public CommentAdapter(Context context){
        super(R.layout.item_book_comment);
        this.context=context;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, NetBookCommentBean netBookCommentBean) {
        bindComment(baseViewHolder,netBookCommentBean);
    }

    protected void bindComment(BaseViewHolder holder, final NetBookCommentBean comment) {
        holder.setText(R.id.item_book_comment_username,comment.getUser().getUsername());
        // The time is scaled by 1000 and passed as a decimal string, e.g. 1500 becomes "1500000".
        holder.setText(R.id.item_book_comment_time, TimeFormatUtils.formatTimestamp(comment.getTime()*1000L+""));
        holder.setText(R.id.item_book_comment_content,comment.getComment());
        holder.setText(R.id.item_book_comment_nums,""+comment.getCommentnum());
        holder.setText(R.id.item_book_comment_zannums,""+comment.getZannum());
        RoundedImageView headImg=(RoundedImageView)holder.itemView.findViewById(R.id.item_book_comment_header_view);
        // Glide loads the avatar URL asynchronously into the rounded image with a cross-fade.
        Glide.with(context).load(comment.getUser().getHeadimg()).crossFade().into(headImg);
        MaterialRatingBar ratingBar=(MaterialRatingBar)holder.itemView.findViewById(R.id.item_book_comment_ratingbar);
        // A rating of 0 or less hides the bar; both branches set visibility because a row can be
        // reused for another comment.
        if(comment.getRatingstartnum()>0){
            ratingBar.setVisibility(View.VISIBLE);
            ratingBar.setRating(comment.getRatingstartnum());
        }else {
            ratingBar.setVisibility(View.GONE);
        }
        holder.setOnClickListener(R.id.item_book_comment_btn_replay, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openCommentReply(context,comment);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openCommentReply(context,comment);
            }
        });
        // Both branches below reset the button's icon and enabled state, since the holder may have
        // shown a different comment before.
        final ImageView zanButton=(ImageView)holder.itemView.findViewById(R.id.item_book_comment_btn_zan);
        // Example: a liked comment with zannum 5 shows 6, and the disabled button stops a second
        // like from being sent.
        if(likedComments.contains(comment)){
            //本次已点赞成功,数量加上这一个
            holder.setText(R.id.item_book_comment_zannums,""+(comment.getZannum()+1));
            zanButton.setImageResource(R.drawable.img_book_comment_zan_pressed);
            zanButton.setEnabled(false);
        }else{
            zanButton.setEnabled(true);
            zanButton.setImageResource(R.drawable.img_book_comment_zan_normal);
            // A tap disables the button and shows the pressed icon before the request returns, so
            // repeated taps send one request. If the like fails, likedComments is unchanged and
            // the next bind enables the button again.
            holder.setOnClickListener(R.id.item_book_comment_btn_zan, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    com.wx.goodview.GoodView goodView = new com.wx.goodview.GoodView(context);
                    goodView.setImage(R.drawable.img_book_comment_zan_pressed);
                    goodView.show(zanButton);
                    zanButton.setImageResource(R.drawable.img_book_comment_zan_pressed);
                    zanButton.setEnabled(false);
                    // Passes the count view and the zannum bound now, so a success writes zannum+1
                    // into this row.
                    likeComment(comment,(TextView)holder.itemView.findViewById(R.id.item_book_comment_zannums),comment.getZannum());
                }
            });
        }
        holder.setOnClickListener(R.id.item_book_comment_all, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context,ActivityBookCommentAll.class);
                intent.putExtra("bookid",comment.getBookid());
                context.startActivity(intent);
                // The transition animation is applied only when the adapter was built with an
                // Activity context.
                if(context instanceof Activity){
                    ((Activity)context).overridePendingTransition(R.anim.slide_left_in,R.anim.fade_out);
                }

            }
        });
        // The label text follows the comment type: 0 is the book comment circle, 1 the complaint
        // circle.
        if(comment.getType()==0){
            holder.setText(R.id.item_book_comment_all,"书评圈");
        }else if(comment.getType()==1){
            holder.setText(R.id.item_book_comment_all,"吐槽圈");
        }
    }
    /**
     * Posts commentid as a JSON body. Success needs an HTTP success and a status of 200 in the
     * JSON body; anything else shows the same failure toast.
     */
    private void likeComment(final NetBookCommentBean comment, final TextView zanNumView, final int zanNum){
        Map<String,String> params=new HashMap<>();
        params.put("commentid",comment.getId()+"");
        RequestBody requestBody= BookEntryConverter.buildJsonBody(params);
        ApiClient.getApiService(context).addZan(requestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if(response!=null&&response.isSuccessful()){
                    int status=response.body().get("status").getAsInt();
                    if(status==200){
                        ToastUtils.showToast(context,"点赞成功");
                        // Recording the like here lets later binds keep the +1 and the disabled
                        // button.
                        likedComments.add(comment);
                        zanNumView.setText(""+(zanNum+1));
                    }else{
                        ToastUtils.showToast(context,"点赞失败,请检查网络");
                    }
                }else{
                    ToastUtils.showToast(context,"点赞失败,请检查网络");
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable throwable) {
                ToastUtils.showToast(context,"点赞失败,请检查网络");
            }
        });
    }
}
