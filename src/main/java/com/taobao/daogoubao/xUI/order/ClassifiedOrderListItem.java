package com.taobao.daogoubao.xUI.order;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.taobao.daogoubao.R;
import com.taobao.daogoubao.bean.ClassifiedOrder;
import com.taobao.daogoubao.bean.Item;
import com.taobao.daogoubao.thirdparty.CommonUtil;

import java.util.List;

/**
 * 分类订单列表的一行：买家、订单号、时间、配送方式，下面是订单里的宝贝
 */
public class ClassifiedOrderListItem extends LinearLayout {

    private TextView tvNick;
    private TextView tvOrderId;
    private TextView tvCreateTime;
    private TextView tvDeliveryType;
    private TextView tvTotalQuantity;
    private TextView tvTotalPrice;
    public ListView lvSubListView;

    public ClassifiedOrderListItem(Context context) {
        super(context);
    }

    public ClassifiedOrderListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvNick = (TextView) findViewById(R.id.classified_order_item_nick);
        tvOrderId = (TextView) findViewById(R.id.classified_order_item_orderid);
        tvCreateTime = (TextView) findViewById(R.id.classified_order_item_createtime);
        tvDeliveryType = (TextView) findViewById(R.id.classified_order_item_deliverytype);
        tvTotalQuantity = (TextView) findViewById(R.id.total_quantity);
        tvTotalPrice = (TextView) findViewById(R.id.classified_order_item_totalprice);
        lvSubListView = (ListView) findViewById(R.id.sub_listview);
    }

    public void setData(Resources resources, ClassifiedOrder order, BitmapUtils bitmapUtils) {
        tvNick.setText(order.getBuyerNick());
        tvOrderId.setText("" + order.getOrderId());
        tvCreateTime.setText(order.getCreateTime());
        // delivery: 0 到店, 1 快递
        tvDeliveryType.setText(order.getDelivery() == 1 ? Item.LABEL_ONLINE : Item.LABEL_OFFLINE);
        tvTotalQuantity.setText(String.format(resources.getString(R.string.goods_unit_and_total),
                order.getBoughtQuantity()));
        tvTotalPrice.setText(resources.getString(R.string.totalprice) + "￥" + order.getTotalPrice());

        lvSubListView.setAdapter(new SubItemAdapter(order.getBoughtItems(), bitmapUtils));
        // 列表嵌套在列表行里，按子项的总高度撑开
        int height = 0;
        for (int i = 0; i < lvSubListView.getAdapter().getCount(); i++) {
            View child = lvSubListView.getAdapter().getView(i, null, lvSubListView);
            child.measure(0, 0);
            height += child.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = lvSubListView.getLayoutParams();
        params.height = height + lvSubListView.getDividerHeight() * (lvSubListView.getAdapter().getCount() - 1);
        lvSubListView.setLayoutParams(params);
    }

    /**
     * 订单中的宝贝
     */
    class SubItemAdapter extends BaseAdapter {
        private List<Item> items;
        private BitmapUtils bitmapUtils;

        SubItemAdapter(List<Item> items, BitmapUtils bitmapUtils) {
            this.items = items;
            this.bitmapUtils = bitmapUtils;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(
                        R.layout.listitem_sub_classified_order, parent, false);
            }
            Item item = items.get(position);
            ((TextView) convertView.findViewById(R.id.classified_order_item_title)).setText(item.getItemTitle());
            ((TextView) convertView.findViewById(R.id.classified_order_item_skuinfo)).setText(item.getSkuInfo());
            ((TextView) convertView.findViewById(R.id.classified_order_item_price)).setText("￥" + item.getAuctionPrice());
            ((TextView) convertView.findViewById(R.id.classified_order_item_quantity)).setText("x" + item.getQuantity());
            ImageView pic = (ImageView) convertView.findViewById(R.id.classified_order_item_pic);
            if (CommonUtil.isNotEmpty(item.getPicUrl())) {
                bitmapUtils.display(pic, item.getPicUrl() + "_100x100.jpg");
            } else {
                pic.setImageResource(R.drawable.default_160x160_nopic);
            }
            return convertView;
        }
    }
}
