/*
 * A cart list row, built as a LinearLayout: onFinishInflate looks up its child views by id, and
 * setData then fills them from an Item and loads the picture through the BitmapUtils it is given.
 * setData also picks the price text and whether the tag view shows, enables or disables the plus
 * and minus buttons, and copies the item's cart and group ids onto the row. The getters expose the
 * child views so outside code can attach listeners or show and hide parts. setData must run after
 * onFinishInflate, since it uses the views found there.
 */
package com.taobao.daogoubao.xUI.cart;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.thirdparty.CommonUtil;

import java.math.BigDecimal;

// 购物车页面的每行子项
public class CartListItem extends LinearLayout {

    private TextView tvItemTitle;
    private TextView tvSkuInfo;
    private TextView tvQuantity;
    private ImageView itemPic;
    private TextView tvPrice;
    private ImageView ivDelete;
    private Button imgBtnMinus;
    private Button imgBtnPlus;
    private EditText etQuantityHidden;
    private CheckBox cbIsSelected;
    private LinearLayout hiddenPart;
    private LinearLayout cbArea;
    /**
     * Set from the item in setData, so getCartId and getGroupId answer without reading the item.
     */
    private long cartId;
    private long groupId;
    private TextView tvJhsTag;

    /**
     * Holds the last Item passed to setData or setItem.
     */
    private Item item;

    public void setData(Item item, BitmapUtils bitmapUtils) {
        this.item = item;
        // Going through BigDecimal.toPlainString drops exponent form: if String.valueOf gives
        // "1.0E7", the text becomes "10000000".
        String mPriceStr = String.valueOf(item.getPrice());
        BigDecimal db = new BigDecimal(mPriceStr);
        mPriceStr = db.toPlainString();

        getTvItemTitle().setText(item.getItemTitle());
        getTvSkuInfo().setText(item.getSkuInfo());
        getTvQuantity().setText("x" + String.valueOf(item.getQuantity()));

        // With promotion data the activity price string is shown and mPriceStr goes unused; the
        // tag's visibility follows the hidden part's visibility at the moment of this call, so
        // toggling the hidden part later does not update the tag until setData runs again.
        if (item.getJuPromotionDataModelVo() != null){
            getTvPrice().setText("￥" + item.getJuPromotionDataModelVo().getActivityPriceStr());
            // 当隐藏部分被显示的时候，不显示团标
            if (getHiddenPart().getVisibility() == VISIBLE){
                getTvJhsTag().setVisibility(GONE);
            } else {
                getTvJhsTag().setVisibility(VISIBLE);
            }
        } else {
            getTvPrice().setText("￥" + mPriceStr);
            getTvJhsTag().setVisibility(GONE);
        }
        getCbIsSelected().setChecked(item.isSelected());
        // The edit field holds the bare number while tvQuantity has an "x" prefix, so a quantity
        // of 3 shows "x3" and "3".
        getEtQuantityHidden().setText("" + item.getQuantity());

        // 类型为0时不受最大数量限制
        if (item.getQuantity() >= item.getMaxQuantity()
                && item.getType() != 0) {
            // With quantity 5 and max 5, plus is disabled for type 1 but stays enabled for type 0.
            getImgBtnPlus().setEnabled(false);
        } else {
            getImgBtnPlus().setEnabled(true);
        }
        // Minus is enabled only above 1, so with quantity 1 it cannot take the count lower.
        if (item.getQuantity() > 1) {
            getImgBtnMinus().setEnabled(true);
        } else {
            getImgBtnMinus().setEnabled(false);
        }
        if (CommonUtil.isNotEmpty(item.getPicUrl())) {
            // A size suffix is appended to the picture URL; when CommonUtil.isNotEmpty rejects the
            // URL, the local placeholder image is shown instead.
            bitmapUtils.display(itemPic, item.getPicUrl() + "_100x100.jpg");
        } else {
            itemPic.setImageResource(R.drawable.default_160x160_nopic);
        }

        setGroupId(item.getGroupId());
        setCartId(item.getCartId());
    }

