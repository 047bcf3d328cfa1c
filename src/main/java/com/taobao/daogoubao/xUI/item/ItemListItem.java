/*
 * A LinearLayout row that renders one Item: title, current price, struck-through original price,
 * an id label, a thumbnail, and two flag views whose visibility depends on the item's is_jhs, juct
 * and isEticket fields. onFinishInflate binds every child view by id, so setData and
 * setShowImgFlag only work on an instance inflated from a layout with those ids. setShowImgFlag
 * toggles a separate flag image that setData never touches.
 */
package com.taobao.daogoubao.xUI.item;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.thirdparty.CommonUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class ItemListItem extends LinearLayout {
    private TextView tvItemTitle;
    private TextView tvPrice;
    private TextView tvItemCode;
    private TextView tvPrimePrice;
    private ImageView ivItemPic;
    private ImageView mShowFlagImag = null;
	private TextView jhsItemBtn;
	private TextView tvEticketTag;//电子凭证

    public ItemListItem(Context context) {
        super(context);
    }

    public ItemListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getmShowFlagImag() {
        return mShowFlagImag;
    }

    public void setmShowFlagImag(ImageView mShowFlagImag) {
        this.mShowFlagImag = mShowFlagImag;
    }

    public void setShowImgFlag(boolean isShow) {
        if (isShow) {
            mShowFlagImag.setVisibility(View.VISIBLE);
        } else {
            mShowFlagImag.setVisibility(View.GONE);
        }
    }

    public void setData(Item item, BitmapUtils bitmapUtils) {
        getTvItemTitle().setText(item.getItemTitle());

        // The activity price string is used only when is_jhs is "1", juct is non-empty and the
        // promotion model has a non-empty activity price. Otherwise the price falls back to
        // priceWithRate, or to price when priceWithRate is exactly 0.
        if(item.getIs_jhs()!= null && item.getIs_jhs().equals("1") && item.getJuct()!= null && !"".equals(item.getJuct()) && item.getJuPromotionDataModelVo() != null && item.getJuPromotionDataModelVo().getActivityPriceStr() != null && !TextUtils.isEmpty(item.getJuPromotionDataModelVo().getActivityPriceStr())){
            getTvPrice().setText(item.getJuPromotionDataModelVo().getActivityPriceStr());
        }else{
            if (item.getPriceWithRate() != 0) {
                // "#0.00" always prints two decimals and at least one integer digit, so 12.5
                // becomes "12.50" and 0.3 becomes "0.30".
                getTvPrice().setText(new DecimalFormat("#0.00").format(item.getPriceWithRate()));
            } else {
                getTvPrice().setText(new DecimalFormat("#0.00").format(item.getPrice()));
            }
        }

        //中划线
        getTvPrimePrice().getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG
                | Paint.ANTI_ALIAS_FLAG);
        //不用科学计数法显示
        String mTotalPrice = String.valueOf(item.getPrimePrice());
        // For example, a prime price of 1.0E7 becomes "10000000", while 99.5 stays "99.5". Unlike
        // the current price, it is not padded to two decimals.
        BigDecimal db = new BigDecimal(mTotalPrice);
        mTotalPrice = db.toPlainString();
        // A zero or negative original price clears the text, so no struck-through figure is shown.
        if (item.getPrimePrice() > 0.00) {
            getTvPrimePrice().setText("￥" + mTotalPrice);
        } else {
            getTvPrimePrice().setText("");
        }
        
        getTvItemCode().setText("商品ID:"+item.getItemId());
        if (CommonUtil.isNotEmpty(item.getPicUrl())) {
            // A "_120x120.jpg" suffix is appended to the picture URL before loading. Without a
            // URL, the placeholder replaces any earlier image.
            bitmapUtils.display(ivItemPic, item.getPicUrl()+"_120x120.jpg");
        } else {
            ivItemPic.setImageResource(R.drawable.default_160x160_nopic);
        }
        // The button shows on the same is_jhs and juct test as the activity price, but it does not
        // require a promotion price.
        if(item.getIs_jhs()!= null && item.getIs_jhs().equals("1") && item.getJuct()!= null && !"".equals(item.getJuct())){
        	getJhsItemBtn().setVisibility(View.VISIBLE);
        }else{
        	getJhsItemBtn().setVisibility(View.GONE);
        }
        
        // The operators group as (is_jhs is "1") or (isEticket != 1). So the tag shows only for
        // items whose is_jhs is not "1" and whose isEticket equals 1.
        if(item.getIs_jhs()!= null && item.getIs_jhs().equals("1")|| item.getIsEticket()!=1){
        	getTvEticketTag().setVisibility(View.GONE);
        }else{
        	getTvEticketTag().setVisibility(View.VISIBLE);
        }
        
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setTvItemTitle((TextView) findViewById(R.id.tv_item_title));
        setTvPrice((TextView) findViewById(R.id.tv_item_price));
        setTvItemCode((TextView) findViewById(R.id.tv_item_code));
        setTvPrimePrice((TextView) findViewById(R.id.tv_item_prime_price));
        setIvItemPic((ImageView) findViewById(R.id.iv_item_pic));
        setmShowFlagImag((ImageView) findViewById(R.id.i_show_shop_flag_img));
        setJhsItemBtn((TextView) findViewById(R.id.b_jhs_item_btn));
        setTvEticketTag((TextView) findViewById(R.id.eticket_tag));
    }
    
    public TextView getJhsItemBtn() {
		return jhsItemBtn;
	}

	public void setJhsItemBtn(TextView jhsItemBtn) {
		this.jhsItemBtn = jhsItemBtn;
	}
    public TextView getTvItemTitle() {
        return tvItemTitle;
    }

    public void setTvItemTitle(TextView tvItemTitle) {
        this.tvItemTitle = tvItemTitle;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public void setTvPrice(TextView tvPrice) {
        this.tvPrice = tvPrice;
    }

    public TextView getTvPrimePrice() {
        return tvPrimePrice;
    }

    public void setTvPrimePrice(TextView tvPrimePrice) {
        this.tvPrimePrice = tvPrimePrice;
    }

    public ImageView getIvItemPic() {
        return ivItemPic;
    }

    public void setIvItemPic(ImageView ivItemPic) {
        this.ivItemPic = ivItemPic;
    }

	public TextView getTvItemCode() {
		return tvItemCode;
	}

	public void setTvItemCode(TextView tvItemCode) {
		this.tvItemCode = tvItemCode;
	}

	public TextView getTvEticketTag() {
		return tvEticketTag;
	}

	public void setTvEticketTag(TextView tvEticketTag) {
		this.tvEticketTag = tvEticketTag;
	}
    
}
