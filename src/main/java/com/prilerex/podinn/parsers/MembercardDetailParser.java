/*
 * Reads a single member-card description from an XML response into two beans and four string
 * values. chidParser runs a fresh GetMembercardDetailParser over the source, then copies each of
 * its six results into the matching outer fields and returns this. The getters therefore reflect
 * only the latest call, and the setters let a caller replace any value afterwards. No record
 * boundaries are tracked: the whole document fills one MemberCardDetailBean and one
 * MembercardDetailInfoBean.
 */
package com.prilerex.podinn.parsers;

import com.prilerex.podinn.bean.MemberCardDetailBean;
import com.prilerex.podinn.bean.MembercardDetailInfoBean;
import com.prilerex.podinn.webservice.Parser;

public class MembercardDetailParser extends Parser {

	/**
	 * Null until chidParser has run; after a parse that returns normally it is non-null, because
	 * the handler creates its beans when it is constructed.
	 */
	private MemberCardDetailBean memberCardDetail;
	private MembercardDetailInfoBean memberCardInfo;
	/**
	 * Defaults to an empty string, not null, in both this class and the handler, so a response
	 * lacking CardNo still yields "" after parsing; the other three strings follow the same rule.
	 */
	private String cardNo = "";
	private String cardType = "";
	private String cardUndateBuyTag = "";
	private String cardUndateFenTag = "";

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public String getCardType() {
		return cardType;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public String getCardUndateBuyTag() {
		return cardUndateBuyTag;
	}

	public void setCardUndateBuyTag(String cardUndateBuyTag) {
		this.cardUndateBuyTag = cardUndateBuyTag;
	}

	public String getCardUndateFenTag() {
		return cardUndateFenTag;
	}

	public void setCardUndateFenTag(String cardUndateFenTag) {
		this.cardUndateFenTag = cardUndateFenTag;
	}

	public MemberCardDetailBean getMemberCardDetail() {
		return memberCardDetail;
	}

	public void setMemberCardDetail(MemberCardDetailBean memberCardDetail) {
		this.memberCardDetail = memberCardDetail;
	}

	public MembercardDetailInfoBean getMemberCardInfo() {
		return memberCardInfo;
	}

	public void setMemberCardInfo(MembercardDetailInfoBean memberCardInfo) {
		this.memberCardInfo = memberCardInfo;
	}

	
	@Override
	public Object chidParser(String source) throws Exception {
		
			// A new handler per call keeps values from an earlier response out of this one.
			GetMembercardDetailParser cardDetailParser = new GetMembercardDetailParser();
			cardDetailParser.setInput(source);
			cardDetailParser.parse();
			memberCardDetail = cardDetailParser.getMemberCardDetail();
			memberCardInfo = cardDetailParser.getMemberCardInfo();
			cardNo = cardDetailParser.getCardNo();
			cardType = cardDetailParser.getCardType();
			cardUndateBuyTag = cardDetailParser.getCardUndateBuyTag();
			cardUndateFenTag = cardDetailParser.getCardUndateFenTag();
			return this;

	
	}

	/**
	 * Static nested handler that keeps all its state in its own fields and shares none with the
	 * enclosing parser.
	 */
	static class GetMembercardDetailParser extends XmlParser {
		private String cardNo = "";
		private String cardType = "";
		private String cardUndateBuyTag = "";
		private String cardUndateFenTag = "";
		MemberCardDetailBean memberCardDetail = new MemberCardDetailBean();
		MembercardDetailInfoBean memberCardInfo = new MembercardDetailInfoBean();

		@Override
		public void onStartTag() throws Exception {
			// The else-if chain gives each tag at most one destination; a tag that repeats
			// overwrites the earlier value, since there is only one bean of each kind.
			if (tagName.equals("CARD_DESC")) {
				memberCardDetail.setCard_DESC(getText());
			} else if (tagName.equals("CARD_FEN_PENCENT")) {
				memberCardDetail.setCARD_FEN_PENCENT(getText());
			} else if (tagName.equals("CARD_IS_MONEY_CARD")) {
				memberCardDetail.setCARD_IS_MONEY_CARD(getText());
			} else if (tagName.equals("CARD_ORDER")) {
				memberCardDetail.setCARD_ORDER(getText());
			} else if (tagName.equals("CARD_PRICE_DESC")) {
				memberCardDetail.setCARD_PRICE_DESC(getText());
			} else if (tagName.equals("CARD_PRICE_TYPE")) {
				memberCardDetail.setCARD_PRICE_TYPE(getText());
			} else if (tagName.equals("CARD_TYPE_ID")) {
				memberCardDetail.setCARD_TYPE_ID(getText());
			} else if (tagName.equals("CARD_TYPE_NAME")) {
				memberCardDetail.setCARD_TYPE_NAME(getText());
			} else if (tagName.equals("ToCardType")) {
				// ToCardType through MoneyTitle fill memberCardInfo rather than memberCardDetail.
				memberCardInfo.setToCardType(getText());
			} else if (tagName.equals("NeedFen")) {
				memberCardInfo.setNeedFen(getText());
			} else if (tagName.equals("NeedMoney")) {
				memberCardInfo.setNeedMoney(getText());
			} else if (tagName.equals("FenTitle")) {
				memberCardInfo.setFenTitle(getText());
			} else if (tagName.equals("MoneyTitle")) {
				memberCardInfo.setMoneyTitle(getText());
			} else if (tagName.equals("CanUpdateBuy")) {
				// The last four tags are kept as raw getText() strings for the outer parser's
				// getters, with no conversion to numbers or booleans.
				cardUndateBuyTag = getText();

			} else if (tagName.equals("CanUpdateFen")) {
				cardUndateFenTag = getText();

			} else if (tagName.equals("CardNo")) {
				cardNo = getText();

			} else if (tagName.equals("CardType")) {
				cardType = getText();

			}

		}

		/**
		 * Nothing happens at end tags because there is only one record to fill.
		 */
		@Override
		public void onEndTag() throws Exception {
		}

		@Override
		public void onStartDocument() throws Exception {

		}

		@Override
		public void onEndDocument() throws Exception {

		}

		public MemberCardDetailBean getMemberCardDetail() {
			return memberCardDetail;
		}

		public MembercardDetailInfoBean getMemberCardInfo() {
			return memberCardInfo;
		}

		public String getCardNo() {
			return cardNo;
		}

		public String getCardType() {
			return cardType;
		}

		public String getCardUndateBuyTag() {
			return cardUndateBuyTag;
		}

		public String getCardUndateFenTag() {
			return cardUndateFenTag;
		}

	}

}