    /**
     * Runs once the layout's children exist; if an id is missing from the layout, findViewById
     * returns null and the later setData call fails on that view.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setTvItemTitle((TextView) findViewById(R.id.cart_item_title));
        setTvSkuInfo((TextView) findViewById(R.id.cart_sku_info));
        setTvQuantity((TextView) findViewById(R.id.cart_quantity));
        setItemPic((ImageView) findViewById(R.id.cart_item_pic));
        setTvPrice((TextView) findViewById(R.id.cart_item_price));
        setCbIsSelected((CheckBox) findViewById(R.id.cart_is_item_selected));
        setIvDelete((ImageView) findViewById(R.id.iv_delete));
        setImgBtnMinus((Button) findViewById(R.id.cart_hidden_btn_minus));
        setImgBtnPlus((Button) findViewById(R.id.cart_hidden_btn_plus));
        setEtQuantityHidden((EditText) findViewById(R.id.cart_hidden_quantity));
        setHiddenPart((LinearLayout) findViewById(R.id.cart_hidden_part));
        setCbArea((LinearLayout) findViewById(R.id.cart_cb_area));
        setTvJhsTag((TextView)findViewById(R.id.jhs_tag));
    }

    public Item getItem() {
        return item;
    }

    /**
     * Only replaces the stored item and leaves the views showing the old data; use setData to
     * refresh them.
     */
    public void setItem(Item item) {
        this.item = item;
    }

    public CartListItem(Context context) {
        super(context);
    }

    /**
     * The constructor Android uses when the row is inflated from XML, which is when
     * onFinishInflate follows.
     */
    public CartListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayout getCbArea() {
        return cbArea;
    }

    public void setCbArea(LinearLayout cbArea) {
        this.cbArea = cbArea;
    }

    public ImageView getIvDelete() {
        return ivDelete;
    }

    public void setIvDelete(ImageView ivDelete) {
        this.ivDelete = ivDelete;
    }

    public long getCartId() {
        return cartId;
    }

    public void setCartId(long cartId) {
        this.cartId = cartId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public CheckBox getCbIsSelected() {
        return cbIsSelected;
    }

    public void setCbIsSelected(CheckBox cbIsSelected) {
        this.cbIsSelected = cbIsSelected;
    }

    public TextView getTvItemTitle() {
        return tvItemTitle;
    }

    public void setTvItemTitle(TextView tvItemTitle) {
        this.tvItemTitle = tvItemTitle;
    }

    public TextView getTvSkuInfo() {
        return tvSkuInfo;
    }

    public void setTvSkuInfo(TextView tvSkuInfo) {
        this.tvSkuInfo = tvSkuInfo;
    }

    public TextView getTvQuantity() {
        return tvQuantity;
    }

    public void setTvQuantity(TextView tvQuantity) {
        this.tvQuantity = tvQuantity;
    }

    public TextView getTvPrice() {
        return tvPrice;
    }

    public void setTvPrice(TextView tvPrice) {
        this.tvPrice = tvPrice;
    }

    public ImageView getItemPic() {
        return itemPic;
    }

    public void setItemPic(ImageView itemPic) {
        this.itemPic = itemPic;
    }

    public Button getImgBtnPlus() {
        return imgBtnPlus;
    }

    public void setImgBtnPlus(Button imgBtnPlus) {
        this.imgBtnPlus = imgBtnPlus;
    }

    public Button getImgBtnMinus() {
        return imgBtnMinus;
    }

    public void setImgBtnMinus(Button imgBtnMinus) {
        this.imgBtnMinus = imgBtnMinus;
    }

    public EditText getEtQuantityHidden() {
        return etQuantityHidden;
    }

    public void setEtQuantityHidden(EditText etQuantityHidden) {
        this.etQuantityHidden = etQuantityHidden;
    }

    /**
     * setData reads this view's visibility to decide whether the tag is shown.
     */
    public LinearLayout getHiddenPart() {
        return hiddenPart;
    }

    public void setHiddenPart(LinearLayout hiddenPart) {
        this.hiddenPart = hiddenPart;
    }

    public TextView getTvJhsTag() {
        return tvJhsTag;
    }

    public void setTvJhsTag(TextView tvJhsTag) {
        this.tvJhsTag = tvJhsTag;
    }
}
