/*
 * Row holder with the same room-type fields as ItemChild; each field caches one view of a row, and
 * HotelListAdapter's member class of this name shadows it.
 */
package com.prilerex.podinn.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemView
{

    public TextView houseType;//表头房名称
    public TextView newMoney;//现价
    public TextView oldMoney;//原价
    public TextView restText;//房间描述详情
    public TextView btnBooking;//预定连接
    
    public TextView bed;//床
    public TextView bedWidth;//床宽
    public TextView netType;//网络
    public TextView roomSize;//几平方
    
    public ImageView imageTape;
    public ImageView line;
    public ImageView arrow;//向上按钮
    public RelativeLayout detailRoomsRel;//房间描述表头关闭与打开部分
    public RelativeLayout houseTypeRel;//房型表头
}
