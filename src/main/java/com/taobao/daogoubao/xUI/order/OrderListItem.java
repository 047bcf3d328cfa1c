package com.taobao.daogoubao.xUI.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.bean.Order;
import com.taobao.daogoubao.thirdparty.CommonUtil;

/**
 * 我的订单列表的一行
 */
public class OrderListItem extends LinearLayout {

    private TextView tvCreateTime;
    private TextView tvBuyerNick;
    private ImageView ivItemPic;
    private TextView tvItemTitle;
    private TextView tvSkuInfo;
    private TextView tvPrice;
    private TextView tvQuantity;
    private TextView tvStatus;
    private TextView tvPayInfo;

    public OrderListItem(Context context) {
        super(context);
    }

    public OrderListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvCreateTime = (TextView) findViewById(R.id.order_create_time);
        tvBuyerNick = (TextView) findViewById(R.id.order_buyer_nick);
        ivItemPic = (ImageView) findViewById(R.id.order_item_pic);
        tvItemTitle = (TextView) findViewById(R.id.order_item_title);
        tvSkuInfo = (TextView) findViewById(R.id.order_sku_info);
        tvPrice = (TextView) findViewById(R.id.order_item_price);
        tvQuantity = (TextView) findViewById(R.id.order_quantity);
        tvStatus = (TextView) findViewById(R.id.order_status);
        tvPayInfo = (TextView) findViewById(R.id.tv_order_pay_info);
    }

    public void setData(Order order, BitmapUtils bitmapUtils) {
        tvCreateTime.setText(order.getCreateTime());
        tvBuyerNick.setText(order.getBuyerNick());
        tvItemTitle.setText(order.getItemTitle());
        tvSkuInfo.setText(order.getSkuInfo());
        tvPrice.setText("￥" + order.getPrice());
        tvQuantity.setText("x" + order.getQuantity());
        tvStatus.setText(order.getOrderStatus());
        // type: 0 到店, 1 快递
        tvPayInfo.setText(order.getType() == 1 ? Item.LABEL_ONLINE : Item.LABEL_OFFLINE);
        if (CommonUtil.isNotEmpty(order.getPicUrl())) {
            bitmapUtils.display(ivItemPic, order.getPicUrl() + "_100x100.jpg");
        } else {
            ivItemPic.setImageResource(R.drawable.default_160x160_nopic);
        }
    }
}
