/*
 * Fills an AlipassModel in place for a hotel booking and returns the same object. warpData sets
 * the voucher (title, validity dates, type and product, einfo from setEinfo, operations from
 * setOperation), merchant and file info, then attaches the caller's platform and picture map, a
 * style and app info. setEinfo arranges the order bean and routes into head, primary, secondary,
 * auxiliary and back fields. getAppDetailModel supplies the app launch data used by both the app
 * info and the open-app operation.
 */
package com.alipay.alipassdemo.core.helper;

import com.alipay.alipass.sdk.enums.OperationFormatType;
import com.alipay.alipass.sdk.enums.PassType;
import com.alipay.alipass.sdk.enums.PicName;
import com.alipay.alipass.sdk.enums.ProductType;
import com.alipay.alipass.sdk.jsonmodel.AlipassModel;
import com.alipay.alipass.sdk.jsonmodel.AppDetailModel;
import com.alipay.alipass.sdk.jsonmodel.AppInfoModel;
import com.alipay.alipass.sdk.jsonmodel.EInfoModel;
import com.alipay.alipass.sdk.jsonmodel.EInfoUnitModel;
import com.alipay.alipass.sdk.jsonmodel.EVoucherInfoModel;
import com.alipay.alipass.sdk.jsonmodel.FileInfoModel;
import com.alipay.alipass.sdk.jsonmodel.MerchantModel;
import com.alipay.alipass.sdk.jsonmodel.OperationModel;
import com.alipay.alipass.sdk.jsonmodel.PlatformModel;
import com.alipay.alipass.sdk.jsonmodel.StyleModel;
import com.alipay.alipass.sdk.jsonmodel.TextMessageModel;
import com.prilerex.podinn.bean.OrderManagerDetaileBean;
import com.prilerex.podinn.bean.RouteBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BoardingPassDataHelper {

	/**
	 * 填充酒店订单的alipass数据
	 * @param alipassData
	 * @param picMap
	 * @param serialNumber
	 * @return
	 */
	public static AlipassModel warpData(AlipassModel alipassData, HashMap<PicName, File> picMap, 
			PlatformModel platform, String serialNumber, ArrayList<RouteBean> routes, OrderManagerDetaileBean orderDetailBean) {
		// 1.EvoucherInfo模块
		EVoucherInfoModel voucher = new EVoucherInfoModel();
		voucher.setTitle("示例旅舍在线订房");
		// A check-in string longer than 11 characters is taken to already hold a time. Otherwise "
		// 12:00:00" is appended, so "2013-10-01" becomes "2013-10-01 12:00:00". The check-out
		// string follows the same branch, chosen by the check-in length alone. orderDetailBean and
		// its check-in date must be non-null.
		if (orderDetailBean.getCheck_in_date().length() > 11) {
			voucher.setStartDate(orderDetailBean.getCheck_in_date());
			voucher.setEndDate(orderDetailBean.getCheck_out_date());
		} else {
			voucher.setStartDate(orderDetailBean.getCheck_in_date() + " " + "12:00:00");
			voucher.setEndDate(orderDetailBean.getCheck_out_date() + " " + "12:00:00");
		}
		voucher.setType(PassType.boardingPass);//类型
		voucher.setProduct(ProductType.hotel);//二级类型
		// (1)EInfo内容
		voucher.setEinfo(setEinfo(routes, orderDetailBean));
		// (2)画面Operation内容
		voucher.setOperation(setOperation());
		
		// 2.Merchant模块
		MerchantModel merchant = new MerchantModel();
		merchant.setMerName("酒店预订");
		// The hotel phone also fills the tel field among the primary fields.
		merchant.setMerTel(orderDetailBean.getHotelPhone());
		merchant.setMerInfo("http://www.sample-hotel.example/activity/vs/201310");
		
		// 3.FileInfo模块
		FileInfoModel fileInfo = new FileInfoModel();
		fileInfo.setSerialNumber(serialNumber);
		fileInfo.setFormatVersion("2");
		
		// 以上是一些不可缺少的内容
		// 给sdk赋值图片数据
		alipassData.setFileInfo(fileInfo);
		alipassData.setPlatform(platform);
		alipassData.setMerchant(merchant);
		alipassData.setEvoucherInfo(voucher);
		alipassData.setPicMap(picMap);

		// 下述方法是一些可选值
		// 设置背景的颜色
		StyleModel style = new StyleModel();
		style.setBackgroundColor("rgb(114,94,118)");
		alipassData.setStyle(style);
		// 无线应用
		AppInfoModel app = new AppInfoModel();
		app.setLabel("示例旅舍连锁");
		app.setMessage("示例旅舍手机客户端V3.2.0");
		// Each getAppDetailModel call builds a new object, so the app info and the open-app
		// operation hold separate but equal details.
		app.setApp(getAppDetailModel());
		alipassData.setAppInfo(app);
		
		return alipassData;
	}
	
	private static EInfoModel setEinfo(ArrayList<RouteBean> routes, OrderManagerDetaileBean orderDetailBean) {
		// (1)headFields
		List<EInfoUnitModel> headFields = new ArrayList<EInfoUnitModel>();
		// (1)-1
		EInfoUnitModel head = new EInfoUnitModel();
		head.setKey("date");
		head.setLabel("入住时间");
		// For a long date only the first 10 characters are shown: "2013-10-01 14:00:00" gives
		// "2013-10-01". A short date is shown whole.
		if (orderDetailBean.getCheck_in_date().length() > 11) {
			head.setValue(orderDetailBean.getCheck_in_date().substring(0, 10));			
		} else {
			head.setValue(orderDetailBean.getCheck_in_date() + "");
		}
		head.setType("text");
		headFields.add(head);
		// (2)primaryFields主要信息区域
		List<EInfoUnitModel> primaryFields = new ArrayList<EInfoUnitModel>();
		// (2)-1
		EInfoUnitModel address = new EInfoUnitModel();
		address.setKey("date");
		address.setLabel("");
		// Appending "" turns a null address into the text "null", while the phone value below
		// passes null through unchanged.
		address.setValue(orderDetailBean.getHotelAddress() + "");
		address.setType("map");
		// (2)-2
		EInfoUnitModel phone = new EInfoUnitModel();
		phone.setKey("theatre");
		phone.setLabel("");
		phone.setValue(orderDetailBean.getHotelPhone());
		phone.setType("tel");
		primaryFields.add(address);
		primaryFields.add(phone);
		// (3)secondaryFields主要信息区域的补充区域
		List<EInfoUnitModel> secondaryFields = new ArrayList<EInfoUnitModel>();
		EInfoUnitModel orderId = new EInfoUnitModel();
		orderId.setKey("Order_ID");
		orderId.setLabel("订单号");
		orderId.setValue(orderDetailBean.getRoom_order_id() + "");
		orderId.setType("text");
		EInfoUnitModel roomCount = new EInfoUnitModel();
		roomCount.setKey("RoomNO");
		roomCount.setLabel("房间数");
		roomCount.setValue(orderDetailBean.getRoom_quantity() + "");
		roomCount.setType("text");
		// 组织数据
		secondaryFields.add(orderId);
		secondaryFields.add(roomCount);
		// (4)auxiliaryFields是次要信息区域
		List<EInfoUnitModel> auxiliaryFields = new ArrayList<EInfoUnitModel>();
		EInfoUnitModel begainTime = new EInfoUnitModel();
		begainTime.setKey("BeginDate");
		begainTime.setLabel("入住时间");
		// substring(11) keeps only the time after the date and its separator: "2013-10-01
		// 14:00:00" gives "14:00:00". A short date is shown whole instead.
		if (orderDetailBean.getCheck_in_date().length() > 11) {
			begainTime.setValue(orderDetailBean.getCheck_in_date().substring(11) + "");			
		} else {
			begainTime.setValue(orderDetailBean.getCheck_in_date() + "");
		}
		begainTime.setType("text");
		EInfoUnitModel endTime = new EInfoUnitModel();
		endTime.setKey("EndDate");
		endTime.setLabel("离店时间");
		// Unlike warpData, the check-out field is chosen by the check-out string's own length.
		if (orderDetailBean.getCheck_out_date().length() > 11) {
			endTime.setValue(orderDetailBean.getCheck_out_date().substring(11)+ "");
		} else {
			endTime.setValue(orderDetailBean.getCheck_out_date() + "");
		}
		endTime.setType("text");
		EInfoUnitModel roomType = new EInfoUnitModel();
		roomType.setKey("RoomType");
		roomType.setLabel("房型");
		roomType.setValue(orderDetailBean.getRoom_type_name() + "");
		roomType.setType("text");
		auxiliaryFields.add(begainTime);
		auxiliaryFields.add(endTime);
		auxiliaryFields.add(roomType);
		// (5)backFields是背面的字段信息
		List<EInfoUnitModel> backFields = new ArrayList<EInfoUnitModel>();
		// routes must not be null. Each route adds one back field with key remark1, remark2 and so
		// on, and an empty list gives no back fields.
		for (int i = 0; i < routes.size(); i++) {
			EInfoUnitModel remark = new EInfoUnitModel();
			remark.setKey("remark" + (i + 1));
			// Each route's title becomes the label and its detail becomes the value.
			remark.setLabel(routes.get(i).getTitle());
			remark.setValue(routes.get(i).getDetail());
			remark.setType("text");
			backFields.add(remark);
		}
		EInfoModel einfo = new EInfoModel();
		einfo.setLogoText(orderDetailBean.getHotelName());
		// No second logo text is set.
		einfo.setSecondLogoText(null);
		einfo.setHeadFields(headFields);
		einfo.setPrimaryFields(primaryFields);
		einfo.setSecondaryFields(secondaryFields);
		einfo.setAuxiliaryFields(auxiliaryFields);
		einfo.setBackFields(backFields);
		// 组织数据einfo
		return einfo;
	}
	
	private static List<OperationModel> setOperation() {
		// 4.operation内容
		// (1)打开应用
		OperationModel operationApp = new OperationModel();
		operationApp.setOpLabel("继续本店订房");
		operationApp.setOpMessageEncoding("UTF-8");
		// The operation kind is passed as the enum's type name string, not the enum itself.
		operationApp.setOpFormat(OperationFormatType.app.getTypeName());
		operationApp.setAppMessage(getAppDetailModel());
		
		// (2)文本
		OperationModel operationText = new OperationModel();
		operationText.setOpFormat(OperationFormatType.text.getTypeName());
		operationText.setOpLabel("");
		operationText.setOpMessageEncoding("UTF-8");
		List<TextMessageModel> messages = new ArrayList<TextMessageModel>();
		TextMessageModel message = new TextMessageModel();
		message.setLabel("机票订单");
		message.setValue("CA201306150078");
		messages.add(message);
		operationText.setTextMessage(messages);
		
		// (3)条形码
		OperationModel operationBarcde = new OperationModel();
		operationBarcde.setOpLabel("机票订单：CA201306150078");
		operationBarcde.setOpMessageEncoding("UTF-8");
		operationBarcde.setOpFormat(OperationFormatType.barcode.getTypeName());
		operationBarcde.setOpMessage("CA201306150078");
		
		// (4)二维码
		OperationModel operationQrcode = new OperationModel();
		operationQrcode.setOpLabel("机票订单：CA201306150078");
		operationQrcode.setOpMessageEncoding("UTF-8");
		operationQrcode.setOpFormat(OperationFormatType.qrcode.getTypeName());
		operationQrcode.setOpMessage("CA201306150078");
		
		// (5)设置，只使用打开应用
		List<OperationModel> operations = new ArrayList<OperationModel>();
		// The returned list holds just this one operation, which opens the app described by
		// getAppDetailModel.
		operations.add(operationApp);
		return operations;
	}
	
	private static AppDetailModel getAppDetailModel() {
		AppDetailModel appDetailModel = new AppDetailModel();
		// The Android entries name the package, the activity to launch and a download location.
		// The iOS entries give an app id, a launch scheme and a store link.
		appDetailModel.setAndroid_appid("com.prilerex.podinn");
		appDetailModel.setAndroid_launch("com.prilerex.podinn.activity.WelcomActivity");
		appDetailModel.setAndroid_download("http://www.sample-hotel.example/c/downloads/hotelapp.apk");
		appDetailModel.setIos_appid("449810386");
		appDetailModel.setIos_launch("df2e2fb67e7d26af423f920b97dd48b://");
		appDetailModel.setIos_download("http://itunes.apple.com/cn/app/id449810386?mt=8");
		return appDetailModel;
	}
	
}
